package dev.ansa.sdk

import dev.ansa.kmp.customer.CustomerRepository
import dev.ansa.kmp.customer.payment.CardMapper
import dev.ansa.kmp.customer.payment.PaymentMethodTypeMapper
import dev.ansa.merchant.MerchantMapper
import dev.ansa.merchant.RealMerchantRepository
import dev.ansa.merchant.internal.MerchantRepository
import dev.ansa.network.internal.KtorWrapper
import dev.ansa.network.internal.NetworkType

/**
 * The SDK's API client, made with the merchant's [publishableKey]. It talks to the server named by
 * the `ansa.api.url` system property; a `pk_test_` key marks the wallet as sandbox.
 */
public class AnsaClient(publishableKey: String) {
    /**
     * One wrapper, and so one HttpClient and key, serves both repositories.
     */
    internal val ktorWrapper = KtorWrapper(publishableKey)
    internal val merchantRepository: MerchantRepository = RealMerchantRepository(ktorWrapper, MerchantMapper())
    internal val customerRepository = CustomerRepository(ktorWrapper, PaymentMethodTypeMapper(CardMapper()))

    /**
     * This follows only the key's prefix. Requests go to the same apiBaseUrl either way.
     */
    public val isSandbox: Boolean = NetworkType.fromPublishableKey(publishableKey) == NetworkType.Sandbox
}

/**
 * Holds the client most recently handed to a wallet screen, for code outside the composition.
 */
public object AnsaClientStore {
    /**
     * Null until setClient is first called. Each later call replaces it.
     */
    public var client: AnsaClient? = null
        private set

    public fun setClient(client: AnsaClient) {
        this.client = client
    }
}
