package dev.ansa.merchant.internal

import dev.ansa.merchant.Merchant
import dev.ansa.merchant.MerchantBasisTheoryInfo
import dev.ansa.merchant.MerchantCartArtInfo
import dev.ansa.network.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * All calls answer with ApiResult, so failures arrive as values rather than exceptions.
 */
internal interface MerchantRepository {
    /** The merchant with [merchantId]; null until it is fetched, or when the fetch fails to map. */
    fun observeMerchant(merchantId: String): Flow<Merchant?>

    suspend fun getMerchant(merchantId: String): ApiResult<Merchant>

    suspend fun getBasisTheoryApiKey(merchantId: String): ApiResult<MerchantBasisTheoryInfo>

    /**
     * Takes no id: the merchant is the one that owns the publishable key.
     */
    suspend fun getVirtualCardArt(): ApiResult<MerchantCartArtInfo>
}
