/*
 * Hilt module in the activity-retained component contributing an entry to the Hilt view-model key
 * set; provide always returns true, and instantiation is blocked.
 */
package com.zennetor.android.refresh.authentication.signIn;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class SignInViewModel_HiltModules$KeyModule
{
    private SignInViewModel_HiltModules$KeyModule()
    {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide()
    {
        return true;
    }
}
