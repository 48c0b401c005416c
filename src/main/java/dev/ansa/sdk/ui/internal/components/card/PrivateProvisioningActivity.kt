package dev.ansa.sdk.ui.internal.components.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dev.ansa.stubs.GoogleWalletProvisioning

/**
 * Runs Google Wallet's private provisioning for the customer in the "customer_id" extra, then
 * finishes. A failure finishes with its message in the "error" extra, which AddToWalletButton hands
 * to the bouncer.
 */
class PrivateProvisioningActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customerId = intent.getStringExtra("customer_id")
        // A missing or empty id fails without calling provision. Otherwise provision's return is
        // the error, and null means success.
        val error = if (customerId.isNullOrEmpty()) "No customer to add to the wallet" else GoogleWalletProvisioning.provision(this, customerId)
        // The "error" extra is put even when null, so on success the button finds no message.
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED, Intent().putExtra("error", error))
        finish()
    }
}
