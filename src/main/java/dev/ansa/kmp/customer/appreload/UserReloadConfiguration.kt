package dev.ansa.kmp.customer.appreload

import kotlinx.serialization.Serializable

/**
 * What a customer may add to the wallet: preset [presets], or a custom amount from
 * [minimumAmount] to [maximumAmount]. Amounts are in major units (dollars).
 */
@Serializable
public data class UserReloadConfiguration(
    public val presets: List<ReloadPreset>,
    public val minimumAmount: Double,
    public val maximumAmount: Double,
)

/** A preset amount; a [promotionAmount] is a bonus added on top of [amount]. */
@Serializable
public data class ReloadPreset(
    public val id: String,
    public val amount: Double,
    public val promotionAmount: Double? = null,
    public val isMostPopular: Boolean = false,
)
