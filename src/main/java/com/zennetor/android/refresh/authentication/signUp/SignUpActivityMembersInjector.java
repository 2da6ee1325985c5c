/*
 * Static helper that assigns the given CredentialManager to a SignUpActivity's credentialManager
 * field.
 */
package com.zennetor.android.refresh.authentication.signUp;

import com.zennetor.android.refresh.authentication.biometric.CredentialManager;

public abstract class SignUpActivityMembersInjector
{
    public static void injectCredentialManager(SignUpActivity instance, CredentialManager credentialManager)
    {
        instance.credentialManager = credentialManager;
    }
}
