package com.zennetor.android.refresh.authentication.signUp.components;

import bi.p_2;

import j0.i_2;

public final class CaptchaComposables
{
    /**
     * Built once at class load and shared, so every caller gets the same instance.
     */
    public static p_2 captchaContent = i_2.c(1944878576, false, CaptchaVerifiedContent.INSTANCE);

    public static final CaptchaComposables INSTANCE = new CaptchaComposables();

    public final p_2 getCaptchaContent() { return captchaContent; }
}
