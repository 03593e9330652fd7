package rtb

/**
 * The outcome of one bid request: [Success] with the response or [Error].
 */
sealed class RtbResponse
