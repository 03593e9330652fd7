/*
 * Pairs an error category, UNKNOWN unless given, with its description.
 */
package rtb

data class RTBResponseError(
    val rtbResponseError: RtbErrorType = RtbErrorType.UNKNOWN,
    val errorDescription: String
)
