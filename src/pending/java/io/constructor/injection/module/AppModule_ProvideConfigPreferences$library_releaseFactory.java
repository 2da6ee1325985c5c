/*
 * Supplies SharedPreferences from an AppModule, given a Context taken from a Provider at get()
 * time or passed straight to the static method.
 */
package io.constructor.injection.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfigPreferences$library_releaseFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * Read on every get(); DaggerAppComponent passes the context provider assigned just before this
   * factory.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideConfigPreferences$library_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideConfigPreferences$library_release(module, contextProvider.get());
  }

  public static AppModule_ProvideConfigPreferences$library_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideConfigPreferences$library_releaseFactory(module, contextProvider);
  }

  /**
   * Called directly by DaggerAppComponent.constructorSdkSharedPreferences, which passes a context
   * taken from AppModule_ProvideContext rather than from a provider.
   */
  public static SharedPreferences provideConfigPreferences$library_release(AppModule instance,
      Context context) {
    return Preconditions.e(instance.provideConfigPreferences$library_release(context));
  }
}
