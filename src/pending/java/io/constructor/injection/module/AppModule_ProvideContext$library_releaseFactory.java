/*
 * Supplies the Context held by an AppModule; get() and the static method both ask the module on
 * each call and pass its answer through Preconditions.e.
 */
package io.constructor.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContext$library_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContext$library_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext$library_release(module);
  }

  public static AppModule_ProvideContext$library_releaseFactory create(AppModule module) {
    return new AppModule_ProvideContext$library_releaseFactory(module);
  }

  /**
   * Used directly by DaggerAppComponent.context() and constructorSdkSharedPreferences, bypassing
   * the provider.
   */
  public static Context provideContext$library_release(AppModule instance) {
    return Preconditions.e(instance.provideContext$library_release());
  }
}
