/*
 * Serializes sets through the collection serializer, decoding into a LinkedHashSet so elements
 * keep insertion order and duplicates collapse. Indices are ignored since add places each element.
 * An existing LinkedHashSet becomes the builder itself; any other set is copied.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetSerializer<E>(eSerializer: KSerializer<E>) : CollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {

    override val descriptor: SerialDescriptor =
        LinkedHashSetClassDescriptor(eSerializer.descriptor)

    override fun createBuilder(): LinkedHashSet<E> = LinkedHashSet()
    override fun LinkedHashSet<E>.builderSize(): Int = size
    override fun LinkedHashSet<E>.ensureCapacity(index: Int) {}
    override fun LinkedHashSet<E>.insertElement(index: Int, element: E) { add(element) }
    override fun Set<E>.toBuilder(): LinkedHashSet<E> = this as? LinkedHashSet<E> ?: LinkedHashSet(this)
    override fun LinkedHashSet<E>.toResult(): Set<E> = this
}
