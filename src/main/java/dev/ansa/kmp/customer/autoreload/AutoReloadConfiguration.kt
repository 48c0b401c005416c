package dev.ansa.kmp.customer.autoreload

import kotlinx.serialization.Serializable

/**
 * When [enabled], the wallet is reloaded with [reloadAmount] from [paymentMethodId] once the
 * balance falls below [thresholdAmount]. Amounts are in major units (dollars).
 */
@Serializable
public data class AutoReloadConfiguration(
    public val enabled: Boolean,
    public val thresholdAmount: Double,
    public val reloadAmount: Double,
    public val paymentMethodId: String? = null,
)
