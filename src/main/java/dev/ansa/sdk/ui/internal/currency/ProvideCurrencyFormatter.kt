/*
 * Supplies a single CurrencyFormatter to all of content through LocalCurrencyFormatter. remember
 * keeps that one instance across recompositions, so every reader below gets the same formatter.
 */
package dev.ansa.sdk.ui.internal.currency

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter

/** Provides a formatter for the device's locale. */
@Composable
internal fun ProvideCurrencyFormatter(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalCurrencyFormatter provides remember { CurrencyFormatter() }, content = content)
}
