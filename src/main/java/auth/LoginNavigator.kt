/*
 * Turns login-screen outcomes into navigation on the host FragmentActivity: it finishes the
 * activity, hands a checkout path back as a result, or opens the dialer or sign-up. Biometric
 * results go back to the caller as LoginAction events through onEvent. Saving typed credentials
 * ends in completeAuthorization, which runs the success callback and then finishes the activity.
 */
package auth

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.authentication.signUp.SignUpActivity

import app.signin.state.LoginAction

class LoginNavigator(
    private val activity: FragmentActivity,
    private val credentialManager: CredentialManager,
    private val onEvent: (LoginAction) -> Unit,
    private val onAuthorizedSuccessful: () -> Unit
) {

    fun completeAuthorization() {
        onAuthorizedSuccessful()
        finishActivity()
    }

    fun finishActivity() {
        activity.finish()
    }

    fun returnCheckoutPath(path: String) {
        val result = Intent().putExtra("com.zennetor.auth.EXTRA_CHECKOUT_WEB_PATH", path)
        // Result code that hands the checkout web path back to the caller
        activity.setResult(24001, result)
        finishActivity()
    }

    fun dialPhone(phone: String) {
        // Trims the number, then removes every character except digits and plus, so "+1 (555)
        // 010-9999" dials as +15550109999.
        val tel = phone.trim().replace(Regex("[^0-9+]"), "")
        activity.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
        )
    }

    fun openSignUp() {
        activity.startActivity(
            Intent(activity, SignUpActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing sign-up instance and clears the
                // activities above it instead of stacking a copy; this screen then finishes.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        )
        activity.finish()
    }

    fun loginWithBiometric() {
        credentialManager.getCredentials(
            activity = activity,
            onResult = { credentials ->
                credentials?.let {
                    // Only a non-null credential sends BiometricLoginSuccess, and the toast below
                    // shows either way.
                    onEvent(LoginAction.BiometricLoginSuccess(it))
                }
                Toast.makeText(activity, "Login successful", Toast.LENGTH_SHORT).show()
            },
            onFailure = {
                onEvent(LoginAction.BiometricLoginFailed)
            }
        )
    }

    fun loginWithCredentials(username: String, password: String) {
        // The activity finishes only through onComplete, after saving.
        credentialManager.saveCredentials(
            activity = activity,
            username = username,
            password = password,
            onComplete = { completeAuthorization() }
        )
    }
}
