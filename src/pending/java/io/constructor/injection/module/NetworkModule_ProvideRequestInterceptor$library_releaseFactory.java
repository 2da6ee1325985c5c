/*
 * Supplies the RequestInterceptor by passing a preference helper and a config memory holder to
 * NetworkModule.INSTANCE. get() pulls both from their providers at call time and delegates to the
 * static method, whose module result passes through Preconditions.e.
 */
package io.constructor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import interceptor.RequestInterceptor;
import prefs.PreferenceHelper;
import config.ConfigMemoryHolder;

public final class NetworkModule_ProvideRequestInterceptor$library_releaseFactory implements Factory<RequestInterceptor> {
  /**
   * In DaggerAppComponent this provider is not wrapped by a_2.c, so each get() builds a helper
   * through AppModule.
   */
  private final Provider<PreferenceHelper> prefHelperProvider;

  /**
   * In DaggerAppComponent this provider is wrapped by a_2.c, unlike the preference helper provider
   * beside it.
   */
  private final Provider<ConfigMemoryHolder> configMemoryHolderProvider;

  public NetworkModule_ProvideRequestInterceptor$library_releaseFactory(
      Provider<PreferenceHelper> prefHelperProvider,
      Provider<ConfigMemoryHolder> configMemoryHolderProvider) {
    this.prefHelperProvider = prefHelperProvider;
    this.configMemoryHolderProvider = configMemoryHolderProvider;
  }

  @Override
  public RequestInterceptor get() {
    // The helper is fetched before the holder; both are fetched again on every call.
    return provideRequestInterceptor$library_release(prefHelperProvider.get(), configMemoryHolderProvider.get());
  }

  public static NetworkModule_ProvideRequestInterceptor$library_releaseFactory create(
      Provider<PreferenceHelper> prefHelperProvider,
      Provider<ConfigMemoryHolder> configMemoryHolderProvider) {
    return new NetworkModule_ProvideRequestInterceptor$library_releaseFactory(prefHelperProvider, configMemoryHolderProvider);
  }

  /**
   * Argument order follows the module method: preference helper first, config memory holder
   * second.
   */
  public static RequestInterceptor provideRequestInterceptor$library_release(
      PreferenceHelper prefHelper, ConfigMemoryHolder configMemoryHolder) {
    return Preconditions.e(NetworkModule.INSTANCE.provideRequestInterceptor$library_release(prefHelper, configMemoryHolder));
  }
}
