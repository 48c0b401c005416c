package dev.ansa.kmp.customer.balance

import kotlinx.serialization.Serializable

/**
 * A wallet balance: [amount] in the currency's minor unit (cents), [currency] its ISO 4217 code.
 */
@Serializable
public data class Balance(
    public val amount: Long,
    public val currency: String,
)
