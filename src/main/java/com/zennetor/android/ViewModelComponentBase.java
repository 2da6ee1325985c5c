/*
 * Declares the view model component type. Its entry point hands Hilt the maps of view model
 * providers, and ViewModelComponentImpl implements it.
 */
package com.zennetor.android;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class for components at the {@link ViewModelComponent} level.
 */
public abstract class ViewModelComponentBase
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  /**
   * Implemented by ViewModelComponentBuilderImpl, which needs both a SavedStateHandle and a
   * ViewModelLifecycle.
   */
  interface Builder extends ViewModelComponentBuilder {}
}
