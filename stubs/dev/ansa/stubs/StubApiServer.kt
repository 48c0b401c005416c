/*
 * Stand-in for the wallet API server, which can't be had here: in memory, it serves every route of
 * MerchantsRequest and CustomersRequest from its state. A call without the publishable key is a 401,
 * an unknown merchant or customer a 404. Used by the tests and the example, on a local port.
 */
package dev.ansa.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import dev.ansa.kmp.customer.AddBalanceRequest
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.payment.PaymentMethodResponse
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.merchant.MerchantBasisTheoryResponse
import dev.ansa.merchant.MerchantResponse
import dev.ansa.merchant.MerchantVirtualCardArtResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json

class StubApiServer(private val publishableKey: String) {
    class Customer(
        var balance: Balance,
        val transactions: MutableList<Transaction> = mutableListOf(),
        val paymentMethods: List<PaymentMethodResponse> = emptyList(),
        val reloadConfiguration: UserReloadConfiguration,
        var autoReload: AutoReloadConfiguration,
    )

    val merchants = mutableMapOf<String, MerchantResponse>()
    val basisTheoryKeys = mutableMapOf<String, String>()
    val customers = mutableMapOf<String, Customer>()
    var cardArtIds = listOf<String>()

    private val json = Json { ignoreUnknownKeys = true }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
    }

    /** Starts serving and returns the base URL to put in the `ansa.api.url` property. */
    fun start(): String {
        server.start()
        return "http://${server.address.address.hostAddress}:${server.address.port}"
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) = synchronized(this) {
        val (status, body) = if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $publishableKey") {
            401 to "{\"error\":\"unauthorized\"}"
        } else {
            route(exchange.requestMethod, exchange.requestURI.path.trim('/').split('/'), exchange.requestBody.readBytes().decodeToString())
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, 0)
        exchange.responseBody.write(body.toByteArray())
    }

    private fun route(method: String, path: List<String>, body: String): Pair<Int, String> {
        val notFound = 404 to "{\"error\":\"not found\"}"
        return when {
            path == listOf("merchants", "virtual-card-art") -> ok(MerchantVirtualCardArtResponse(cardArtIds))
            path.size == 2 && path[0] == "merchants" -> merchants[path[1]]?.let { ok(it) } ?: notFound
            path.size == 3 && path[0] == "merchants" && path[2] == "bt-public-key" ->
                basisTheoryKeys[path[1]]?.let { ok(MerchantBasisTheoryResponse(it)) } ?: notFound
            path.size == 3 && path[0] == "customers" -> {
                val customer = customers[path[1]] ?: return notFound
                when ("$method ${path[2]}") {
                    "GET balance" -> ok(customer.balance)
                    "GET transactions" -> ok(customer.transactions)
                    "GET payment-methods" -> ok(customer.paymentMethods)
                    "GET reload-configuration" -> ok(customer.reloadConfiguration)
                    "GET auto-reload" -> ok(customer.autoReload)
                    "PUT auto-reload" -> ok(json.decodeFromString<AutoReloadConfiguration>(body).also { customer.autoReload = it })
                    "POST add-balance" -> addBalance(customer, json.decodeFromString(body))
                    else -> notFound
                }
            }
            else -> notFound
        }
    }

    // Funds come from one of the customer's own payment methods, and only a positive amount; paying
    // a preset's amount also credits its promotion.
    private fun addBalance(customer: Customer, request: AddBalanceRequest): Pair<Int, String> {
        if (request.amount <= 0 || customer.paymentMethods.none { it.id == request.paymentMethodId }) {
            return 400 to "{\"error\":\"invalid amount or payment method\"}"
        }
        val bonus = customer.reloadConfiguration.presets.firstOrNull { Math.round(it.amount * 100) == request.amount }?.promotionAmount ?: 0.0
        val credited = request.amount + Math.round(bonus * 100)
        customer.balance = customer.balance.copy(amount = customer.balance.amount + credited)
        customer.transactions.add(0, Transaction(
            id = UUID.randomUUID().toString(),
            amount = credited,
            currency = customer.balance.currency,
            description = "Added funds",
            createdAt = Instant.now().toString(),
        ))
        return ok(customer.balance)
    }

    private inline fun <reified T> ok(value: T) = 200 to json.encodeToString(value)
}
