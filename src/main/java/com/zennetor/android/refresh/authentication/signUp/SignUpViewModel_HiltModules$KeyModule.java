package com.zennetor.android.refresh.authentication.signUp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class SignUpViewModel_HiltModules$KeyModule
{
    private SignUpViewModel_HiltModules$KeyModule()
    {
    }

    /**
     * Registers SignUpViewModel's key in the Hilt key set for the retained activity component.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide()
    {
        return true;
    }
}
