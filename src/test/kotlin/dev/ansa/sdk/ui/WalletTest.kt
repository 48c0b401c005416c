package dev.ansa.sdk.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import dev.ansa.kmp.customer.appreload.ReloadPreset
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.startStubServer
import dev.ansa.sdk.ui.screens.wallet.AnsaWalletScreen
import java.util.Locale
import org.junit.After
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class WalletTest {
    private val server = startStubServer().apply {
        customers.getValue("c1").transactions.add(Transaction("t1", -450, "USD", "Latte", "2026-12-01T10:00:00Z"))
    }

    @After
    fun stop() = server.stop()

    private fun ComposeUiTest.waitForText(text: String) = try { waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() } } catch (e: Throwable) { println("DEBUG " + text + "\n" + onRoot(useUnmergedTree = true).printToString()); throw e }

    @Test
    fun clientBackedWalletShowsBalanceAndHistoryAndAddsFunds() = runComposeUiTest {
        Locale.setDefault(Locale.US)
        server.customers["c1"] = server.customers.getValue("c1").let {
            dev.ansa.stubs.StubApiServer.Customer(it.balance, it.transactions, it.paymentMethods, UserReloadConfiguration(listOf(ReloadPreset("p1", 20.0)), 5.0, 500.0), it.autoReload)
        }
        setContent { AnsaWalletScreen(ansaClient = AnsaClient("pk_test_1"), customerId = { "c1" }, merchantId = { "m1" }) }
        waitForText("$10.00")
        onNodeWithText("Latte").assertExists()
        onNodeWithText("Add funds").performClick()
        waitForText("$20.00")
        onNodeWithText("$20.00").performClick()
        onNodeWithText("Save").performClick()
        waitForText("$30.00")
    }
}
