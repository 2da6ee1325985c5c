package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import resources.FontIds

/**
 * Both families are built the same way. Only the font resource and the weight, normal or medium,
 * differ.
 */
private val regularFontFamily: FontFamily = FontFamily(Font(FontIds.regular, FontWeight.Normal))

private val mediumFontFamily: FontFamily = FontFamily(Font(FontIds.medium, FontWeight.Medium))

private fun regular(size: TextUnit, lineHeight: TextUnit) =
    TextStyle(fontSize = size, fontWeight = FontWeight.Normal, fontFamily = regularFontFamily, letterSpacing = 0.sp, lineHeight = lineHeight)

// Line heights are 1.2 times the font size.
public val display: Typography = Typography(
    headlineLarge = regular(44.sp, 52.8.sp),
    headlineSmall = regular(24.sp, 28.8.sp),
    titleLarge = regular(22.sp, 26.4.sp),
    titleMedium = regular(20.sp, 24.sp),
    titleSmall = regular(18.sp, 21.6.sp),
    bodyLarge = regular(16.sp, 19.2.sp),
    bodyMedium = regular(14.sp, 16.8.sp),
    bodySmall = regular(10.sp, 12.sp),
    labelLarge = regular(12.sp, 14.4.sp),
)

/**
 * The body style in the medium family.
 */
public val Typography.smallStyle: TextStyle
    get() = bodyLarge.copy(fontFamily = mediumFontFamily)

/**
 * The title style in the medium family.
 */
public val Typography.largeStyle: TextStyle
    get() = titleLarge.copy(fontFamily = mediumFontFamily)

/**
 * The positive button of the app's dialogs: body size in the medium family.
 */
public fun Typography.dialogPositiveButtonStyle(): TextStyle = smallStyle
