package dev.ansa.kmp.customer.transactions

import kotlinx.serialization.Serializable

/**
 * One entry of the wallet's history; [amount] is in minor units, negative for a payment.
 */
@Serializable
public data class Transaction(
    public val id: String,
    public val amount: Long,
    public val currency: String,
    public val description: String,
    public val createdAt: String,
)
