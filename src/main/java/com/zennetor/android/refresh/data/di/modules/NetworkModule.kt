/*
 * Builds the API's HTTP stack. DomainProvider supplies the base URL, OkHttpClient chains five
 * interceptors with 30-second timeouts, and Retrofit builds ApiService calls over that client. The
 * URL, client and service bindings are all unscoped, so each ApiService injection builds a fresh
 * Retrofit and client and reads the domain URL again. A singleton Gson with snake-case naming is
 * provided separately.
 */
package com.zennetor.android.refresh.data.di.modules

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zennetor.android.refresh.data.di.interceptors.CookieInterceptor
import com.zennetor.android.refresh.data.di.interceptors.DomainInterceptor
import com.zennetor.android.refresh.data.di.interceptors.HttpHeaderInterceptor
import com.zennetor.android.refresh.data.di.interceptors.SensorDataInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import api.ApiService
import domain.DomainProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object NetworkModule {

    @Provides
    fun provideApiService(okHttpClient: OkHttpClient, @Named("domain url") baseUrl: String): ApiService =
        Retrofit.Builder()
            .baseUrl("${baseUrl.trim().removeSuffix("/")}/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build().create(ApiService::class.java)

    @Provides
    @Named("domain url")
    fun provideDomainUrl(domainProvider: DomainProvider): String = domainProvider.getDomainUrl()

    @Provides
    fun provideHTTPLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // At NONE the interceptor stays in the chain but logs nothing; raise the level here to
            // see traffic.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Provides a new instance of [OkHttpClient] everytime it's called.
     * @return OkHttpClient instance
     **/
    @Provides
    fun provideOkHttpClient(
        dynamicBaseUrlInterceptor: DomainInterceptor,
        headerInterceptor: HttpHeaderInterceptor,
        cookieInterceptor: CookieInterceptor,
        akamaiInterceptor: SensorDataInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Interceptors see requests in the order they are added and responses in reverse, so the
        // logging interceptor, added last, sees each request after the other four have changed it.
        return OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            //add custom interceptor to set base url on each request
            .addInterceptor(dynamicBaseUrlInterceptor)
            .addInterceptor(headerInterceptor)
            .addInterceptor(cookieInterceptor)
            .addInterceptor(akamaiInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Provides a single [Gson] instance using FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.
     **/
    @Singleton
    @Provides
    internal fun providesGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Fields without @SerializedName map from camelCase to snake case, so userEmail is read
        // and written as user_email.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }
}
