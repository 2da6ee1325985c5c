/*
 * Bundles an ErrorType with optional retry, cancel and dismiss callbacks.
 */
package errors

data class ErrorDialogData (
    val exception : ErrorType,
    val retry:(() -> Unit)? = null,
    val cancel:(() -> Unit)? = null,
    val onDismiss:(() -> Unit)? = null
)
