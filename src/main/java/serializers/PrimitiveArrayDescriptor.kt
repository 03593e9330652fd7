/*
 * Names the descriptor by appending "Array" to the element's serial name.
 */
package serializers

import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : ArrayDescriptor(primitive) {
    override val serialName: String = primitive.serialName + "Array"
}
