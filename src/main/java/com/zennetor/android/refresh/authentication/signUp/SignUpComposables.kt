/*
 * Reusable composable slot content for the sign-up screen: two button labels read from FieldKeys
 * string resources, plus a back-arrow icon.
 */
package com.zennetor.android.refresh.authentication.signUp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.FieldKeys

internal object SignUpComposables {
    /**
     * Typed as a RowScope extension so it fits a button's content slot directly; the label
     * resolves at composition time.
     */
    val filledTonalButtonOne: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(FieldKeys.filledTonalButtonOneText))
    }

    val filledTonalButtonTwo: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(FieldKeys.filledTonalButtonTwoText))
    }

    /**
     * The auto-mirrored arrow flips in right-to-left layouts; its content description is a fixed
     * string.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = "Back", // Back icon
        )
    }
}
