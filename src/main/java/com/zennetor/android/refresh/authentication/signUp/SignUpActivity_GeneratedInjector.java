package com.zennetor.android.refresh.authentication.signUp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, which Hilt_SignUpActivity.injectMembers casts its
 * generated component to.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SignUpActivity.class)
@GeneratedEntryPoint
public interface SignUpActivity_GeneratedInjector
{
    void injectSignUpActivity(SignUpActivity unsafeCast);
}
