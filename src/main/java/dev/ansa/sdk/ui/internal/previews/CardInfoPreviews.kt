/*
 * Renders one Compose preview that stacks the card and payment-selection component variants in a
 * single padded column so they can be compared together. Two sample values feed it: a
 * PaymentMethod wrapping a credit card, and a separate Card with the same fields. Everything is
 * drawn inside AnsaTheme with sampleColors, so any AnsaTheme.colors read below resolves against
 * that palette. Selectable items appear both selected and unselected, and three components are
 * also shown with isLoading set.
 */
package dev.ansa.sdk.ui.internal.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.ansa.kmp.customer.payment.Card
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.kmp.customer.payment.PaymentMethodType
import dev.ansa.sdk.ui.components.CardInfo
import dev.ansa.sdk.ui.components.CardItem
import dev.ansa.sdk.ui.components.CardItemPlaceholder
import dev.ansa.sdk.ui.components.PaymentSelection
import dev.ansa.sdk.ui.components.SelectableApplePayInfo
import dev.ansa.sdk.ui.components.SelectableGooglePayInfo
import dev.ansa.sdk.ui.components.SelectablePaymentCardInfo
import dev.ansa.sdk.ui.theme.AnsaTheme
import java.util.UUID

/**
 * The ids are fresh random UUIDs made when this top-level value is first initialised, so they
 * change between preview runs; PaymentSelection below reuses this exact id.
 */
private val SamplePaymentMethod = PaymentMethod(
    id = UUID.randomUUID().toString(),
    type = PaymentMethodType.CreditCard(
        card = Card(
            expiration = "",
            id = UUID.randomUUID().toString(),
            expYear = "123456",
            last4Digit = "4890",
        )
    )
)

/**
 * Same card fields as the card inside SamplePaymentMethod but a distinct object with its own
 * random id, for SelectablePaymentCardInfo, which takes a Card rather than a PaymentMethod.
 */
private val SampleCard = Card(
    expiration = "",
    id = UUID.randomUUID().toString(),
    expYear = "123456",
    last4Digit = "4890",
)

@Composable
@Preview
private fun CardInfoPreviews() {
    AnsaTheme(sampleColors) {
        // AnsaTheme.colors can only be read inside the AnsaTheme block, which is why the
        // background Box is nested in it.
        Box(
            modifier = Modifier.fillMaxSize().background(AnsaTheme.colors.background.primary),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The four CardInfo calls go from every field set down to none, covering brand
                // only, last digits only and all defaults.
                CardInfo(cardBrand = "visa", cardLast4Digits = "1234", expirationDate = "12/25")
                CardInfo(cardBrand = "mastercard")
                CardInfo(cardLast4Digits = "5678")
                CardInfo()
                CardItem(payment = SamplePaymentMethod, selected = true, onClick = {})
                CardItem(payment = SamplePaymentMethod, selected = false, onClick = {})
                CardItem(payment = SamplePaymentMethod, selected = true, isLoading = true, onClick = {})
                CardItemPlaceholder()
                SelectablePaymentCardInfo(card = SampleCard, selected = true, onClick = {})
                SelectablePaymentCardInfo(card = SampleCard, selected = false, onClick = {})
                SelectablePaymentCardInfo(card = SampleCard, selected = true, isLoading = true, onClick = {})
                SelectableApplePayInfo(selected = true, onClick = {})
                SelectableApplePayInfo(selected = false, onClick = {})
                SelectableGooglePayInfo(selected = true, onClick = {})
                SelectableGooglePayInfo(selected = false, onClick = {})
                // Shows PaymentSelection with no method chosen, with the sample method's id, and
                // with that id while loading.
                PaymentSelection(paymentMethodId = null)
                PaymentSelection(paymentMethodId = SamplePaymentMethod.id)
                PaymentSelection(paymentMethodId = SamplePaymentMethod.id, isLoading = true)
            }
        }
    }
}
