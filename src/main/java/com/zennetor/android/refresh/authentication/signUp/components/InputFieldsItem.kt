package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun InputFieldsItem(
    focusIndex: Int,
    focusRequester: FocusRequester
) {
    // Requests focus for the field at focusIndex whenever that index changes
    LaunchedEffect(focusIndex) {
        // Runs only on composition or a focusIndex change, not on every recomposition.
        focusRequester.requestFocus()
    }
}
