package dev.ansa.sdk

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.payment.CardResponse
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.kmp.customer.payment.PaymentMethodResponse
import dev.ansa.kmp.customer.payment.PaymentMethodType
import dev.ansa.merchant.Merchant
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

/** Starts the stand-in API server with one merchant and one customer, and a client pointed at it. */
fun startStubServer(key: String = "pk_test_1"): StubApiServer = StubApiServer(key).apply {
    merchants["m1"] = MerchantResponse("m1", "Coffee Shop")
    basisTheoryKeys["m1"] = "bt_key_1"
    customers["c1"] = StubApiServer.Customer(
        balance = Balance(1000, "USD"),
        paymentMethods = listOf(PaymentMethodResponse(CardResponse("card_1", "4242", 4, 2031), "pm_1", "card")),
        reloadConfiguration = UserReloadConfiguration(emptyList(), minimumAmount = 5.0, maximumAmount = 500.0),
        autoReload = AutoReloadConfiguration(enabled = false, thresholdAmount = 10.0, reloadAmount = 25.0),
    )
    System.setProperty("ansa.api.url", start())
}

class AnsaClientTest {
    private val server = startStubServer()
    private val client = AnsaClient("pk_test_1")

    @After
    fun stop() = server.stop()

    @Test
    fun merchantIsReadAndObservedAcrossIdsAndAFailedMappingIsASerializationError() = runBlocking {
        assertEquals(ApiResult.Success(Merchant("m1", "Coffee Shop")), client.merchantRepository.getMerchant("m1"))
        server.merchants["m2"] = MerchantResponse("m2", "Book Shop")
        val observed = withTimeout(5000) { client.merchantRepository.observeMerchant("m2").filterNotNull().first() }
        assertEquals("Book Shop", observed.name)
        server.merchants["m3"] = MerchantResponse("m3", name = null)
        assertTrue(client.merchantRepository.getMerchant("m3") is ApiResult.Error.SerializationError)
    }

    @Test
    fun basisTheoryKeyAndOneCardArtUrlPerIdInOrder() = runBlocking {
        server.cardArtIds = listOf("a", "b")
        assertEquals("bt_key_1", (client.merchantRepository.getBasisTheoryApiKey("m1") as ApiResult.Success).value.apiKey)
        val urls = (client.merchantRepository.getVirtualCardArt() as ApiResult.Success).value.urls
        assertEquals(listOf("/sandbox/card-art/a.png", "/sandbox/card-art/b.png"), urls.map { it.substringAfter(System.getProperty("ansa.api.url")) })
    }

    @Test
    fun paymentMethodsMapByTypeAndAWalletWithCardDetailsStaysAWallet() = runBlocking {
        val card = CardResponse("card_2", "1111", 12, 2030)
        server.customers["c2"] = StubApiServer.Customer(
            balance = Balance(0, "USD"),
            paymentMethods = listOf(
                PaymentMethodResponse(card, "pm_card", "card"),
                PaymentMethodResponse(card, "pm_apple", "apple_pay"),
                PaymentMethodResponse(null, "pm_google", "google_pay"),
                PaymentMethodResponse(null, "pm_other", "bank"),
            ),
            reloadConfiguration = UserReloadConfiguration(emptyList(), 5.0, 500.0),
            autoReload = AutoReloadConfiguration(false, 0.0, 0.0),
        )
        val methods = (client.customerRepository.getPaymentMethods("c2") as ApiResult.Success).value
        assertEquals(
            listOf(
                PaymentMethod("pm_card", PaymentMethodType.CreditCard(dev.ansa.kmp.customer.payment.Card("12/30", "card_2", "2030", "1111"))),
                PaymentMethod("pm_apple", PaymentMethodType.ApplePay),
                PaymentMethod("pm_google", PaymentMethodType.GooglePay),
                PaymentMethod("pm_other", PaymentMethodType.Unknown),
            ),
            methods,
        )
    }

    @Test
    fun addingFundsTwiceRaisesTheBalanceByBothAmounts() = runBlocking {
        client.customerRepository.addBalance("c1", 20.0, "pm_1")
        assertEquals(ApiResult.Success(Balance(4500, "USD")), client.customerRepository.addBalance("c1", 15.0, "pm_1"))
        assertEquals(2, (client.customerRepository.getTransactions("c1") as ApiResult.Success).value.size)
    }

    @Test
    fun httpFailuresArriveAsErrors() = runBlocking {
        assertEquals(404, (client.merchantRepository.getMerchant("nobody") as ApiResult.Error.NetworkError).statusCode)
        assertEquals(401, (AnsaClient("pk_test_wrong").customerRepository.getBalance("c1") as ApiResult.Error.NetworkError).statusCode)
    }
}
