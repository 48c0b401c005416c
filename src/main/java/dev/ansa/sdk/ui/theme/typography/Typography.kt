/*
 * Builds the SDK's four text styles from one font family and the theme's text colors, and provides
 * them through LocalTypography.
 */
package dev.ansa.sdk.ui.theme.typography

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import dev.ansa.sdk.ui.internal.theme.colors.asColorScheme
import dev.ansa.sdk.ui.theme.colors.BrandColors
import dev.ansa.sdk.ui.theme.colors.TextColors

/** The app's [fontFamily], from which every SDK text style is derived. */
internal data class TypeSystem(val fontFamily: FontFamily = FontFamily.Default) {
    /**
     * Every style starts from base, so all of them share the font and the primary text color. Only
     * caption switches to the secondary color.
     */
    fun derive(colors: TextColors): AnsaTypography {
        val base = TextStyle(fontFamily = fontFamily, color = colors.primary)
        // Sizes step down as headline 32, title 18, body 15 and caption 13 sp; only headline and
        // title set a weight.
        return AnsaTypography(
            headline = base.copy(fontSize = 32.sp, fontWeight = FontWeight.Bold),
            title = base.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
            body = base.copy(fontSize = 15.sp),
            caption = base.copy(fontSize = 13.sp, color = colors.secondary),
        )
    }
}

internal data class AnsaTypography(
    val headline: TextStyle,
    val title: TextStyle,
    val body: TextStyle,
    val caption: TextStyle,
)

/**
 * The default comes from the same BrandColors().asColorScheme() call as LocalThemeColors' default,
 * so text outside a theme matches the default colors.
 */
internal val LocalTypography = staticCompositionLocalOf { TypeSystem().derive(BrandColors().asColorScheme().text) }
