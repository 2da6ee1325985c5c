/*
 * Supplies the ConstructorApi built from a Retrofit instance, calling the shared
 * ApiModule.INSTANCE object rather than a module passed in.
 */
package io.constructor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import api.ConstructorApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideConstructorApi$library_releaseFactory implements Factory<ConstructorApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideConstructorApi$library_releaseFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConstructorApi get() {
    // Pulls Retrofit from the provider at call time, so that provider's wrapping decides whether
    // Retrofit is reused.
    return provideConstructorApi$library_release(retrofitProvider.get());
  }

  public static ApiModule_ProvideConstructorApi$library_releaseFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideConstructorApi$library_releaseFactory(retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit skip the provider.
   */
  public static ConstructorApi provideConstructorApi$library_release(Retrofit retrofit) {
    return Preconditions.e(ApiModule.INSTANCE.provideConstructorApi$library_release(retrofit));
  }
}
