package dev.ansa.sdk.ui.theme.colors

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import dev.ansa.sdk.ui.internal.theme.colors.asColorScheme

/**
 * An app's brand: its [primary] accent, page [background] and [text] colors. The SDK derives its
 * whole color scheme from these.
 */
internal data class BrandColors(
    val primary: Color = Color(0xFF2E5BFF),
    val background: Color = Color.White,
    val text: Color = Color(0xFF1A1A1A),
)

/** Text colors that replace the derived ones; [Color.Unspecified] keeps the derived color. */
internal data class BrandTextColors(
    val primary: Color = Color.Unspecified,
    val secondary: Color = Color.Unspecified,
)

/**
 * The scheme the SDK draws with; the default below derives it from BrandColors() through
 * asColorScheme.
 */
internal data class AnsaColorScheme(
    val background: BackgroundColors,
    val text: TextColors,
    val icons: IconColors,
    val borders: BorderColors,
)

/** [secondary] fills cards and rows that sit on [primary]. */
internal data class BackgroundColors(
    val primary: Color,
    val secondary: Color,
    val scrim: Color,
    val promoIcon: Color,
    val alert: Color,
)

/**
 * TypeSystem.derive colors the headline, title and body with primary, and the caption with
 * secondary.
 */
internal data class TextColors(val primary: Color, val secondary: Color)

/** [primary] is the accent for buttons and selections too. */
internal data class IconColors(val primary: Color, val tertiary: Color, val promo: Color, val alert: Color)

internal data class BorderColors(val promo: Color, val alert: Color)

/**
 * Read outside any provider, this gives the scheme derived from the default brand colors.
 */
internal val LocalThemeColors = staticCompositionLocalOf { BrandColors().asColorScheme() }
