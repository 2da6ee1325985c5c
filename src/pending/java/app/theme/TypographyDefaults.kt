package app.theme

import androidx.compose.material3.r6_2
import androidx.compose.ui.text.font.b0_2
import androidx.compose.ui.text.font.h_2
import androidx.compose.ui.text.font.q_2

import o1.x2_2

import res.FontIds

import z1.w_2

/**
 * Both families are built the same way. Only the font resource and the b0_2.c value, b() or d(),
 * differ.
 */
private val regularFontFamily: h_2 = q_2.c(q_2.b(FontIds.regular, b0_2.c.b(), 0, 0, 12, null))

private val mediumFontFamily: h_2 = q_2.c(q_2.b(FontIds.medium, b0_2.c.d(), 0, 0, 12, null))

// Line heights are 1.2 times the font size.
public val display: r6_2 = r6_2(
    null,
    null,
    null,
    x2_2(
        0L, w_2.f(44), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(52.8), null, null, null, 0, 0, null, 16645977, null,
    ),
    null,
    x2_2(
        0L, w_2.f(24), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(28.8), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(22), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(26.4), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(20), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(18), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(21.6), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(16), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(19.2), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(14), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(16.8), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(10), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.f(12), null, null, null, 0, 0, null, 16645977, null,
    ),
    x2_2(
        0L, w_2.f(12), b0_2.c.c(), null, null, regularFontFamily, null, w_2.f(0), null, null, null, 0L, null, null,
        null, 0, 0, w_2.d(14.4), null, null, null, 0, 0, null, 16645977, null,
    ),
    null,
    null,
    24599,
    null,
)

/**
 * Same call as getLargeStyle but starts from c(). Apart from it, only mediumFontFamily is passed.
 * The mask 16777183 differs from the 16645977 used in display.
 */
public fun r6_2.getSmallStyle(): x2_2 {
    return x2_2.c(
        this.c(), 0L, 0L, null, null, null, mediumFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
        0L, null, null, null, 0, 0, null, 16777183, null,
    )
}

/**
 * Starts from C() and passes only mediumFontFamily besides it.
 */
public fun r6_2.getLargeStyle(): x2_2 {
    return x2_2.c(
        this.C(), 0L, 0L, null, null, null, mediumFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
        0L, null, null, null, 0, 0, null, 16777183, null,
    )
}
