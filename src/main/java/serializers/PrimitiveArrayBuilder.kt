/*
 * Grows storage while decoding; ensureCapacity defaults to room for one more element.
 */
package serializers

/**
 * Collects the elements of a primitive array while it is decoded.
 */
abstract class PrimitiveArrayBuilder<Array> {
    abstract val size: Int

    abstract fun ensureCapacity(requestedSize: Int = size + 1)

    abstract fun build(): Array
}
