/*
 * Maps a payment method response to its sealed kind via the card mapper.
 */
package dev.ansa.kmp.customer.payment

import dev.ansa.core.Mapper
import me.tatarka.inject.annotations.Inject

public class PaymentMethodTypeMapper @Inject constructor(
    private val cardMapper: CardMapper,
) : Mapper<PaymentMethodResponse, PaymentMethodType> {
    override fun map(from: PaymentMethodResponse): PaymentMethodType =
        when {
            // Checked in order: wallet types win even when a card is present; matching is exact
            // and case-sensitive.
            from.type == "apple_pay" -> PaymentMethodType.ApplePay
            from.type == "google_pay" -> PaymentMethodType.GooglePay
            from.card != null -> PaymentMethodType.CreditCard(cardMapper.map(from.card))
            else -> PaymentMethodType.Unknown
        }
}
