/*
 * Supplies a ConfigMemoryHolder from an AppModule; get() delegates to the static method, which
 * asks the module and passes the result through Preconditions.e.
 */
package io.constructor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import config.ConfigMemoryHolder;

public final class AppModule_ProvideConfigMemoryHolder$library_releaseFactory implements Factory<ConfigMemoryHolder> {
  private final AppModule module;

  public AppModule_ProvideConfigMemoryHolder$library_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigMemoryHolder get() {
    // Asks the module anew on each call; in DaggerAppComponent reuse comes from the a_2.c wrapper
    // around this factory.
    return provideConfigMemoryHolder$library_release(module);
  }

  public static AppModule_ProvideConfigMemoryHolder$library_releaseFactory create(AppModule module) {
    return new AppModule_ProvideConfigMemoryHolder$library_releaseFactory(module);
  }

  public static ConfigMemoryHolder provideConfigMemoryHolder$library_release(AppModule instance) {
    return Preconditions.e(instance.provideConfigMemoryHolder$library_release());
  }
}
