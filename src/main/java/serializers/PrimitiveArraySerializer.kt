/*
 * Drives kotlinx.serialization of primitive arrays. serialize writes the size and lets
 * writeContent emit the elements. deserialize lets readElement add each decoded element to a
 * builder, then builds the array. Subclasses only map their array type onto these hooks.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * Serializes a primitive array [A] of elements [E], decoding into a [PrimitiveArrayBuilder].
 */
abstract class PrimitiveArraySerializer<E, A, B : PrimitiveArrayBuilder<A>>(
    primitiveSerializer: KSerializer<E>
) : KSerializer<A> {

    /**
     * Built once from the element serializer's descriptor; being final, no subclass replaces it.
     */
    final override val descriptor: SerialDescriptor = PrimitiveArrayDescriptor(primitiveSerializer.descriptor)

    protected abstract fun A.collectionSize(): Int
    protected abstract fun A.toBuilder(): B
    protected abstract fun empty(): A
    protected abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: B, checkIndex: Boolean)
    protected abstract fun writeContent(encoder: CompositeEncoder, content: A, size: Int)

    final override fun serialize(encoder: Encoder, value: A) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    final override fun deserialize(decoder: Decoder): A {
        // Decoding always starts from the builder of an empty array, never from an existing value.
        val builder = empty().toBuilder()
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                val size = decodeCollectionSize(descriptor)
                // Sequential input gives the size first, so room is made once and the loop's
                // indices need no check.
                builder.ensureCapacity(size)
                for (index in 0 until size) readElement(this, index, builder, false)
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    // Here the index comes from the decoder, so readElement is asked to check it.
                    readElement(this, index, builder, true)
                }
            }
        }
        return builder.build()
    }
}
