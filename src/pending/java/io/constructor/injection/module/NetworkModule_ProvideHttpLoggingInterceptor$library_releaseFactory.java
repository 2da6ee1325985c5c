/*
 * Supplies the HTTP logging interceptor from NetworkModule.INSTANCE; the factory has no fields, so
 * one shared instance serves every caller.
 */
package io.constructor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor$library_release();
  }

  public static NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory create() {
    // Returns the one holder instance; the JVM initializes InstanceHolder on first access, so that
    // instance is created on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Asks NetworkModule.INSTANCE on each call and passes the result through Preconditions.e.
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor$library_release() {
    return Preconditions.e(NetworkModule.INSTANCE.provideHttpLoggingInterceptor$library_release());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory INSTANCE = new NetworkModule_ProvideHttpLoggingInterceptor$library_releaseFactory();
  }
}
