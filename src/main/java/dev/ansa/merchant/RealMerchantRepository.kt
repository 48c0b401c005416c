/*
 * Fetches merchant data over the network with publishable-key auth and caches the latest mapped
 * merchant in a state flow. observeMerchant exposes that cache filtered to one id and, on each
 * subscription, launches a fetch on the IO scope whose result is written to the cache on the main
 * dispatcher. The key and card art lookups map successful responses without touching the cache.
 */
package dev.ansa.merchant

import dev.ansa.merchant.internal.MerchantRepository
import dev.ansa.network.ApiResult
import dev.ansa.network.internal.AuthType
import dev.ansa.network.internal.KtorWrapper
import dev.ansa.network.internal.NetworkType
import dev.ansa.network.internal.virtualCardArtUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import me.tatarka.inject.annotations.Inject

@Inject
internal class RealMerchantRepository(
    private val ktorWrapper: KtorWrapper,
    private val merchantMapper: MerchantMapper,
) : MerchantRepository, CoroutineScope by CoroutineScope(Dispatchers.IO) {
    /**
     * Last value written by getMerchant or cleared for another id; null before any fetch or after
     * a failed mapping.
     */
    private val _merchant: MutableStateFlow<Merchant?> = MutableStateFlow(null)

    override fun observeMerchant(merchantId: String): Flow<Merchant?> {
        // The state flow replays its value before the launched clearing below runs, so another
        // merchant still cached is passed on as null.
        return _merchant.asSharedFlow().onSubscription {
            launch {
                // A cached merchant with the same id is kept, so subscribers still see it while
                // the refresh runs.
                if (_merchant.value?.id != merchantId) {
                    withContext(Dispatchers.Main) {
                        _merchant.value = null
                    }
                }
                // The result is discarded; an error leaves the cache unchanged, so subscribers
                // only ever see cache writes.
                getMerchant(merchantId)
            }
        }.map { merchant -> merchant?.takeIf { it.id == merchantId } }
    }

    override suspend fun getMerchant(merchantId: String): ApiResult<Merchant> {
        return when (
            val result = ktorWrapper.get<MerchantResponse, _>(
                MerchantsRequest.Id(id = merchantId),
                authType = AuthType.PublishableKey,
            )
        ) {
            is ApiResult.Success -> {
                val merchant = merchantMapper.map(result.value)
                // The cache is set before the null check, so a response that fails to map also
                // resets it to null.
                withContext(Dispatchers.Main) {
                    _merchant.value = merchant
                }
                // A null from the mapper becomes a SerializationError carrying the same message in
                // all three fields.
                merchant?.let { ApiResult.Success(it) } ?: run {
                    val errorMessage = "Failed to map ${MerchantResponse::class.simpleName} to ${Merchant::class.simpleName}"
                    ApiResult.Error.SerializationError(
                        throwable = Throwable(errorMessage),
                        userMessage = errorMessage,
                        errorMessage = errorMessage,
                    )
                }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun getBasisTheoryApiKey(merchantId: String): ApiResult<MerchantBasisTheoryInfo> {
        return ktorWrapper.get<MerchantBasisTheoryResponse, _>(
            MerchantsRequest.BtPublicKey(merchantId = merchantId),
            authType = AuthType.PublishableKey,
        ).map {
            MerchantBasisTheoryInfo(it.apiKey)
        }
    }

    override suspend fun getVirtualCardArt(): ApiResult<MerchantCartArtInfo> {
        val result = ktorWrapper.get<MerchantVirtualCardArtResponse, _>(
            MerchantsRequest.VirtualCardArt(),
            authType = AuthType.PublishableKey,
        )
        // The network type comes from the current publishable key and selects the URL built for
        // each id, kept in response order.
        val networkType = NetworkType.fromPublishableKey(ktorWrapper.merchantPublishableKey)
        return result.map {
            MerchantCartArtInfo(it.cardArtIds.map { id ->
                networkType.virtualCardArtUrl(id)
            })
        }
    }
}
