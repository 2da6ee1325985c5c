/*
 * Gathers optional Snackbar styling through chained setters and applies it only when build is
 * called. Each setter stores one value and returns the same builder, so calls can come in any
 * order. build creates the Snackbar in a themed context against the activity's content root. It
 * then applies background, gravity, full width and click dismissal in that order, skipping any
 * option left at its default.
 */
package ui.snackbar

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import m2.a_2
import sb.AppThemes

class SnackbarBuilder(private val activity: Activity) {
    private var backgroundColor: Int? = null
    private var gravity: Int = Gravity.BOTTOM
    private var fullWidth: Boolean = false
    private var dismissOnClick: Boolean = false
    private var text: CharSequence = ""
    /**
     * Passed to Snackbar.make unchanged; positive values count as milliseconds, so the default
     * shows for 3500 ms.
     */
    private var duration: Int = 3500

    private fun createThemeContext(): ContextThemeWrapper {
        return ContextThemeWrapper(activity, AppThemes.snackbarTheme)
    }

    fun setBackgroundColor(color: Int): SnackbarBuilder {
        backgroundColor = color
        return this
    }

    fun setDismissOnClick(dismiss: Boolean): SnackbarBuilder {
        dismissOnClick = dismiss
        return this
    }

    fun setDuration(duration: Int): SnackbarBuilder {
        this.duration = duration
        return this
    }

    fun setGravity(gravity: Int): SnackbarBuilder {
        this.gravity = gravity
        return this
    }

    fun setText(resId: Int): SnackbarBuilder {
        // The string is resolved now rather than at build time; without this call the Snackbar
        // shows empty text.
        text = getText(resId)
        return this
    }

    private fun getText(resId: Int): String {
        return activity.getString(resId)
    }

    fun setFullWidth(fullWidth: Boolean): SnackbarBuilder {
        this.fullWidth = fullWidth
        return this
    }

    private fun applyBackgroundColor(snackbar: Snackbar) {
        // A null color means the setter was never called, so the default background is kept.
        backgroundColor?.let {
            snackbar.F().background = a_2.e(activity, it)
        }
    }

    private fun dismissSnackbar(snackbar: Snackbar, it: View) {
        snackbar.w()
    }

    private fun applyDismissOnClick(snackbar: Snackbar) {
        if (dismissOnClick) {
            snackbar.F().setOnClickListener {
                dismissSnackbar(snackbar, it)
            }
        }
    }

    private fun applyGravity(snackbar: Snackbar) {
        val layoutParams = snackbar.F().layoutParams
        // The layout params are checked by type because the parent layout can differ; for any
        // other type the stored gravity has no effect.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.c = gravity
        } else if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = gravity
        }
    }

    private fun applyFullWidth(snackbar: Snackbar) {
        if (fullWidth) {
            // Only the width is widened; when fullWidth is false the width set by Snackbar stays.
            snackbar.F().layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun build(): Snackbar {
        val themeContext = createThemeContext()
        // The themed context makes the Snackbar pick up the snackbar theme instead of the
        // activity's own theme.
        val snackbar = Snackbar.make(themeContext, activity.findViewById(android.R.id.content), text, duration)

        applyBackgroundColor(snackbar)
        applyGravity(snackbar)
        applyFullWidth(snackbar)
        applyDismissOnClick(snackbar)

        return snackbar
    }
}
