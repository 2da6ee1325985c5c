/*
 * Supplies the Fragment held by a FragmentModule; get() and the static method both ask the module
 * on each call and pass its answer through Preconditions.e.
 */
package io.constructor.injection.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvidesFragment$library_releaseFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvidesFragment$library_releaseFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return providesFragment$library_release(module);
  }

  public static FragmentModule_ProvidesFragment$library_releaseFactory create(FragmentModule module) {
    return new FragmentModule_ProvidesFragment$library_releaseFactory(module);
  }

  /**
   * Static entry point, so a component can obtain the value without creating a factory object.
   */
  public static Fragment providesFragment$library_release(FragmentModule instance) {
    return Preconditions.e(instance.providesFragment$library_release());
  }
}
