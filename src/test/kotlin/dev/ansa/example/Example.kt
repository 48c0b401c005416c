/*
 * Runs a desktop window with the wallet screen against a local StubApiServer seeded with merchant
 * m1 and customer c1, so the UI can be tried without a real backend.
 */
package dev.ansa.example

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import dev.ansa.kmp.customer.appreload.ReloadPreset
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.payment.CardResponse
import dev.ansa.kmp.customer.payment.PaymentMethodResponse
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.merchant.MerchantResponse
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.ui.screens.wallet.AnsaWalletScreen
import dev.ansa.stubs.StubApiServer

/** Starts the stand-in API server with one customer and shows that customer's wallet. */
fun main() {
    // The server's key must match the one given to AnsaClient below; AnsaClientTest shows that an
    // unknown key is answered with 401.
    val server = StubApiServer("pk_test_example").apply {
        merchants["m1"] = MerchantResponse("m1", "Corner Cafe")
        // Balance and Transaction amounts are whole numbers, while reload presets and auto-reload
        // use decimals. Preset p25 carries a 5.0 promotion and the most-popular flag.
        customers["c1"] = StubApiServer.Customer(
            balance = Balance(2500, "USD"),
            transactions = mutableListOf(
                Transaction("t2", -475, "USD", "Flat white and croissant", "2026-12-10T08:30:00Z"),
                Transaction("t1", 3000, "USD", "Added funds", "2026-12-01T09:00:00Z"),
            ),
            paymentMethods = listOf(PaymentMethodResponse(CardResponse("card_1", "4242", 4, 2031), "pm_1", "card")),
            reloadConfiguration = UserReloadConfiguration(listOf(ReloadPreset("p10", 10.0), ReloadPreset("p25", 25.0, 5.0, true)), 5.0, 500.0),
            autoReload = AutoReloadConfiguration(false, 10.0, 25.0, "pm_1"),
        )
        // start() returns the server's base URL. It is stored in ansa.api.url before AnsaClient is
        // created inside the window.
        System.setProperty("ansa.api.url", start())
    }
    application {
        // Closing the window stops the server before the application exits.
        Window(onCloseRequest = { server.stop(); exitApplication() }, title = "Wallet example") {
            // The ids are passed as lambdas that return c1 and m1, the records seeded above.
            AnsaWalletScreen(ansaClient = AnsaClient("pk_test_example"), customerId = { "c1" }, merchantId = { "m1" })
        }
    }
}
