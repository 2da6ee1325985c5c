package com.zennetor.android;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class for components at the {@link ViewComponent} level.
 */
public abstract class ViewComponentBase implements ViewComponent, GeneratedComponent {
  /**
   * Implemented by ViewComponentBuilderImpl, which carries the owning activity component.
   */
  interface Builder extends ViewComponentBuilder {}
}
