/*
 * Serializable payment method record: id, type string and an optional card.
 */
package dev.ansa.kmp.customer.payment

import kotlinx.serialization.Serializable

@Serializable
public data class PaymentMethodResponse(
    public val card: CardResponse?,
    public val id: String,
    public val type: String,
)
