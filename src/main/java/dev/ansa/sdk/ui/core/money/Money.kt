package dev.ansa.sdk.ui.core.money

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import dev.ansa.kmp.customer.balance.Balance
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.serialization.Serializable

/** An amount in major units (dollars) of the local currency. */
@Serializable
internal data class MonetaryAmount(val rawAmount: Double)

/**
 * A null other adds nothing: 10.0 plus null is 10.0.
 */
internal operator fun MonetaryAmount.plus(other: MonetaryAmount?): MonetaryAmount =
    MonetaryAmount(rawAmount + (other?.rawAmount ?: 0.0))

@Composable
internal fun MonetaryAmount.getDisplayWithSymbol(): String = LocalCurrencyFormatter.current.format(rawAmount)

/**
 * Formats amounts for [locale]; a locale without a country has no currency, so US dollars stand in.
 */
internal class CurrencyFormatter(private val locale: Locale = Locale.getDefault()) {
    /**
     * For example, Locale("en") has no country, so US dollars and US formatting are used.
     */
    private val currencyLocale = if (locale.country.isEmpty()) Locale.US else locale

    fun localCurrency(): String = Currency.getInstance(currencyLocale).currencyCode

    /**
     * currency must be an ISO 4217 code. Currency.getInstance throws IllegalArgumentException for
     * an unknown one.
     */
    fun format(amount: Double, currency: String = localCurrency()): String =
        NumberFormat.getCurrencyInstance(currencyLocale).apply { this.currency = Currency.getInstance(currency) }.format(amount)

    /** Balances and transactions count minor units. */
    fun format(minorUnits: Long, currency: String): String = format(minorUnits / 100.0, currency)

    /**
     * 1299 cents in USD with Locale.US gives "$12.99".
     */
    fun format(balance: Balance): String = format(balance.amount, balance.currency)
}

internal val LocalCurrencyFormatter = staticCompositionLocalOf { CurrencyFormatter() }
