/*
 * Supplies the Activity held by an ActivityModule; get() and the static method both ask the module
 * on each call and pass its answer through Preconditions.e.
 */
package io.constructor.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivity$library_releaseFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivity$library_releaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity$library_release(module);
  }

  public static ActivityModule_ProvideActivity$library_releaseFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivity$library_releaseFactory(module);
  }

  /**
   * Static entry point, so a component can obtain the value without creating a factory object.
   */
  public static Activity provideActivity$library_release(ActivityModule instance) {
    return Preconditions.e(instance.provideActivity$library_release());
  }
}
