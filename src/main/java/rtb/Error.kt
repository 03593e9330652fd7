/*
 * Wraps an RTBResponseError as the failure case of RtbResponse.
 */
package rtb

data class Error(
    val responseError: RTBResponseError
) : RtbResponse()
