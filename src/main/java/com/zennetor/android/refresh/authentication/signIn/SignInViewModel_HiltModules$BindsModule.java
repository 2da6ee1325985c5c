/*
 * Hilt module in the view-model component that binds SignInViewModel into the Hilt view-model map
 * as a ViewModel; the private constructor blocks instantiation.
 */
package com.zennetor.android.refresh.authentication.signIn;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ViewModelComponent.class)
public abstract class SignInViewModel_HiltModules$BindsModule
{
    private SignInViewModel_HiltModules$BindsModule()
    {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(SignInViewModel vm);
}
