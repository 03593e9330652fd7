/*
 * A single process-wide mutable total that every user shares.
 */
package takeover

/**
 * The anchor RecyclerView's total vertical scroll in dp, added up by every ScrollReportListener.
 */
internal object ScrollOffsets {
    @JvmField
    var totalScrollY: Int = 0
}
