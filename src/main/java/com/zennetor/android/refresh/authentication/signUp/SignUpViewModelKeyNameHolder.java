/*
 * Holds SignUpViewModel's fully qualified class name in a static string.
 */
package com.zennetor.android.refresh.authentication.signUp;

public abstract class SignUpViewModelKeyNameHolder
{
    public static String viewModelClassName = "com.zennetor.android.refresh.authentication.signUp.SignUpViewModel";
}
