/*
 * Checks AnsaClient's merchant and customer repositories end to end against a local StubApiServer.
 * The tests cover reads, observation, mapping of payment method types, balance updates and HTTP
 * errors. JUnit makes a new test instance for each test, so each test starts its own seeded server
 * and client, and stop shuts the server down afterwards. Tests set up extra data by changing the
 * server's maps directly.
 */
package dev.ansa.sdk

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.payment.Card
import dev.ansa.kmp.customer.payment.CardResponse
import dev.ansa.kmp.customer.payment.PaymentMethodResponse
import dev.ansa.kmp.customer.payment.PaymentMethodType
import dev.ansa.merchant.MerchantResponse
import dev.ansa.network.ApiResult
import dev.ansa.stubs.StubApiServer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Starts the stand-in API server with merchant m1 and customer c1, and points the SDK at it. */
fun startStubServer(): StubApiServer = StubApiServer("pk_test_1").apply {
    // m1 gets an entry in basisTheoryKeys so that getBasisTheoryApiKey has a value to return.
    merchants["m1"] = MerchantResponse("m1", "Coffee Shop")
    basisTheoryKeys["m1"] = "bt_key_1"
    // c1 starts with a 1000 balance, no transactions and auto-reload disabled; later tests rely on
    // these values.
    customers["c1"] = StubApiServer.Customer(
        balance = Balance(1000, "USD"),
        paymentMethods = listOf(PaymentMethodResponse(CardResponse("card_1", "4242", 4, 2031), "pm_1", "card")),
        reloadConfiguration = UserReloadConfiguration(emptyList(), minimumAmount = 5.0, maximumAmount = 500.0),
        autoReload = AutoReloadConfiguration(enabled = false, thresholdAmount = 10.0, reloadAmount = 25.0),
    )
    System.setProperty("ansa.api.url", start())
}

class AnsaClientTest {
    /**
     * Fields initialize in order, so the server has started and set ansa.api.url before client is
     * built on the next line.
     */
    private val server = startStubServer()
    private val client = AnsaClient("pk_test_1")
    private val merchants = client.merchantRepository
    private val customers = client.customerRepository

    @After
    fun stop() = server.stop()

    /**
     * Unwraps a Success; any error fails the test with a ClassCastException.
     */
    private fun <T> ApiResult<T>.value() = (this as ApiResult.Success).value

    @Test
    fun merchantIsReadAndObservedAcrossIdsAndAFailedMappingIsASerializationError() = runBlocking {
        assertEquals("Coffee Shop", merchants.getMerchant("m1").value().name)
        server.merchants["m2"] = MerchantResponse("m2", "Book Shop")
        // m2 is added after the client exists, so observeMerchant must fetch it. filterNotNull
        // skips null emissions, and withTimeout fails the test after five seconds instead of
        // letting it hang.
        assertEquals("Book Shop", withTimeout(5000) { merchants.observeMerchant("m2").filterNotNull().first() }.name)
        // A merchant without a name can't be mapped; the test expects SerializationError rather
        // than a thrown exception.
        server.merchants["m3"] = MerchantResponse("m3", name = null)
        assertTrue(merchants.getMerchant("m3") is ApiResult.Error.SerializationError)
    }

    @Test
    fun basisTheoryKeyAndOneCardArtUrlPerIdInOrder() = runBlocking {
        server.cardArtIds = listOf("a", "b")
        assertEquals("bt_key_1", merchants.getBasisTheoryApiKey("m1").value().apiKey)
        val base = System.getProperty("ansa.api.url")
        // Each id becomes the base URL plus /sandbox/card-art/<id>.png, in the order given by
        // cardArtIds.
        assertEquals(listOf("$base/sandbox/card-art/a.png", "$base/sandbox/card-art/b.png"), merchants.getVirtualCardArt().value().urls)
    }

    @Test
    fun paymentMethodsMapByTypeAndAWalletWithCardDetailsStaysAWallet() = runBlocking {
        val card = CardResponse("card_2", "1111", 12, 2030)
        // There are four types: a card with details, apple_pay that also carries card details, and
        // google_pay and bank without details.
        val types = listOf("card" to card, "apple_pay" to card, "google_pay" to null, "bank" to null)
        server.customers["c2"] = StubApiServer.Customer(
            balance = Balance(0, "USD"),
            paymentMethods = types.map { (type, card) -> PaymentMethodResponse(card, "pm_$type", type) },
            reloadConfiguration = server.customers.getValue("c1").reloadConfiguration,
            autoReload = server.customers.getValue("c1").autoReload,
        )
        // Expected mapping: the card becomes CreditCard, with month 12 and year 2030 shown as
        // 12/30. apple_pay stays ApplePay despite its card, and bank maps to Unknown.
        assertEquals(
            listOf(PaymentMethodType.CreditCard(Card("12/30", "card_2", "2030", "1111")), PaymentMethodType.ApplePay, PaymentMethodType.GooglePay, PaymentMethodType.Unknown),
            customers.getPaymentMethods("c2").value().map { it.type },
        )
    }

    @Test
    fun addingFundsTwiceRaisesTheBalanceByBothAmounts() = runBlocking {
        customers.addBalance("c1", 20.0, "pm_1")
        // Dollars go in and cents come out: 1000 + 20.0 × 100 + 15.0 × 100 = 4500.
        assertEquals(Balance(4500, "USD"), customers.addBalance("c1", 15.0, "pm_1").value())
        // c1 starts with no transactions, so each add records exactly one.
        assertEquals(2, customers.getTransactions("c1").value().size)
    }

    @Test
    fun httpFailuresArriveAsErrors() = runBlocking {
        // An unknown merchant gives 404 and an unknown key gives 401, both as NetworkError
        // carrying the status code.
        assertEquals(404, (merchants.getMerchant("nobody") as ApiResult.Error.NetworkError).statusCode)
        assertEquals(401, (AnsaClient("pk_test_wrong").customerRepository.getBalance("c1") as ApiResult.Error.NetworkError).statusCode)
    }
}
