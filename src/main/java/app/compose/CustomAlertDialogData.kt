/*
 * Holds the text, click callbacks and layout flag that CustomAlertDialog renders; both callbacks
 * default to no-ops.
 */
package app.compose

data class CustomAlertDialogData(
    val title: String,
    val description: String? = null,
    val negativeButtonText: String? = null,
    val positiveButtonText: String,
    val negativeButtonClick: () -> Unit = {},
    val positiveButtonClick: () -> Unit = {},
    val isHorizontalButtonLayout: Boolean = false
)
