/*
 * Gives composables one object through which they read the current colors, typography and shapes
 * from their composition locals.
 */
package dev.ansa.sdk.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import dev.ansa.sdk.ui.theme.colors.AnsaColorScheme
import dev.ansa.sdk.ui.theme.colors.LocalThemeColors
import dev.ansa.sdk.ui.theme.shapes.AnsaShapes
import dev.ansa.sdk.ui.theme.shapes.LocalShapes
import dev.ansa.sdk.ui.theme.typography.AnsaTypography
import dev.ansa.sdk.ui.theme.typography.LocalTypography

/** The values that the nearest [AnsaTheme] call provides, or the defaults outside one. */
internal object AnsaTheme {
    val colors: AnsaColorScheme
        @Composable @ReadOnlyComposable get() = LocalThemeColors.current

    val typography: AnsaTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: AnsaShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
}
