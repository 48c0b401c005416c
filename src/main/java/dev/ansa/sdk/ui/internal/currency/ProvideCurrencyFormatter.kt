package dev.ansa.sdk.ui.internal.currency

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.intl.Locale
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter

/** Provides a formatter for the composition's current locale. */
@Composable
internal fun ProvideCurrencyFormatter(content: @Composable () -> Unit) {
    val locale = Locale.current.toLanguageTag()
    val formatter = remember(locale) { CurrencyFormatter(java.util.Locale.forLanguageTag(locale)) }
    CompositionLocalProvider(LocalCurrencyFormatter provides formatter, content = content)
}
