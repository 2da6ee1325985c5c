/*
 * Static helper that assigns the given CredentialManager to a SignInActivity's credentialManager
 * field.
 */
package com.zennetor.android.refresh.authentication.signIn;

import com.zennetor.android.refresh.authentication.biometric.CredentialManager;

public abstract class SignInActivityMembersInjector
{
    public static void injectCredentialManager(SignInActivity instance, CredentialManager credentialManager)
    {
        instance.credentialManager = credentialManager;
    }
}
