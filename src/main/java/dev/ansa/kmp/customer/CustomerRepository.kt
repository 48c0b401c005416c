/*
 * Builds the customer wallet's API calls. Each method names a typed resource from
 * CustomersRequest, with the customer id as its path value, and hands it to KtorWrapper with the
 * publishable key for auth. Reads go through get, and writes go through send with a JSON body.
 * Results stay as ApiResult, so callers branch on Success or Error. Only payment methods are
 * reshaped after decoding, through PaymentMethodTypeMapper.
 */
package dev.ansa.kmp.customer

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.kmp.customer.payment.PaymentMethodResponse
import dev.ansa.kmp.customer.payment.PaymentMethodTypeMapper
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.network.ApiResult
import dev.ansa.network.internal.AuthType
import dev.ansa.network.internal.KtorWrapper
import io.ktor.http.HttpMethod
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable
import me.tatarka.inject.annotations.Inject

/**
 * Each class is one endpoint. Ktor's Resources plugin fills {customerId} from the property of the
 * same name, so the two names must match.
 */
internal object CustomersRequest {
    @Serializable @Resource("/customers/{customerId}/balance")
    class Balance(val customerId: String)

    @Serializable @Resource("/customers/{customerId}/transactions")
    class Transactions(val customerId: String)

    @Serializable @Resource("/customers/{customerId}/payment-methods")
    class PaymentMethods(val customerId: String)

    @Serializable @Resource("/customers/{customerId}/reload-configuration")
    class ReloadConfiguration(val customerId: String)

    @Serializable @Resource("/customers/{customerId}/auto-reload")
    class AutoReload(val customerId: String)

    /**
     * addBalance posts here and turns dollars into minor units with Math.round(amount * 100), so
     * 12.34 becomes 1234. Rounding instead of truncating keeps a product that lands just under a
     * whole cent from losing that cent.
     */
    @Serializable @Resource("/customers/{customerId}/add-balance")
    class AddBalance(val customerId: String)
}

/** [amount] is in minor units, like [Balance.amount]. */
@Serializable
internal data class AddBalanceRequest(val amount: Long, val paymentMethodId: String?)

/**
 * The customer's wallet calls, all made with the merchant's publishable key.
 */
@Inject
internal class CustomerRepository(
    private val ktorWrapper: KtorWrapper,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper,
) {
    /**
     * The response type is inferred from the declared ApiResult<Balance>, and the balance arrives
     * in minor units.
     */
    suspend fun getBalance(customerId: String): ApiResult<Balance> =
        ktorWrapper.get(CustomersRequest.Balance(customerId), AuthType.PublishableKey)

    suspend fun getTransactions(customerId: String): ApiResult<List<Transaction>> =
        ktorWrapper.get(CustomersRequest.Transactions(customerId), AuthType.PublishableKey)

    /**
     * Decodes the raw response list, then maps every entry to a PaymentMethod that keeps its id.
     * The type arguments are written out because the decoded type differs from the returned one.
     * An error skips the mapping.
     */
    suspend fun getPaymentMethods(customerId: String): ApiResult<List<PaymentMethod>> =
        ktorWrapper.get<List<PaymentMethodResponse>, _>(CustomersRequest.PaymentMethods(customerId), AuthType.PublishableKey)
            .map { methods -> methods.map { PaymentMethod(id = it.id, type = paymentMethodTypeMapper.map(it)) } }

    suspend fun getUserReloadConfiguration(customerId: String): ApiResult<UserReloadConfiguration> =
        ktorWrapper.get(CustomersRequest.ReloadConfiguration(customerId), AuthType.PublishableKey)

    suspend fun getAutoReloadConfiguration(customerId: String): ApiResult<AutoReloadConfiguration> =
        ktorWrapper.get(CustomersRequest.AutoReload(customerId), AuthType.PublishableKey)

    /** Adds [amount] dollars from [paymentMethodId]; the answer is the new balance. */
    suspend fun addBalance(customerId: String, amount: Double, paymentMethodId: String?): ApiResult<Balance> =
        ktorWrapper.send(
            HttpMethod.Post,
            CustomersRequest.AddBalance(customerId),
            AddBalanceRequest(amount = Math.round(amount * 100), paymentMethodId = paymentMethodId),
            AuthType.PublishableKey,
        )

    /**
     * Sends the whole configuration with PUT and returns the server's decoded copy.
     */
    suspend fun updateAutoReload(customerId: String, configuration: AutoReloadConfiguration): ApiResult<AutoReloadConfiguration> =
        ktorWrapper.send(HttpMethod.Put, CustomersRequest.AutoReload(customerId), configuration, AuthType.PublishableKey)
}
