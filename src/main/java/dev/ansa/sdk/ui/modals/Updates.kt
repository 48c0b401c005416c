package dev.ansa.sdk.ui.modals

import dev.ansa.kmp.customer.payment.PaymentMethod

/** The funds the user chose to add: [amount] in dollars, from [paymentMethod]. */
public data class AddBalanceUpdate(
    public val amount: Double,
    public val paymentMethod: PaymentMethod?,
)

/** The auto-reload settings the user chose to save; amounts in dollars. */
public data class AutoReloadUpdateInfo(
    public val enabled: Boolean,
    public val thresholdAmount: Double,
    public val reloadAmount: Double,
    public val paymentMethod: PaymentMethod?,
)
