/*
 * Supplies the FragmentActivity held by a FragmentModule; get() delegates to the static method,
 * which asks the module on each call.
 */
package io.constructor.injection.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

public final class FragmentModule_ProvideActivity$library_releaseFactory implements Factory<FragmentActivity> {
  private final FragmentModule module;

  public FragmentModule_ProvideActivity$library_releaseFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return provideActivity$library_release(module);
  }

  public static FragmentModule_ProvideActivity$library_releaseFactory create(FragmentModule module) {
    return new FragmentModule_ProvideActivity$library_releaseFactory(module);
  }

  public static FragmentActivity provideActivity$library_release(FragmentModule instance) {
    // Returns the module's value as is, with no Preconditions call, unlike most factories here.
    return instance.provideActivity$library_release();
  }
}
