package dev.ansa.kmp.customer.payment

import dev.ansa.core.Mapper
import kotlinx.serialization.Serializable
import me.tatarka.inject.annotations.Inject

/**
 * A saved card; [expiration] is shown as is, [last4Digit] are the last four digits of its number.
 */
@Serializable
public data class Card(
    public val expiration: String,
    public val id: String,
    public val expYear: String,
    public val last4Digit: String,
)

/**
 * Month and year arrive as numbers. CardMapper makes them the display string.
 */
@Serializable
public data class CardResponse(
    public val id: String,
    public val last4: String,
    public val expMonth: Int,
    public val expYear: Int,
)

/**
 * A customer's payment method: its [id] on the server and what kind of method it is.
 */
public data class PaymentMethod(
    public val id: String,
    public val type: PaymentMethodType,
)

/**
 * Month 3 becomes "03", and only the year's last two digits are kept, zero-padded. The full year
 * is kept apart in expYear.
 */
public class CardMapper @Inject constructor() : Mapper<CardResponse, Card> {
    // The expiration reads as MM/YY, the way it is printed on the card.
    override fun map(from: CardResponse): Card = Card(
        expiration = "%02d/%02d".format(from.expMonth, from.expYear % 100),
        id = from.id,
        expYear = from.expYear.toString(),
        last4Digit = from.last4,
    )
}
