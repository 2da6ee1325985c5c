/*
 * Converts a throwable into an ErrorType and builds the content of an alert dialog for each
 * ErrorType during composition. Because errorDialogData uses stringResource and remember, it must
 * be called from a composable. Message errors show the caller's title, the error's own message and
 * a single dismiss button. Network and generic errors use localized text, a cancel-or-dismiss
 * button and an optional retry button. Each click calls onDismiss first, then any cancel or retry
 * callback.
 */
package errors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.compose.CustomAlertDialogData
import resources.FieldKeys
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Only NetworkError or GenericError come out of this mapping; MessageError is never produced here.
 */
fun Throwable.toErrorType(): ErrorType = when (this) {
    is UnknownHostException, is ConnectException -> ErrorType.NetworkError
    else -> ErrorType.GenericError
}

@Composable
fun ErrorType.errorDialogData(
    apiErrorTitle: String,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)?,
    onRetry: (() -> Unit)?,
): CustomAlertDialogData = when (this) {
    is ErrorType.MessageError -> {
        val message = this.message
        val successText = stringResource(FieldKeys.dismiss)

        // Keying remember on onDismiss keeps the same lambda across recompositions until onDismiss
        // changes.
        val onPrimaryClick: () -> Unit = remember(onDismiss) {
            {
                onDismiss()
            }
        }

        CustomAlertDialogData(
            title = apiErrorTitle,
            description = message,
            positiveButtonText = successText,
            positiveButtonClick = onPrimaryClick,
        )
    }

    is ErrorType.NetworkError -> {

        val errorTitle = stringResource(FieldKeys.networkErrorTitle)
        val errorContent = stringResource(FieldKeys.networkErrorMessage)
        // The label reads cancel when onCancel is given and dismiss otherwise; either way the
        // click closes the dialog.
        val cancelButtonText = stringResource(
            if (onCancel != null) FieldKeys.cancel else FieldKeys.dismiss,
        )
        // With no onRetry the retry label is null, so the negative button gets no text.
        val retryButtonText = if (onRetry != null) stringResource(FieldKeys.retry) else null

        // The dialog is dismissed before retrying; with onRetry null, the click only dismisses.
        val onSecondaryClick: () -> Unit = remember(onDismiss, onRetry) {
            {
                onDismiss()
                onRetry?.invoke()
            }
        }
        val onPrimaryClick: () -> Unit = remember(onDismiss, onCancel) {
            {
                onDismiss()
                onCancel?.invoke()
            }
        }

        // Cancel/dismiss sits on the positive button and retry on the negative one.
        CustomAlertDialogData(
            title = errorTitle,
            description = errorContent,
            positiveButtonText = cancelButtonText,
            positiveButtonClick = onPrimaryClick,
            negativeButtonText = retryButtonText,
            negativeButtonClick = onSecondaryClick,
        )
    }

    is ErrorType.GenericError -> {

        // Same layout as the network case, with the generic title and message strings.
        val errorTitle = stringResource(FieldKeys.genericErrorTitle)
        val errorContent = stringResource(FieldKeys.genericErrorMessage)
        val cancelButtonText = stringResource(
            if (onCancel != null) FieldKeys.cancel else FieldKeys.dismiss,
        )
        val retryButtonText = if (onRetry != null) stringResource(FieldKeys.retry) else null

        val onSecondaryClick: () -> Unit = remember(onDismiss, onRetry) {
            {
                onDismiss()
                onRetry?.invoke()
            }
        }
        val onPrimaryClick: () -> Unit = remember(onDismiss, onCancel) {
            {
                onDismiss()
                onCancel?.invoke()
            }
        }

        CustomAlertDialogData(
            title = errorTitle,
            description = errorContent,
            positiveButtonText = cancelButtonText,
            positiveButtonClick = onPrimaryClick,
            negativeButtonText = retryButtonText,
            negativeButtonClick = onSecondaryClick,
        )
    }
}
