/*
 * Each constant pairs a message with the numeric code reported.
 */
package app.quanorel

/**
 * Failures reported to the publisher, with the code sent along.
 */
enum class AdErrorCodes(val message: String, val code: Int) {
    INVALID_JSON("VIS.X: Ad response is not valid JSON.", 200)
}
