/*
 * Growable UShortArray buffer: append writes at size after making room, and build returns a copy
 * trimmed to size.
 */
package serializers

@OptIn(ExperimentalUnsignedTypes::class)
class UShortArrayBuilder(bufferWithData: UShortArray) : PrimitiveArrayBuilder<UShortArray>() {

    private var data: UShortArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requestedSize: Int) {
        if (data.size < requestedSize) {
            // Growth at least doubles: 10 slots needing 11 become 20.
            data = data.copyOf(requestedSize.coerceAtLeast(data.size * 2))
        }
    }

    fun append(value: UShort) {
        ensureCapacity()
        data[size++] = value
    }

    override fun build(): UShortArray = data.copyOf(size)
}
