/*
 * Lists bid request error kinds; UNKNOWN is the only one.
 */
package rtb

enum class RtbErrorType {
    UNKNOWN
}
