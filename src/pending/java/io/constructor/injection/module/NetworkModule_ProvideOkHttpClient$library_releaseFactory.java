/*
 * Supplies the OkHttpClient by handing a logging interceptor and a request interceptor to
 * NetworkModule.INSTANCE. get() pulls both from their providers at call time and delegates to the
 * static method, which callers holding both interceptors can use directly; the module's result
 * passes through Preconditions.e.
 */
package io.constructor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import interceptor.RequestInterceptor;

public final class NetworkModule_ProvideOkHttpClient$library_releaseFactory implements Factory<OkHttpClient> {
  /**
   * In DaggerAppComponent this is the a_2.c-wrapped logging interceptor provider.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  public NetworkModule_ProvideOkHttpClient$library_releaseFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is fetched before the request interceptor; both are fetched on every
    // call, so each get() may build a new client unless the caller wraps this factory.
    return provideOkHttpClient$library_release(httpLoggingInterceptorProvider.get(), requestInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$library_releaseFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$library_releaseFactory(httpLoggingInterceptorProvider, requestInterceptorProvider);
  }

  /**
   * Argument order follows the module method: logging interceptor first, request interceptor
   * second.
   */
  public static OkHttpClient provideOkHttpClient$library_release(
      HttpLoggingInterceptor httpLoggingInterceptor, RequestInterceptor requestInterceptor) {
    return Preconditions.e(NetworkModule.INSTANCE.provideOkHttpClient$library_release(httpLoggingInterceptor, requestInterceptor));
  }
}
