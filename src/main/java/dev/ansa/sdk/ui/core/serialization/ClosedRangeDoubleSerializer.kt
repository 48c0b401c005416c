/*
 * Serializes a ClosedRange<Double> as a two-element double array, start then endInclusive, by
 * delegating to DoubleArraySerializer.
 */
package dev.ansa.sdk.ui.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a range of doubles as `[start, endInclusive]`. */
internal object ClosedRangeDoubleSerializer : KSerializer<ClosedRange<Double>> {
    private val delegate = DoubleArraySerializer()

    override val descriptor: SerialDescriptor = SerialDescriptor("ClosedRangeDouble", delegate.descriptor)

    override fun serialize(encoder: Encoder, value: ClosedRange<Double>) =
        encoder.encodeSerializableValue(delegate, doubleArrayOf(value.start, value.endInclusive))

    /**
     * Index 0 becomes the start and index 1 the end, so [1.0, 5.0] reads back as 1.0..5.0. An
     * array with fewer than two values throws.
     */
    override fun deserialize(decoder: Decoder): ClosedRange<Double> =
        decoder.decodeSerializableValue(delegate).let { it[0]..it[1] }
}
