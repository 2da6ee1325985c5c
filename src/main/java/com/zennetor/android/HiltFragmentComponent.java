/*
 * Declares a Hilt component type for views inside fragments, with a nested builder interface that
 * extends the matching Hilt builder.
 */
package com.zennetor.android;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltFragmentComponent implements
        ViewWithFragmentComponent,
        GeneratedComponent {

    interface Builder extends ViewWithFragmentComponentBuilder {
    }
}
