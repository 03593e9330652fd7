/*
 * Gives kotlinx.serialization the shape of a list-like collection: kind LIST, one element
 * descriptor for every position, and positions named by their decimal index. Subclasses supply
 * only serialName.
 */
package serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * Describes a list-like collection whose elements all have [elementDescriptor]; elements are named
 * by their index.
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
abstract class ArrayDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * One, because all elements share a descriptor; the real element count is not part of the
     * descriptor.
     */
    override val elementsCount: Int = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Reverse of getElementName: "3" gives 3, and a name that is not a number throws.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean {
        // Only a lower bound is checked, since the length is not known here; no element is ever
        // optional.
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    /**
     * Equality uses only the element descriptor and serialName, so two subclasses with the same of
     * both are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ArrayDescriptor && elementDescriptor == other.elementDescriptor && serialName == other.serialName

    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
