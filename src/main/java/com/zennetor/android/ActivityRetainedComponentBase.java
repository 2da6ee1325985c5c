/*
 * Declares the retained-activity component type, which exposes a builder for activity components
 * and the ActivityRetainedLifecycle entry point. ActivityRetainedComponentImpl implements it and
 * is the parent of activity and view model components.
 */
package com.zennetor.android;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class for components at the {@link ActivityRetainedComponent} level.
 */
public abstract class ActivityRetainedComponentBase
    implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
  /**
   * Implemented by ActivityRetainedComponentBuilderImpl, which needs a SavedStateHandleHolder
   * before build().
   */
  interface Builder extends ActivityRetainedComponentBuilder {}
}
