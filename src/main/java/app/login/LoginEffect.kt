/*
 * Closed set of one-off results of the login flow; RequestBiometricSave carries the entered
 * username and password.
 */
package app.login

sealed class LoginEffect {
    object Dismissed : LoginEffect()

    data object Back : LoginEffect()

    data class RequestBiometricSave(
        val username: String,
        val password: String) : LoginEffect()

    data object AuthorizedSuccessful : LoginEffect()

    data class OpenWebLink(val title: String, val url: String): LoginEffect()
}
