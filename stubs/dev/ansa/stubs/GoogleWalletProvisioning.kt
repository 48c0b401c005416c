/*
 * Stand-in for Google's wallet push-provisioning service, which can't be had here. It answers as a
 * device without Google Wallet does: every request is refused.
 */
package dev.ansa.stubs

import android.app.Activity

object GoogleWalletProvisioning {
    /** Returns null once the customer's card is in the wallet, or why it could not be added. */
    fun provision(activity: Activity, customerId: String): String? = "Google Wallet is not available on this device"
}
