package com.zennetor.android.refresh.authentication.signUp.components;

import androidx.compose.material3.d6_2;
import androidx.compose.runtime.k_2;

import bi.p_2;

import qh.j0_2;

final class CaptchaVerifiedContent implements p_2
{
    public static final CaptchaVerifiedContent INSTANCE = new CaptchaVerifiedContent();

    /**
     * Shows fixed text with every optional argument left at its default.
     */
    public final void Content(k_2 composer, int changed)
    {
        // changed & 0xB equal to 2 marks no argument change; only then may drawing be skipped.
        if (((changed & 0xB) != 2) || !composer.s()) {
            d6_2.j(
                "Captcha verified",
                null, 0L, null, 0L, null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                262142);

            return;
        }
        composer.z();
    }

    @Override
    public Object invoke(Object composer, Object changed)
    {
        // Bridges the untyped two-argument call to Content, unboxing changed as a Number.
        Content((k_2) composer, ((Number) changed).intValue());
        return j0_2.a;
    }
}
