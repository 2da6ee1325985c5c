/*
 * Forwards modifier, thickness and color to o1_2.c, first filling in defaults for arguments
 * flagged in $default and recording per-argument change bits in $dirty. When x() yields a non-null
 * scope, a lambda calling dividerWrapper is handed to it so Divider can be re-run with the same
 * arguments.
 */
package com.zennetor.android.refresh.shared;

import androidx.compose.foundation.layout.p1_2;
import androidx.compose.material3.o1_2;
import androidx.compose.material3.p2_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.u3_2;
import androidx.compose.runtime.y2_2;
import androidx.compose.ui.m_2;

import qh.j0_2;

import z1.h_2;

public abstract class DividerComponents
{
    /**
     * Re-enters Divider with the captured arguments, passing $changed | 1 through y2_2.a and
     * $default unchanged, then returns j0_2.a to the scope callback.
     */
    private static j0_2 dividerWrapper(
        m_2 modifier,
        float thickness,
        long color,
        int $changed,
        int $default,
        k_2 composer,
        int i)
    {
        Divider(
            modifier,
            thickness,
            color,
            composer,
            y2_2.a($changed | 1),
            $default
        );

        return j0_2.a;
    }

    public static final void Divider(
        m_2 modifier,
        float thickness,
        long color,
        k_2 $composer,
        int $changed,
        int $default)
    {
        int $changed1 = $changed;

        k_2 $composer2 = $composer.p(1038404693);

        // Each argument owns a three-bit group in $dirty (mask 14 for modifier, 112 for thickness,
        // 896 for color), filled from $default or from a composer query when $changed leaves that
        // group zero.
        int $dirty = $changed1;

        // Bits of $default mark omitted arguments: 1 for modifier, 2 for thickness, 4 for color.
        int modifier$iv = $default & 1;

        // Collect which arguments changed so the composition can be skipped when nothing did
        if (modifier$iv != 0) {
            $dirty |= 6;
        } else if ((($changed1 & 14) == 0)) {
            $dirty |= ($composer2.T(modifier)) ? 4 : 2;
        }

        int thickness$iv = $default & 2;

        if (thickness$iv != 0) {
            $dirty |= 48;
        } else if (($changed1 & 112) == 0) {
            $dirty |= $composer2.g(thickness) ? 32 : 16;
        }

        if (($changed1 & 896) == 0) {
            // An omitted color never counts as dirty here, so its group gets 128.
            boolean dirty = (($default & 4) == 0) && $composer2.j(color);
            $dirty |= dirty ? 256 : 128;
        }

        // With all three arguments omitted and $changed at 0, $dirty is 6 | 48 | 128 = 182, and
        // 182 & 0x2db = 146, so the body runs only if s() returns false.
        if (($dirty & 0x2db) != 146 || !$composer2.s()) {
            $composer2.o();

            // Defaults are substituted when bit 0 of $changed is clear or G() is true; otherwise
            // z() is called and only the color group is cleared.
            if ((($changed1 & 1) == 0) || $composer2.G()) {
                if ((modifier$iv != 0)) {
                    modifier = m_2.e;
                }

                if ((thickness$iv != 0)) {
                    thickness = h_2.h(1);
                }

                if ((($default & 4) != 0)) {
                    color = p2_2.a.a($composer2, p2_2.b).C();
                    // 0x380 equals 896, the color group, which is cleared because the default
                    // color was read through the composer instead of coming from the caller.
                    $dirty &= ~0x380;
                }
            } else {
                $composer2.z();

                if ((($default & 4) != 0)) {
                    $dirty &= ~0x380;
                }
            }

            $composer2.S();

            // Masking with 0x3f0 (112 | 896) passes on only the thickness and color groups,
            // because the modifier handed on is the p1_2.h result, not the caller's.
            o1_2.c(
                p1_2.h(
                    modifier,
                    0.0F, 1, null
                ),
                thickness, color, $composer2,
                ($dirty & 0x3f0),
                0);
        } else {
            $composer2.z();
        }

        // Final copies are required because the lambda captures them and the parameters may have
        // been reassigned above.
        final m_2 modifier1 = modifier;
        final float thickness1 = thickness;
        final long color1 = color;

        u3_2 scope = $composer2.x();

        // When x() returns null, no re-run lambda is registered.
        if (scope != null) {
            scope.a((nextComposer, nextChanged) -> dividerWrapper(
                modifier1,
                thickness1,
                color1,
                $changed1,
                $default,
                (k_2) nextComposer,
                (Integer) nextChanged));
        }
    }
}
