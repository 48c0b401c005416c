/*
 * Serializable closed set of payment method kinds; only the credit card variant carries data.
 */
package dev.ansa.kmp.customer.payment

import kotlinx.serialization.Serializable

@Serializable
public sealed interface PaymentMethodType {
    @Serializable
    public data class CreditCard(public val card: Card) : PaymentMethodType

    @Serializable
    public data object GooglePay : PaymentMethodType

    @Serializable
    public data object ApplePay : PaymentMethodType

    /**
     * Fallback for responses with no recognised wallet type and no card.
     */
    @Serializable
    public data object Unknown : PaymentMethodType

    public companion object
}
