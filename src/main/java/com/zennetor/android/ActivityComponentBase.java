/*
 * Declares the activity-level component type. It joins the member-injection contracts for the
 * sign-in and sign-up activities with Hilt's activity component and with the entry points through
 * which Hilt gets view model factories and fragment and view component builders.
 * ActivityComponentImpl in HiltComponents supplies the method bodies.
 */
package com.zennetor.android;

import com.zennetor.android.refresh.authentication.signIn.SignInActivity_GeneratedInjector;
import com.zennetor.android.refresh.authentication.signUp.SignUpActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component that injects the sign-in and sign-up activities.
 */
public abstract class ActivityComponentBase
    implements SignInActivity_GeneratedInjector,
        SignUpActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
  /**
   * Builder contract for this level. ActivityComponentBuilderImpl implements it and needs an
   * Activity before build() returns an ActivityComponentBase.
   */
  interface Builder extends ActivityComponentBuilder {}
}
