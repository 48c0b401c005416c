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

@Serializable
@Resource("/customers/{customerId}")
internal class CustomersRequest(val customerId: String) {
    @Serializable @Resource("balance")
    class Balance(val parent: CustomersRequest)

    @Serializable @Resource("transactions")
    class Transactions(val parent: CustomersRequest)

    @Serializable @Resource("payment-methods")
    class PaymentMethods(val parent: CustomersRequest)

    @Serializable @Resource("reload-configuration")
    class ReloadConfiguration(val parent: CustomersRequest)

    @Serializable @Resource("auto-reload")
    class AutoReload(val parent: CustomersRequest)

    @Serializable @Resource("add-balance")
    class AddBalance(val parent: CustomersRequest)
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
    suspend fun getBalance(customerId: String): ApiResult<Balance> =
        ktorWrapper.get(CustomersRequest.Balance(CustomersRequest(customerId)), AuthType.PublishableKey)

    suspend fun getTransactions(customerId: String): ApiResult<List<Transaction>> =
        ktorWrapper.get(CustomersRequest.Transactions(CustomersRequest(customerId)), AuthType.PublishableKey)

    suspend fun getPaymentMethods(customerId: String): ApiResult<List<PaymentMethod>> =
        ktorWrapper.get<List<PaymentMethodResponse>, _>(CustomersRequest.PaymentMethods(CustomersRequest(customerId)), AuthType.PublishableKey)
            .map { methods -> methods.map { PaymentMethod(id = it.id, type = paymentMethodTypeMapper.map(it)) } }

    suspend fun getUserReloadConfiguration(customerId: String): ApiResult<UserReloadConfiguration> =
        ktorWrapper.get(CustomersRequest.ReloadConfiguration(CustomersRequest(customerId)), AuthType.PublishableKey)

    suspend fun getAutoReloadConfiguration(customerId: String): ApiResult<AutoReloadConfiguration> =
        ktorWrapper.get(CustomersRequest.AutoReload(CustomersRequest(customerId)), AuthType.PublishableKey)

    /** Adds [amount] dollars from [paymentMethodId]; the answer is the new balance. */
    suspend fun addBalance(customerId: String, amount: Double, paymentMethodId: String?): ApiResult<Balance> =
        ktorWrapper.send(
            HttpMethod.Post,
            CustomersRequest.AddBalance(CustomersRequest(customerId)),
            AddBalanceRequest(amount = Math.round(amount * 100), paymentMethodId = paymentMethodId),
            AuthType.PublishableKey,
        )

    suspend fun updateAutoReload(customerId: String, configuration: AutoReloadConfiguration): ApiResult<AutoReloadConfiguration> =
        ktorWrapper.send(HttpMethod.Put, CustomersRequest.AutoReload(CustomersRequest(customerId)), configuration, AuthType.PublishableKey)
}
