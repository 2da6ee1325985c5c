/*
 * Shows the confirmation after a forgot-password request: one composable reads its strings from
 * resources, builds a styled message around the given email address, and lays out a heading, the
 * message and one outlined button. The only callback, onContinueBack, is run only when that button
 * is clicked. All content is placed inside ContentWrapper.Wrap, and the caller's modifier is
 * applied to the column.
 */
package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.compose.ui.OutlinePrimaryButton
import com.zennetor.android.R
import app.theme.ContentWrapper

internal object ForgotPasswordSuccessScreen {

    /**
     * The email address is inserted as given, with no formatting or checks.
     */
    @Composable
    internal fun ForgotPasswordSuccessContent(
        onContinueBack: () -> Unit,
        emailAddress: String,
        modifier: Modifier = Modifier,
    ) {
        ContentWrapper.Wrap {
            val titleText: String = stringResource(R.string.forgot_password_success_title)
            val headerBody = stringResource(R.string.forgot_password_success_text)
            val primaryCtaText = stringResource(R.string.jks_keep_shopping)
            val primaryCtaDescription = stringResource(R.string.keep_shopping_content_description)
            // EMAIL ADDRESS SENT TO
            val emailSentLabel = stringResource(R.string.email_address_sent_to)
            // Login Info
            val loginInfo = stringResource(R.string.login_information_password_expired_error)
            val closingText = stringResource(R.string.forgot_password_success_closing)

            val messageText = buildAnnotatedString {
                append(emailSentLabel)
                append(" ")
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    // Only this span is bold and uses onSurface. With an empty address the label
                    // and login info end up separated by two spaces.
                    append(emailAddress)
                }
                append(" ")
                append(loginInfo)
                append("\n\n")
                append(closingText)
            }

            // Padding is added after the caller's modifier, so it lies inside any size or padding
            // the caller already set.
            Column(
                modifier = modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .semantics {
                        // The column's semantics get the title resource as their content
                        // description. The visible heading below shows the header body text, not
                        // the title.
                        contentDescription = titleText
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The test tag names this the title, although its text comes from the
                // forgot_password_success_text resource.
                Text(
                    text = headerBody,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.testTag("ForgotPasswordSuccess_Title")
                )
                Text(
                    text = messageText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.testTag("ForgotPasswordSuccess_Message")
                )

                // The label and the accessibility description come from two different resources.
                // The semantics also mark the button with the Button role.
                OutlinePrimaryButton(
                    primaryCtaText,
                    Modifier
                        .testTag("ForgotPasswordSuccess_CTA")
                        .semantics {
                            role = Role.Button
                            contentDescription = primaryCtaDescription
                        },
                    true,
                    onClick = onContinueBack,
                )
            }
        }
    }
}
