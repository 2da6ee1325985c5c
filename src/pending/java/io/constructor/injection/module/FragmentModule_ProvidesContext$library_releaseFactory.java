/*
 * Supplies the Context held by a FragmentModule; get() delegates to the static method, which asks
 * the module on each call.
 */
package io.constructor.injection.module;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentModule_ProvidesContext$library_releaseFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvidesContext$library_releaseFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$library_release(module);
  }

  public static FragmentModule_ProvidesContext$library_releaseFactory create(
      FragmentModule module) {
    return new FragmentModule_ProvidesContext$library_releaseFactory(module);
  }

  public static Context providesContext$library_release(FragmentModule instance) {
    // Returns the module's value as is, with no Preconditions call, unlike most factories here.
    return instance.providesContext$library_release();
  }
}
