package errors

/**
 * What went wrong, for an error dialog: a message from the server, no network, or anything else.
 */
sealed class ErrorType {
    data class MessageError(val message: String) : ErrorType()
    data object NetworkError : ErrorType()
    data object GenericError : ErrorType()
}
