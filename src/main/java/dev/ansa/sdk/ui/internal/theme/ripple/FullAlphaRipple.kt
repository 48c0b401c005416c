@file:Suppress("DEPRECATION_ERROR")

package dev.ansa.sdk.ui.internal.theme.ripple

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

/** A ripple in the content color at full strength, so a press shows on every brand color. */
internal object FullAlphaRipple : RippleTheme {
    /**
     * The ripple takes its color from LocalContentColor wherever it is drawn.
     */
    @Composable
    override fun defaultColor() = LocalContentColor.current

    /**
     * The four alphas are dragged, focused, hovered and pressed, all at full strength.
     */
    @Composable
    override fun rippleAlpha() = RippleAlpha(1f, 1f, 1f, 1f)
}
