/*
 * UI tests for AnsaWalletScreen in two modes: backed by an AnsaClient talking to a stub API
 * server, and state-hoisted with values and callbacks passed in. JUnit builds a fresh instance for
 * each test, so each test gets its own seeded server, which @After stops. The client-backed tests
 * first wait for the Refresh button. They then drive the dialogs by clicking visible text, and one
 * of them also reads the server's stored customer afterwards.
 */
package dev.ansa.sdk.ui

import androidx.compose.ui.test.*
import dev.ansa.kmp.customer.appreload.ReloadPreset
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.startStubServer
import dev.ansa.sdk.ui.components.InlineAlertContent
import dev.ansa.sdk.ui.screens.wallet.AnsaWalletScreen
import dev.ansa.stubs.StubApiServer
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class WalletTest {
    /**
     * Shared by the seeded server data and the state-hoisted test, so both show a Latte row.
     */
    private val latte = Transaction("t1", -450, "USD", "Latte", "2026-12-01T10:00:00Z")
    private val server = startStubServer().apply {
        val customer = customers.getValue("c1")
        customer.transactions += latte
        // The customer is rebuilt rather than mutated so its reload configuration can be swapped
        // for one with a single 20.0 preset, while balance, transactions, payment methods and
        // auto-reload are kept.
        customers["c1"] = StubApiServer.Customer(customer.balance, customer.transactions, customer.paymentMethods,
            UserReloadConfiguration(listOf(ReloadPreset("p20", 20.0)), 5.0, 500.0), customer.autoReload)
        // Reads c1's configuration after c1 was replaced above, so broke is offered the same 20.0
        // preset but starts from a zero balance.
        customers["broke"] = StubApiServer.Customer(Balance(0, "USD"), reloadConfiguration = customers.getValue("c1").reloadConfiguration, autoReload = customer.autoReload)
    }

    @After
    fun stop() = server.stop()

    private fun ComposeUiTest.showWallet(customerId: String) {
        Locale.setDefault(Locale.US)
        setContent { AnsaWalletScreen(ansaClient = AnsaClient("pk_test_1"), customerId = { customerId }, merchantId = { "m1" }) }
        // The refresh button replaces the spinner once everything has loaded.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasContentDescription("Refresh")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Polls for up to 10 seconds until any node has the text. Fetching the node list avoids the
     * assertion failure that a lookup of a missing node would throw.
     */
    private fun ComposeUiTest.waitFor(text: String) = waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun clientBackedWalletShowsBalanceAndHistoryAndAddsFunds() = runComposeUiTest {
        // The stub starts c1 at $10.00, so picking the $20.00 preset and saving must raise the
        // shown balance to $30.00.
        showWallet("c1")
        onNodeWithText("$10.00").assertExists()
        onNodeWithText("Latte").assertExists()
        onNodeWithText("Add funds").performClick()
        waitFor("$20.00")
        onNodeWithText("$20.00").performClick()
        onNodeWithText("Save").performClick()
        waitFor("$30.00")
        waitFor("Added funds")
    }

    @Test
    fun clientBackedWalletSavesAutoReloadWithAPickedAmount() = runComposeUiTest {
        showWallet("c1")
        // The dialog shows $25.00 once open. Clicking it lists the choices, from which the $20.00
        // preset is picked after the toggle is switched on.
        onNodeWithText("Auto-reload").performClick()
        waitFor("$25.00")
        onNode(isToggleable()).performClick()
        onNodeWithText("$25.00").performClick()
        waitFor("$20.00")
        onNodeWithText("$20.00").performClick()
        waitFor("Save")
        onNodeWithText("Save").performClick()
        waitFor("On")
        // Checks the server's stored state, not just the UI: the toggle and the picked preset must
        // arrive as enabled true and 20.0.
        assertEquals(true to 20.0, server.customers.getValue("c1").autoReload.let { it.enabled to it.reloadAmount })
    }

    @Test
    fun clientBackedWalletShowsAFailedAdd() = runComposeUiTest {
        // Same add-funds steps as for c1, but for broke the screen must show the failure message.
        showWallet("broke")
        onNodeWithText("Add funds").performClick()
        waitFor("$20.00")
        onNodeWithText("$20.00").performClick()
        onNodeWithText("Save").performClick()
        waitFor("We couldn't add the funds to your wallet. Please try again shortly.")
    }

    @Test
    fun stateHoistedWalletShowsWhatItIsPassedAndCallsBack() = runComposeUiTest {
        // No client or server is involved here: the screen shows exactly what is passed, so a
        // Balance of 1234 appears as $12.34.
        Locale.setDefault(Locale.US)
        val calls = mutableListOf<String>()
        setContent {
            AnsaWalletScreen(
                isRefreshing = false,
                balance = Balance(1234, "USD"),
                alertContent = InlineAlertContent("Bonus funds available!"),
                transactions = listOf(latte),
                autoReloadConfiguration = null,
                userReloadConfiguration = null,
                onRefresh = { calls += "refresh" },
                onSelectPaymentMethod = {},
                onAddFunds = { calls += "add" },
                onAutoReloadClicked = { calls += "auto" },
            )
        }
        waitFor("$12.34")
        onNodeWithText("Latte").assertExists()
        onNodeWithText("Bonus funds available!").assertExists()
        onNodeWithText("Add a gift card").assertDoesNotExist()
        onNodeWithText("Add funds").performClick()
        onNodeWithText("Auto-reload").performClick()
        onNodeWithContentDescription("Refresh").performClick()
        // The recorded order matches the click order, showing that each control reaches its own
        // callback.
        assertEquals(listOf("add", "auto", "refresh"), calls)
    }
}
