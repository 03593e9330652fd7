/*
 * Carries a successful value of any type as an RtbResponse.
 */
package rtb

data class Success<out T>(
    val value: T
) : RtbResponse()
