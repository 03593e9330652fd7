/*
 * Once its timer fires, it cancels the bid request as timed out.
 */
package rtb

import java.util.TimerTask

/**
 * Cancels a bid request that has not finished in time.
 */
class TimeoutTask(private val request: RtbGetRequest) : TimerTask() {
    override fun run() {
        request.cancel("Request timed out")
    }
}
