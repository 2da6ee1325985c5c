package sb

import com.zennetor.android.R

/** The app's themes under the names that the code reads. */
object AppThemes {
    val dialogTheme = R.style.DialogTheme
}
