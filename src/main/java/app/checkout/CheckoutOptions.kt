/*
 * Builds the checkout choice section: a divider, a create-account button, a guest-checkout button
 * and a tappable call-to-order line, each passing taps on to the caller's callbacks. The pieces
 * are emitted as siblings with no wrapping layout, so the caller's parent layout decides how they
 * stack. Only the call-to-order block receives the caller's modifier.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zennetor.android.R
import app.compose.ui.LabeledButton

@Composable
fun CheckoutOptions(
    onGuestCheckout: () -> Unit,
    onSignUp: () -> Unit,
    onCallToOrderClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Thin separator above the checkout choices
    Spacer(modifier = Modifier.fillMaxWidth().padding(4.dp).height(1.dp).background(colorResource(R.color.divider)))

    // Theme colors are read once and shared by both buttons so the two stay styled alike.
    val primaryTextColor = MaterialTheme.colorScheme.onBackground
    val secondaryTextColor = MaterialTheme.colorScheme.onSecondary

    Column {
        // This button gets 16dp top padding while the guest button below uses 8dp, so the pair
        // sits closer together than it sits to the divider. Each button passes a lambda that calls
        // its callback only when tapped.
        LabeledButton(
            stringResource(R.string.create_account),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp).testTag("CreateAccount-Checkout"),
            true,
            secondaryTextColor,
            { onSignUp() },
            primaryTextColor,
            primaryTextColor
        )
    }
    Column {
        LabeledButton(
            stringResource(R.string.guest_checkout),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp).testTag("GuestCheckout"),
            true,
            secondaryTextColor,
            { onGuestCheckout() },
            primaryTextColor,
            primaryTextColor
        )
    }

    // Call to order button
    val callUsText = stringResource(R.string.call_to_order_call_us)
    val phoneNumberText = stringResource(R.string.call_to_order_phone_number)
    // Only the phone number carries its own span; the leading text takes its color from the Text
    // below, which is also primary.
    val annotatedString = buildAnnotatedString {
        append(callUsText)
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.None
            )
        ) {
            append(phoneNumberText)
        }
    }
    // Padding is applied before clickable, so the 24dp vertical padding lies outside the tappable
    // area.
    Column(
        modifier = modifier.padding(vertical = 24.dp).clickable { onCallToOrderClick() }
    ) {
        Text(
            annotatedString,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
