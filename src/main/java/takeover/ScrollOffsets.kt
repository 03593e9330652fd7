package takeover

/**
 * The anchor RecyclerView's total vertical scroll in dp, added up by the ScrollReportListener of
 * one ad.
 */
internal class ScrollOffsets {
    @JvmField
    var totalScrollY: Int = 0
}
