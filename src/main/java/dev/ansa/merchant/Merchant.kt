package dev.ansa.merchant

import dev.ansa.core.Mapper
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable
import me.tatarka.inject.annotations.Inject

/**
 * A Merchant always has a name. A response without one does not become a Merchant.
 */
public data class Merchant(
    public val id: String,
    public val name: String,
)

@Serializable
public data class MerchantResponse(
    public val id: String,
    public val name: String? = null,
)

/** Returns null for a response without a name, which the repository reports as a SerializationError. */
public class MerchantMapper @Inject constructor() : Mapper<MerchantResponse, Merchant?> {
    /**
     * A null name gives null, whatever the id.
     */
    override fun map(from: MerchantResponse): Merchant? = from.name?.let { Merchant(id = from.id, name = it) }
}

/**
 * The nested paths are relative and take "/merchants" from parent. For example, Id("m1") is
 * /merchants/m1, and BtPublicKey("m1") is /merchants/m1/bt-public-key.
 */
@Serializable
@Resource("/merchants")
internal class MerchantsRequest {
    @Serializable
    @Resource("{id}")
    class Id(val parent: MerchantsRequest = MerchantsRequest(), val id: String)

    @Serializable
    @Resource("{merchantId}/bt-public-key")
    class BtPublicKey(val parent: MerchantsRequest = MerchantsRequest(), val merchantId: String)

    /** The card art of the merchant that owns the publishable key. */
    @Serializable
    @Resource("virtual-card-art")
    class VirtualCardArt(val parent: MerchantsRequest = MerchantsRequest())
}

@Serializable
public data class MerchantBasisTheoryResponse(public val apiKey: String)

/**
 * The Basis Theory key as decoded, without the serialization annotation.
 */
public data class MerchantBasisTheoryInfo(public val apiKey: String)

@Serializable
public data class MerchantVirtualCardArtResponse(public val cardArtIds: List<String>)

/** One art URL per card art id, in the server's order. */
public data class MerchantCartArtInfo(public val urls: List<String>)
