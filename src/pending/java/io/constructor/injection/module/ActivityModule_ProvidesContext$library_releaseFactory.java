/*
 * Supplies the Context held by an ActivityModule; get() and the static method both ask the module
 * on each call and pass its answer through Preconditions.e.
 */
package io.constructor.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContext$library_releaseFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContext$library_releaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$library_release(module);
  }

  public static ActivityModule_ProvidesContext$library_releaseFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesContext$library_releaseFactory(module);
  }

  /**
   * Static entry point, so a component can obtain the value without creating a factory object.
   */
  public static Context providesContext$library_release(ActivityModule instance) {
    return Preconditions.e(instance.providesContext$library_release());
  }
}
