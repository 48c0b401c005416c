/*
 * Models reload choices as a serializable sealed type, either a fixed preset or a custom amount,
 * each producing its display text during composition.
 */
package dev.ansa.sdk.ui.internal.modals

import androidx.compose.runtime.Composable
import dev.ansa.sdk.ui.core.money.MonetaryAmount
import dev.ansa.sdk.ui.core.money.getDisplayWithSymbol
import dev.ansa.sdk.ui.core.money.plus
import dev.ansa.sdk.ui.core.serialization.ClosedRangeDoubleSerializer
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface ReloadOption {
    @Composable
    fun value(): String

    @Serializable
    data class Preset(
        val id: String,
        val amount: MonetaryAmount,
        val promotionAmount: MonetaryAmount?,
        val isMostPopular: Boolean,
    ) : ReloadOption {

        @Composable
        override fun value(): String {
            // Adds the nullable promotion amount through the imported plus operator and formats
            // the total with its currency symbol.
            return (amount + promotionAmount).getDisplayWithSymbol()
        }
    }

    @Serializable
    data class Custom(
        val amount: MonetaryAmount? = null,
        @Serializable(with = ClosedRangeDoubleSerializer::class)
        val constraints: ClosedRange<Double> = 0.0..Double.MAX_VALUE,
    ) : ReloadOption {

        @Composable
        override fun value(): String {
            // An empty string is returned while amount is null, which is the default.
            return amount?.getDisplayWithSymbol() ?: ""
        }
    }
}
