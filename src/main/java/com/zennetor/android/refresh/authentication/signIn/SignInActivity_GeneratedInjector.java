/*
 * Hilt entry point in the activity component; Hilt_SignInActivity casts its component to this
 * interface and calls injectSignInActivity to fill fields.
 */
package com.zennetor.android.refresh.authentication.signIn;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SignInActivity.class)
@GeneratedEntryPoint
public interface SignInActivity_GeneratedInjector
{
    void injectSignInActivity(SignInActivity unsafeCast);
}
