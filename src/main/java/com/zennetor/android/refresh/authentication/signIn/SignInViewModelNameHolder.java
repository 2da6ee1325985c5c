/*
 * Holds SignInViewModel's fully qualified class name in a static string.
 */
package com.zennetor.android.refresh.authentication.signIn;

public abstract class SignInViewModelNameHolder
{
    public static String viewModelClassName = "com.zennetor.android.refresh.authentication.signIn.SignInViewModel";
}
