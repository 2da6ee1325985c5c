/*
 * Drives navigation for a screen hosted by a plain Activity: it opens sign-in or a terms/privacy
 * page and finishes with an optional jump to sign-in. It also saves typed credentials through
 * CredentialManager, then runs the success callback and finishes.
 */
package auth

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.authentication.signIn.SignInActivity
import com.zennetor.android.refresh.authentication.signUp.TermsPrivacyActivity

class SignInNavigator(
    private val activity: Activity,
    private val credentialManager: CredentialManager,
    private val onAuthorizedSuccessful: () -> Unit,
    private val launchSignInOnFinish: Boolean
) {

    fun completeAuthorization() {
        onAuthorizedSuccessful()
        activity.finish()
    }

    fun finishWithOptionalSignIn() {
        // The flag is fixed at construction, so on one instance every call either starts sign-in
        // first or never does.
        if (launchSignInOnFinish) {
            activity.startActivity(Intent(activity, SignInActivity::class.java))
        }
        activity.finish()
    }

    fun openSignIn() {
        activity.startActivity(
            Intent(activity, SignInActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        )
    }

    fun openTermsPrivacy(title: String, url: String) {
        activity.startActivity(
            Intent(activity, TermsPrivacyActivity::class.java).apply {
                putExtra("extra_title", title)
                putExtra("extra_url", url)
            }
        )
    }

    fun loginWithCredentials(username: String, password: String) {
        // The cast throws ClassCastException when the constructor received an Activity that is not
        // a FragmentActivity.
        credentialManager.saveCredentials(
            activity = activity as FragmentActivity,
            username = username,
            password = password,
            onComplete = { completeAuthorization() }
        )
    }
}
