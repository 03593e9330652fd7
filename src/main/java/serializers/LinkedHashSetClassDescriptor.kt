/*
 * Describes a LinkedHashSet as a list whose elements share one descriptor.
 */
package serializers

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetClassDescriptor(elementDescriptor: SerialDescriptor) : ArrayDescriptor(elementDescriptor) {
    override val serialName: String = "kotlin.collections.LinkedHashSet"
}
