/*
 * Serializes UShortArray as inline elements, each stored as a signed Short and converted back on
 * read, so the bit pattern survives: 65535 encodes as -1 and decodes as 65535. Reading appends to
 * a UShortArrayBuilder, and writing emits the first size elements in index order.
 */
package serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@OptIn(ExperimentalUnsignedTypes::class)
object UShortArraySerializer: PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(
    UShort.serializer())
{
    override fun UShortArray.collectionSize(): Int = size
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UShortArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort())
    }
    override fun UShortArray.toBuilder(): UShortArrayBuilder = UShortArrayBuilder(this)
    override fun empty(): UShortArray =
        UShortArray(0)
    override fun writeContent(encoder: CompositeEncoder, content: UShortArray, size: Int) {
        for (index in 0 until size) {
            encoder.encodeInlineElement(descriptor, index).encodeShort(content[index].toShort())
        }
    }
}
