/*
 * Draws the wallet's payment rows. CardItem and the Selectable* rows share SelectableRow for the
 * border, the radio mark and the loading spinner, and PaymentMethodInfo picks what each kind of
 * method shows. CardItem also registers its method with the manager from
 * LocalPaymentMethodManager. PaymentSelection looks a method up by id in that manager's list, so a
 * selection is drawn in full only after some row has made it known. Missing values fall back to
 * the CardInfo placeholders.
 */
package dev.ansa.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dev.ansa.kmp.customer.payment.Card
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.kmp.customer.payment.PaymentMethodType
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager
import dev.ansa.sdk.ui.theme.AnsaTheme
import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.add_card
import org.jetbrains.compose.resources.stringResource

/** A card's brand, last four digits and expiry on one line; a missing value shows a placeholder. */
@Composable
public fun CardInfo(
    cardBrand: String? = null,
    cardLast4Digits: String? = null,
    expirationDate: String? = null,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The brand gets a capital first letter, so "visa" shows as "Visa"; a null brand shows
        // "Card".
        Text(text = cardBrand?.replaceFirstChar { it.uppercase() } ?: "Card", style = AnsaTheme.typography.body)
        // The digits "4242" read "•••• 4242", and missing digits read "•••• ----".
        Text(text = "•••• ${cardLast4Digits ?: "----"}", style = AnsaTheme.typography.body)
        Text(text = expirationDate ?: "--/--", style = AnsaTheme.typography.caption)
    }
}

/** A payment method to pick; it makes [payment] known, so a [PaymentSelection] can show it by id. */
@Composable
public fun CardItem(
    payment: PaymentMethod,
    selected: Boolean,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val manager = LocalPaymentMethodManager.current
    // Because it is keyed on manager and payment, the registration runs once per pair instead of
    // on every recomposition.
    LaunchedEffect(manager, payment) { manager.add(payment) }
    SelectableRow(selected = selected, isLoading = isLoading, onClick = onClick) { PaymentMethodInfo(payment.type) }
}

/** A grey row the size of a [CardItem], shown while payment methods load. */
@Composable
public fun CardItemPlaceholder() {
    // The fixed 56dp height keeps the list its size while the methods load.
    Box(Modifier.fillMaxWidth().height(56.dp).clip(AnsaTheme.shapes.medium).background(AnsaTheme.colors.icons.tertiary))
}

@Composable
public fun SelectablePaymentCardInfo(card: Card, selected: Boolean, isLoading: Boolean = false, onClick: () -> Unit) {
    SelectableRow(selected = selected, isLoading = isLoading, onClick = onClick) {
        // No brand is passed, so the row shows "Card". An empty expiration becomes null and shows
        // "--/--".
        CardInfo(cardLast4Digits = card.last4Digit, expirationDate = card.expiration.ifEmpty { null })
    }
}

@Composable
public fun SelectableApplePayInfo(selected: Boolean, isLoading: Boolean = false, onClick: () -> Unit) {
    SelectableRow(selected = selected, isLoading = isLoading, onClick = onClick) { PaymentMethodInfo(PaymentMethodType.ApplePay) }
}

@Composable
public fun SelectableGooglePayInfo(selected: Boolean, isLoading: Boolean = false, onClick: () -> Unit) {
    SelectableRow(selected = selected, isLoading = isLoading, onClick = onClick) { PaymentMethodInfo(PaymentMethodType.GooglePay) }
}

/** The known payment method with [paymentMethodId]; null, when none is chosen, asks to add a card. */
@Composable
public fun PaymentSelection(paymentMethodId: String?, isLoading: Boolean = false, modifier: Modifier = Modifier) {
    // Collected as state, so this row redraws when a CardItem registers the method after the row
    // first composed.
    val methods by LocalPaymentMethodManager.current.paymentMethods.collectAsState()
    Row(
        modifier = modifier.fillMaxWidth().clip(AnsaTheme.shapes.medium).background(AnsaTheme.colors.background.secondary).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight takes all remaining width, which pushes the spinner to the end of the row.
        Box(Modifier.weight(1f)) {
            // There are three cases: no id asks to add a card, an id not yet in the list shows the
            // empty CardInfo, and a known id shows its method.
            val method = methods.firstOrNull { it.id == paymentMethodId }
            when {
                paymentMethodId == null -> Text(text = stringResource(Res.string.add_card), style = AnsaTheme.typography.body)
                method == null -> CardInfo()
                else -> PaymentMethodInfo(method.type)
            }
        }
        if (isLoading) Spinner()
    }
}

/**
 * CreditCard shows its card's digits and expiry, with an empty expiration shown as "--/--".
 * Unknown falls back to the placeholder CardInfo.
 */
@Composable
private fun PaymentMethodInfo(type: PaymentMethodType) = when (type) {
    is PaymentMethodType.CreditCard -> CardInfo(cardLast4Digits = type.card.last4Digit, expirationDate = type.card.expiration.ifEmpty { null })
    PaymentMethodType.ApplePay -> Text(text = "Apple Pay", style = AnsaTheme.typography.body)
    PaymentMethodType.GooglePay -> Text(text = "Google Pay", style = AnsaTheme.typography.body)
    PaymentMethodType.Unknown -> CardInfo()
}

/**
 * The selected row gets a 2dp primary border, and the others get a 1dp tertiary one. While
 * isLoading is true the row is not selectable, so taps are ignored until loading ends.
 */
@Composable
private fun SelectableRow(selected: Boolean, isLoading: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    val colors = AnsaTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(AnsaTheme.shapes.medium)
            .background(colors.background.secondary)
            .border(if (selected) 2.dp else 1.dp, if (selected) colors.icons.primary else colors.icons.tertiary, AnsaTheme.shapes.medium)
            .selectable(selected = selected, enabled = !isLoading, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content takes the free width. The trailing radio button has no onClick of its own,
        // so taps go to the row's selectable modifier.
        Box(Modifier.weight(1f)) { content() }
        // Loading replaces the selection mark, so the two states can't be mixed up.
        if (isLoading) Spinner() else RadioButton(selected = selected, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = colors.icons.primary))
    }
}

/**
 * A 20dp progress indicator in the theme's primary icon color, used by both SelectableRow and
 * PaymentSelection.
 */
@Composable
internal fun Spinner() = CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AnsaTheme.colors.icons.primary, strokeWidth = 2.dp)
