package com.zennetor.android.refresh.authentication.signUp;

public abstract class SignUpViewModelNameHolderCopy
{
    /**
     * Must stay equal to SignUpViewModelNameHolder's string.
     */
    public static String viewModelClassName = "com.zennetor.android.refresh.authentication.signUp.SignUpViewModel";
}
