/*
 * Provides a shared PaymentMethodUpdateManager to composables, with a fresh default one wherever
 * no provider sets it.
 */
package dev.ansa.sdk.ui.screens.wallet

import androidx.compose.runtime.staticCompositionLocalOf
import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager

internal val LocalPaymentMethodManager = staticCompositionLocalOf { PaymentMethodUpdateManager() }
