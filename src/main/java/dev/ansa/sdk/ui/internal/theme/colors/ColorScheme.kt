package dev.ansa.sdk.ui.internal.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import dev.ansa.sdk.ui.theme.colors.AnsaColorScheme
import dev.ansa.sdk.ui.theme.colors.BackgroundColors
import dev.ansa.sdk.ui.theme.colors.BorderColors
import dev.ansa.sdk.ui.theme.colors.BrandColors
import dev.ansa.sdk.ui.theme.colors.IconColors
import dev.ansa.sdk.ui.theme.colors.TextColors

/** Promo (amber) and alert (red) keep fixed hues, so they read the same whatever the brand. */
internal fun BrandColors.asColorScheme(): AnsaColorScheme = AnsaColorScheme(
    background = BackgroundColors(
        primary = background,
        secondary = lerp(background, text, 0.06f),
        scrim = Color.Black.copy(alpha = 0.4f),
        promoIcon = Color(0xFFFFE8A3),
        alert = Color(0xFFFFD6D6),
    ),
    text = TextColors(primary = text, secondary = lerp(text, background, 0.4f)),
    icons = IconColors(primary = primary, tertiary = lerp(primary, background, 0.6f), promo = Color(0xFF9A6700), alert = Color(0xFFC62828)),
    borders = BorderColors(promo = Color(0xFFFFF6DA), alert = Color(0xFFFFEEEE)),
)
