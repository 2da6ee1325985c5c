package app.checkout2

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bi.VoidCallback
import sb.AppThemes
import resources.LayoutIds
import resources.ViewIds

/**
 * Displays a dialog offering to keep shopping, sign in or create an account.
 * Each choice invokes its callback and then dismisses the dialog.
 *
 * @param context The context used to create the dialog.
 * @param onKeepShopping Callback to invoke when the keep-shopping view is clicked.
 * @param onSignIn Callback to invoke when the sign-in view is clicked.
 * @param onCreateAccount Callback to invoke when the create-account view is clicked.
 */
fun showCheckoutPrompt(
    context: Context,
    onKeepShopping: VoidCallback,
    onSignIn: VoidCallback,
    onCreateAccount: VoidCallback
) {
    // Inflating through the themed wrapper, not the raw context, makes both the layout and the
    // dialog pick up the dialog theme.
    val themedContext = ContextThemeWrapper(context, AppThemes.dialogTheme)
    // No parent is passed because the dialog supplies the container through setView.
    val view = LayoutInflater.from(themedContext).inflate(LayoutIds.dialogCheckoutPrompt, null, false)

    // The dialog is built before the listeners are attached so each click handler can capture it
    // and dismiss it.
    val dialog = AlertDialog.Builder(themedContext)
        .setView(view)
        .create()

    view.findViewById<TextView>(ViewIds.keepShoppingButton)!!.setOnClickListener { v ->
        handleKeepShopping(onKeepShopping, dialog, v)
    }

    view.findViewById<TextView>(ViewIds.signInButton)!!.setOnClickListener { v ->
        handleSignIn(onSignIn, dialog, v)
    }

    view.findViewById<TextView>(ViewIds.createAccountButton)!!.setOnClickListener { v ->
        handleCreateAccount(onCreateAccount, dialog, v)
    }

    // Shown only after all three listeners are attached.
    dialog.show()
}

/**
 * Handles a click on the keep-shopping view.
 *
 * @param onKeepShopping Callback to invoke.
 * @param dialog The dialog to dismiss.
 * @param v The view that was clicked.
 */
private fun handleKeepShopping(
    onKeepShopping: VoidCallback,
    dialog: AlertDialog,
    v: View
) {
    // The callback runs before dismissal, so if it throws, the dialog stays open.
    onKeepShopping()
    dialog.dismiss()
}

/**
 * Handles a click on the sign-in view.
 *
 * @param onSignIn Callback to invoke.
 * @param dialog The dialog to dismiss.
 * @param v The view that was clicked.
 */
private fun handleSignIn(
    onSignIn: VoidCallback,
    dialog: AlertDialog,
    v: View
) {
    onSignIn()
    dialog.dismiss()
}

/**
 * Handles a click on the create-account view.
 *
 * @param onCreateAccount Callback to invoke.
 * @param dialog The dialog to dismiss.
 * @param v The view that was clicked.
 */
private fun handleCreateAccount(
    onCreateAccount: VoidCallback,
    dialog: AlertDialog,
    v: View
) {
    onCreateAccount()
    dialog.dismiss()
}
