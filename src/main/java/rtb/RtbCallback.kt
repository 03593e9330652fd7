package rtb

import app.logging.LogTag

/**
 * Where a bid request delivers its one result; [owner] names the requester in the log.
 */
class RtbCallback(
    val owner: LogTag,
    val onResult: (RtbResponse) -> Unit
)
