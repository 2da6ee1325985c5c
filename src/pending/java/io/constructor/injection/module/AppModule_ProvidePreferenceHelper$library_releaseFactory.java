/*
 * Supplies a PreferenceHelper from an AppModule, given SharedPreferences taken from a Provider
 * when get() runs or passed straight to the static method. Either path ends in the module call,
 * with its result passed through Preconditions.e.
 */
package io.constructor.injection.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import prefs.PreferenceHelper;

public final class AppModule_ProvidePreferenceHelper$library_releaseFactory implements Factory<PreferenceHelper> {
  private final AppModule module;

  /**
   * Queried on every get(), so each helper is built from whatever preferences that provider
   * returns at that moment.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvidePreferenceHelper$library_releaseFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferenceHelper get() {
    return providePreferenceHelper$library_release(module, preferencesProvider.get());
  }

  public static AppModule_ProvidePreferenceHelper$library_releaseFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvidePreferenceHelper$library_releaseFactory(module, preferencesProvider);
  }

  /**
   * Called directly by DaggerAppComponent.preferenceHelper(), which supplies preferences from its
   * own module lookup instead of this factory's provider.
   */
  public static PreferenceHelper providePreferenceHelper$library_release(AppModule instance,
      SharedPreferences preferences) {
    return Preconditions.e(instance.providePreferenceHelper$library_release(preferences));
  }
}
