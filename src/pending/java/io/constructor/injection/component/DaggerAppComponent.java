/*
 * Builds the SDK's application-level object graph from one AppModule and hands out its context,
 * preferences, config holder, API client and data manager. The builder checks that an AppModule
 * was supplied, the constructor stores it, and initialize wires a chain of providers in which each
 * takes providers created before it: context feeds shared preferences, which feed the preference
 * helper; that helper and the config holder feed the request interceptor, which with the logging
 * interceptor feeds the HTTP client; client, Moshi and helper feed Retrofit, then the API, then
 * the data manager. context() and preferenceHelper() skip the providers and call AppModule on each
 * call.
 */
package io.constructor.injection.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import eg.a_2;

import io.constructor.injection.module.ApiModule;
import io.constructor.injection.module.ApiModule_ProvideConstructorApi$library_releaseFactory;
import io.constructor.injection.module.AppModule;
import io.constructor.injection.module.AppModule_ProvideConfigMemoryHolder$library_releaseFactory;
import io.constructor.injection.module.AppModule_ProvideConfigPreferences$library_releaseFactory;
import io.constructor.injection.module.AppModule_ProvideContext$library_releaseFactory;
import io.constructor.injection.module.AppModule_ProvidePreferenceHelper$library_releaseFactory;
import io.constructor.injection.module.NetworkModule;
import io.constructor.injection.module.NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory;
import io.constructor.injection.module.NetworkModule_ProvideMoshi$library_releaseFactory;
import io.constructor.injection.module.NetworkModule_ProvideOkHttpClient$library_releaseFactory;
import io.constructor.injection.module.NetworkModule_ProvideRequestInterceptor$library_releaseFactory;
import io.constructor.injection.module.NetworkModule_ProvideRetrofit$library_releaseFactory;

import javax.inject.Provider;

import data.DataManager;
import data.DataManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import config.ConfigMemoryHolder;
import api.ConstructorApi;
import okhttp3.logging.HttpLoggingInterceptor;
import prefs.PreferenceHelper;
import interceptor.RequestInterceptor;

public final class DaggerAppComponent implements AppComponent {
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$library_releaseProvider;

  private Provider<SharedPreferences> provideConfigPreferences$library_releaseProvider;

  private Provider<Context> provideContext$library_releaseProvider;

  private Provider<PreferenceHelper> providePreferenceHelper$library_releaseProvider;

  private Provider<ConfigMemoryHolder> provideConfigMemoryHolder$library_releaseProvider;

  private Provider<RequestInterceptor> provideRequestInterceptor$library_releaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$library_releaseProvider;

  private Provider<Moshi> provideMoshi$library_releaseProvider;

  private Provider<Retrofit> provideRetrofit$library_releaseProvider;

  private Provider<ConstructorApi> provideConstructorApi$library_releaseProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * Kept so context() and preferenceHelper() can call the module directly; the providers built in
   * initialize capture the same instance.
   */
  private final AppModule appModule;

  /**
   * Private so instances come only from Builder.build(), which has already checked that the module
   * is present.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for SharedPreferences on every call, using a context also taken straight from
   * the module, instead of going through provideConfigPreferences$library_releaseProvider.
   */
  private SharedPreferences constructorSdkSharedPreferences() {
    return AppModule_ProvideConfigPreferences$library_releaseFactory.provideConfigPreferences$library_release(appModule, AppModule_ProvideContext$library_releaseFactory.provideContext$library_release(appModule));
  }

  /**
   * Assignment order matters: each factory stores the provider fields it is given when created, so
   * a provider must be assigned before any later line passes it in, or the factory would hold null
   * and fail on its first get(). Context, config preferences and preference helper are not passed
   * through a_2.c, unlike every other provider here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    this.provideHttpLoggingInterceptor$library_releaseProvider = 
        a_2.c(NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory.create());
    this.provideContext$library_releaseProvider = 
        AppModule_ProvideContext$library_releaseFactory.create(appModuleParam);
    this.provideConfigPreferences$library_releaseProvider = 
        AppModule_ProvideConfigPreferences$library_releaseFactory.create(appModuleParam, provideContext$library_releaseProvider);
    this.providePreferenceHelper$library_releaseProvider = 
        AppModule_ProvidePreferenceHelper$library_releaseFactory.create(appModuleParam, provideConfigPreferences$library_releaseProvider);
    this.provideConfigMemoryHolder$library_releaseProvider = 
        a_2.c(AppModule_ProvideConfigMemoryHolder$library_releaseFactory.create(appModuleParam));
    // Reads both the preference helper and the config memory holder, so both must be assigned
    // above.
    this.provideRequestInterceptor$library_releaseProvider = 
        a_2.c(NetworkModule_ProvideRequestInterceptor$library_releaseFactory.create(providePreferenceHelper$library_releaseProvider, provideConfigMemoryHolder$library_releaseProvider));
    // Depends on every provider assigned so far except Moshi, through the two interceptors.
    this.provideOkHttpClient$library_releaseProvider = 
        a_2.c(NetworkModule_ProvideOkHttpClient$library_releaseFactory.create(provideHttpLoggingInterceptor$library_releaseProvider, provideRequestInterceptor$library_releaseProvider));
    this.provideMoshi$library_releaseProvider = 
        a_2.c(NetworkModule_ProvideMoshi$library_releaseFactory.create());
    // Retrofit receives the preference helper directly as well as indirectly through the HTTP
    // client's request interceptor.
    this.provideRetrofit$library_releaseProvider = 
        a_2.c(NetworkModule_ProvideRetrofit$library_releaseFactory.create(provideOkHttpClient$library_releaseProvider, provideMoshi$library_releaseProvider, providePreferenceHelper$library_releaseProvider));
    this.provideConstructorApi$library_releaseProvider = 
        a_2.c(ApiModule_ProvideConstructorApi$library_releaseFactory.create(provideRetrofit$library_releaseProvider));
    // Moshi is passed here as well as into Retrofit, so both consumers draw on the same provider
    // field.
    this.dataManagerProvider = 
        a_2.c(DataManagerFactory.newDataManager(provideConstructorApi$library_releaseProvider, provideMoshi$library_releaseProvider));
  }

  @Override
  public ConfigMemoryHolder configMemoryHolder() {
    return provideConfigMemoryHolder$library_releaseProvider.get();
  }

  @Override
  public ConstructorApi constructorApi() {
    return provideConstructorApi$library_releaseProvider.get();
  }

  /**
   * Calls the module on each call rather than reading provideContext$library_releaseProvider,
   * which only the other providers use.
   */
  @Override
  public Context context() {
    return AppModule_ProvideContext$library_releaseFactory.provideContext$library_release(appModule);
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  /**
   * Builds the helper from a fresh module call for SharedPreferences each time rather than from
   * providePreferenceHelper$library_releaseProvider; DaggerConfigPersistentComponent obtains its
   * helper through this method.
   */
  @Override
  public PreferenceHelper preferenceHelper() {
    return AppModule_ProvidePreferenceHelper$library_releaseFactory.providePreferenceHelper$library_release(appModule, constructorSdkSharedPreferences());
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Passes the module through Preconditions.b before storing it; calling again replaces the
     * earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.b(appModule);
      return this;
    }

    /**
     * Still accepts an ApiModule but drops it after the Preconditions.b call; the graph reaches
     * ApiModule only through ApiModule.INSTANCE in its factory.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Preconditions.b(apiModule);
      return this;
    }

    /**
     * As with apiModule, the argument is dropped; the network factories use
     * NetworkModule.INSTANCE.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.b(networkModule);
      return this;
    }

    /**
     * checkBuilderRequirement fails if appModule() was never called; each successful call builds a
     * separate component with its own providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
