package com.zennetor.android;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class for components at the {@link ServiceComponent} level.
 */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent {
  /**
   * Implemented by ServiceComponentBuilderImpl. The service component it builds injects nothing.
   */
  interface Builder extends ServiceComponentBuilder {}
}
