/*
 * Holds a sticky ad's width, height, threshold, position and mode, with equality and hashing over
 * all five mutable fields, so instances with the same settings compare and hash alike.
 */
package takeover

class StickyProperties(var width: Int, var height: Int) {
    var threshold: Int = 50
    var position: String = "auto"
    var stickyMode: String = "auto"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickyProperties) return false

        if (threshold != other.threshold) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (position != other.position) return false
        if (stickyMode != other.stickyMode) return false

        return true
    }

    /**
     * Mixes the same five fields that equals compares, in order, using multiplier 31; e.g.
     * threshold 50, width 0, height 0 gives 48050 before the string hashes are added.
     */
    override fun hashCode(): Int {
        var result = threshold
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + position.hashCode()
        result = 31 * result + stickyMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "StickyProperties(threshold=$threshold, width=$width, height=$height, position=$position, stickyMode=$stickyMode)"
    }
}
