package dev.ansa.sdk.ui.internal.basisTheory

import dev.ansa.merchant.internal.MerchantRepository
import dev.ansa.network.ApiResult
import dev.ansa.sdk.AnsaClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Holds the merchant's Basis Theory public key, which card tokenization needs; [initialize] fetches it.
 */
internal class BasisTheoryWrapper(
    private val merchantRepository: MerchantRepository,
    private val merchantId: String,
    private val coroutineScope: CoroutineScope,
    private val coroutineWorkerDispatcher: CoroutineDispatcher,
) {
    var apiKey: String? = null
        private set

    /** Fetches the key on the worker dispatcher, in the owner's scope; a failure leaves it null. */
    suspend fun initialize(): ApiResult<*> {
        // Runs in the owner's scope, so cancelling that scope cancels the fetch.
        val result = coroutineScope.async(coroutineWorkerDispatcher) { merchantRepository.getBasisTheoryApiKey(merchantId) }.await()
        // Set only on success, so a later failure keeps an earlier key.
        if (result is ApiResult.Success) apiKey = result.value.apiKey
        return result
    }

    /**
     * Lets create be declared as an extension, outside the class.
     */
    companion object
}

/**
 * Takes the merchant repository from the client.
 */
internal fun BasisTheoryWrapper.Companion.create(
    ansaClient: AnsaClient,
    merchantId: String,
    coroutineScope: CoroutineScope,
    coroutineWorkerDispatcher: CoroutineDispatcher,
): BasisTheoryWrapper = BasisTheoryWrapper(ansaClient.merchantRepository, merchantId, coroutineScope, coroutineWorkerDispatcher)
