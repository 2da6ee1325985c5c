/*
 * Declares the fragment-level component type with the view model factory and view-with-fragment
 * builder entry points. FragmentComponentImpl implements it.
 */
package com.zennetor.android;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class for components at the {@link FragmentComponent} level.
 */
public abstract class FragmentComponentBase
    implements FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
  /**
   * Implemented by FragmentComponentBuilderImpl, which needs a Fragment before build().
   */
  interface Builder extends FragmentComponentBuilder {}
}
