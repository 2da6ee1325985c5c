package widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zennetor.android.refresh.authentication.signUp.SignUpComposables

/** Two text buttons side by side: the terms, then the privacy policy, with sign-up's button contents. */
@Composable
fun ActionButtons(modifier: Modifier = Modifier, firstButtonAction: () -> Unit, secondButtonAction: () -> Unit) {
    Row(modifier = modifier) {
        TextButton(onClick = firstButtonAction, content = SignUpComposables.filledTonalButtonOne)
        TextButton(onClick = secondButtonAction, content = SignUpComposables.filledTonalButtonTwo)
    }
}
