@file:Suppress("DEPRECATION_ERROR")

package dev.ansa.sdk.ui.theme

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager
import dev.ansa.sdk.ui.internal.currency.ProvideCurrencyFormatter
import dev.ansa.sdk.ui.internal.theme.colors.asColorScheme
import dev.ansa.sdk.ui.internal.theme.ripple.FullAlphaRipple
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager
import dev.ansa.sdk.ui.theme.colors.AnsaColorScheme
import dev.ansa.sdk.ui.theme.colors.BrandColors
import dev.ansa.sdk.ui.theme.colors.BrandTextColors
import dev.ansa.sdk.ui.theme.colors.LocalThemeColors
import dev.ansa.sdk.ui.theme.drawables.LocalVectorAssets
import dev.ansa.sdk.ui.theme.drawables.VectorAssets
import dev.ansa.sdk.ui.theme.shapes.AnsaShapes
import dev.ansa.sdk.ui.theme.shapes.LocalShapes
import dev.ansa.sdk.ui.theme.typography.AnsaTypography
import dev.ansa.sdk.ui.theme.typography.LocalTypography
import dev.ansa.sdk.ui.theme.typography.TypeSystem

/**
 * The Ansa SDK theme.
 *
 * Applies the Ansa color scheme, typography, shapes, vector assets, ripple, payment method manager
 * and currency formatter to [content].
 *
 * Usage:
 *    ```
 *      AnsaTheme(colors = brandColors) {
 *          //...content
 *      }
 *    ```
 *
 * @param colors Brand colors of your app.
 * @param textColors Brand text colors of your app; unspecified colors fall back to the color scheme's text colors.
 * @param typography Your app's typography styles derived from your brand.
 * @param shapes Sharpness vs roundness preferences.
 * @param content The content rendered within the theme.
 */
@Composable
internal fun AnsaTheme(
    colors: BrandColors = BrandColors(),
    textColors: BrandTextColors = BrandTextColors(),
    typography: TypeSystem = TypeSystem(),
    shapes: AnsaShapes = AnsaShapes(),
    content: @Composable () -> Unit
) {
    // A text color left as Color.Unspecified keeps the scheme's own value, so only the colors the
    // app sets replace the derived ones.
    val themeColors = colors.asColorScheme().run {
        copy(
            text = text.copy(
                primary = textColors.primary.takeIf { it != Color.Unspecified } ?: text.primary,
                secondary = textColors.secondary.takeIf { it != Color.Unspecified } ?: text.secondary
            )
        )
    }
    // Typography is derived after the text-color overrides so that styles pick up the brand text
    // colors, not the scheme defaults.
    val themeTypography = typography.derive(themeColors.text)
    // The manager is remembered so it survives recomposition; a new instance each pass would drop
    // state shared through LocalPaymentMethodManager.
    val paymentMethodManager = remember { PaymentMethodUpdateManager() }
    AnsaDesignSystem(
        colorScheme = themeColors,
        typography = themeTypography,
        shapes = shapes
    ) {
        // These locals sit inside AnsaDesignSystem, so anything they provide that reads the theme
        // colors, typography or shapes sees the values set here.
        CompositionLocalProvider(
            LocalVectorAssets provides VectorAssets(),
            LocalRippleTheme provides FullAlphaRipple,
            LocalPaymentMethodManager provides paymentMethodManager
        ) {
            // The currency formatter wraps content innermost, inside every other provider, so it
            // can read the theme locals above it.
            ProvideCurrencyFormatter(content)
        }
    }
}

/**
 * Provides only the colors, typography and shapes, which are kept separate from the asset, ripple
 * and manager locals.
 */
@Composable
private fun AnsaDesignSystem(
    colorScheme: AnsaColorScheme,
    typography: AnsaTypography,
    shapes: AnsaShapes,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalThemeColors provides colorScheme,
        LocalTypography provides typography,
        LocalShapes provides shapes,
        content = content
    )
}
