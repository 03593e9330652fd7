/*
 * Drives kotlinx.serialization of a collection for subclasses that supply the descriptor and the
 * builder operations. serialize writes the size, then each element in iteration order with its
 * position as index. deserialize fills a new builder from sequential or indexed input and turns it
 * into the result with toResult.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * Serializes a collection element by element with [elementSerializer], building the result in a
 * mutable builder [B].
 */
abstract class CollectionSerializer<E, C : Collection<E>, B>(
    private val elementSerializer: KSerializer<E>
) : KSerializer<C> {

    protected abstract fun createBuilder(): B
    protected abstract fun B.builderSize(): Int
    protected abstract fun B.ensureCapacity(index: Int)
    protected abstract fun B.insertElement(index: Int, element: E)
    protected abstract fun C.toBuilder(): B
    protected abstract fun B.toResult(): C

    override fun serialize(encoder: Encoder, value: C) {
        val composite = encoder.beginCollection(descriptor, value.size)
        value.forEachIndexed { index, element ->
            composite.encodeSerializableElement(descriptor, index, elementSerializer, element)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): C {
        val builder = createBuilder()
        // Elements go after whatever createBuilder starts with: with an empty builder start is 0,
        // so decoded element 2 goes to position 2.
        val start = builder.builderSize()
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                val size = decodeCollectionSize(descriptor)
                // Sequential input gives the size up front, so room is made once; e.g. start 0 and
                // size 5 asks for 5.
                builder.ensureCapacity(start + size)
                for (index in 0 until size) {
                    builder.insertElement(start + index, decodeSerializableElement(descriptor, start + index, elementSerializer))
                }
            } else {
                while (true) {
                    // Indexed input names each element's position until DECODE_DONE.
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    builder.insertElement(start + index, decodeSerializableElement(descriptor, start + index, elementSerializer))
                }
            }
        }
        return builder.toResult()
    }
}
