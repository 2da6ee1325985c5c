/*
 * Hosts the sign-up screen as Compose content, giving the caller RESULT_OK through the navigator's
 * authorized callback and RESULT_CANCELED on back press. Hilt fills credentialManager during
 * super.onCreate, so it is ready when setContent builds the navigator.
 */
package com.zennetor.android.refresh.authentication.signUp

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.theme.ContentWrapper
import auth.SignInNavigator
import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SignUpActivity : Hilt_SignUpActivity() {

    @Inject
    lateinit var credentialManager: CredentialManager

    private val viewModelDelegate by viewModels<SignUpViewModel>()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Set before super so the result is in place when the default handling closes the
        // activity.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen out of screenshots, recordings and the recents preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Defaults to true when the extra is missing, and is passed on as launchSignInOnFinish.
        val isBackEnabled = intent.getBooleanExtra("IS_BACK_ENABLED", true)

        setContent {
            ContentWrapper.Wrap {
                SignUpScreen(
                    navAction = SignInNavigator(
                        activity = this@SignUpActivity,
                        credentialManager = credentialManager,
                        onAuthorizedSuccessful = {
                            setResult(RESULT_OK)
                            finish()
                        },
                        launchSignInOnFinish = isBackEnabled
                    )
                )
            }
        }
    }
}
