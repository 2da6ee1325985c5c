/*
 * Renders a modal alert dialog from a CustomAlertDialogData, with a title, an optional
 * description, buttons and any extra content. CustomAlertDialog uses isHorizontalButtonLayout to
 * pick a side-by-side or a stacked button layout. It hands the negative button to
 * CustomAlertButton and the positive one to renderPositiveButton. Both buttons use a square shape
 * and the same background color resource, but they differ in text color, padding and text style.
 * The negative button and its separators appear only when negativeButtonText is non-null.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zennetor.android.R
import app.theme.dialogPositiveButtonStyle
import com.zennetor.android.refresh.shared.Divider

@Composable
fun CustomAlertDialog(
    dialogData: CustomAlertDialogData,
    dismissible: Boolean = false,
    onDismissRequest: () -> Unit = {},
    extraContent: @Composable () -> Unit = {}
) {
    // With the default dismissible = false, neither back press nor an outside tap closes the
    // dialog, so closing it is left to the caller's button callbacks.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible
        )
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // The title has no bottom padding, so the gap under it comes from the description's
            // 24.dp bottom padding. With no description, the buttons follow the title directly.
            Text(
                text = dialogData.title,
                modifier = Modifier
                    .padding(start = 32.dp, top = 24.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            val description: String? = dialogData.description
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // The horizontal layout puts both buttons in one row, negative on the left and
            // positive on the right, each with weight 1f so they split the width equally.
            if (dialogData.isHorizontalButtonLayout) {
                Divider()
                // Row takes the height of its tallest button so the separator can fill it
                Row(modifier = Modifier.height(IntrinsicSize.Max)) {
                    // When negativeButtonText is null, the positive button holds the only weight
                    // in the row and takes the full width.
                    if (dialogData.negativeButtonText != null) {
                        CustomAlertButton(
                            text = dialogData.negativeButtonText,
                            modifier = Modifier.weight(1f),
                            onClick = dialogData.negativeButtonClick
                        )
                        // This 1.dp vertical separator between the buttons can fill the height
                        // only because the Row's height is fixed by IntrinsicSize.Max.
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight()
                                .background(MaterialTheme.colorScheme.outline)
                        )
                    }
                    renderPositiveButton(
                        dialogData = dialogData,
                        modifier = Modifier.weight(1f)
                    )
                }
            } else {
                // The stacked layout puts the negative button above the positive one, each at full
                // width and each preceded by a Divider.
                if (dialogData.negativeButtonText != null) {
                    Divider()
                    CustomAlertButton(
                        text = dialogData.negativeButtonText,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = dialogData.negativeButtonClick
                    )
                }
                Divider()
                renderPositiveButton(
                    dialogData = dialogData,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The extra content is placed inside the card after the buttons, so it renders below
            // them.
            extraContent()
        }
    }
}

/**
 * Draws the negative button: square, with the shared background color, onSurface text and the
 * Button's default content padding.
 */
@Composable
fun CustomAlertButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.dialog_button_background),
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Unlike CustomAlertButton, this uses primary-colored text, zero content padding and the theme's
 * dialogPositiveButtonStyle, and it reads its text and click handler straight from dialogData.
 */
@Composable
private fun renderPositiveButton(
    dialogData: CustomAlertDialogData,
    modifier: Modifier
) {
    Button(
        onClick = dialogData.positiveButtonClick,
        modifier = modifier,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.dialog_button_background),
            contentColor = MaterialTheme.colorScheme.primary
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = dialogData.positiveButtonText,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.dialogPositiveButtonStyle()
        )
    }
}
