/*
 * Accumulates doubles into a growable array seeded with existing data, starting with at least ten
 * slots; build returns a copy trimmed to the filled size.
 */
package serializers

internal class DoubleArrayBuilder(bufferWithData: DoubleArray) : PrimitiveArrayBuilder<DoubleArray>() {

    private var data: DoubleArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requestedSize: Int) {
        if (data.size < requestedSize) {
            // Grows to the larger of the request and double the current length, e.g. 10 slots
            // asked for 11 become 20.
            data = data.copyOf(requestedSize.coerceAtLeast(data.size * 2))
        }
    }

    fun append(value: Double) {
        ensureCapacity()
        data[size++] = value
    }

    override fun build(): DoubleArray
        = data.copyOf(size)
}
