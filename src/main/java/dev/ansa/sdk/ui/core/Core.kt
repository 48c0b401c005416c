package dev.ansa.sdk.ui.core

import androidx.compose.runtime.staticCompositionLocalOf

/** Receives the error messages that the SDK's components can't show themselves. */
public val LocalBouncer = staticCompositionLocalOf<(String) -> Unit> { { System.err.println(it) } }

/**
 * Terms shown at the foot of the wallet; tapping [text] opens [url].
 */
public data class TermsAndConditions(
    public val text: String,
    public val url: String,
)
