package cdb

import com.criteo.publisher.logging.LogMessage

/**
 * These methods only build messages, and the payload is embedded verbatim.
 */
object CdbLogMessages {

    /**
     * Creates and returns a [LogMessage] representing a received CDB response.
     */
    @JvmStatic
    fun createResponseLog(responsePayload: String): LogMessage {
        // The whole payload is included, however large it is.
        var message = "CDB Response received: $responsePayload"
        return LogMessage(message = message)
    }

    /**
     * Creates and returns a [LogMessage] representing an initiated CDB request.
     */
    @JvmStatic
    fun createRequestLog(requestPayload: String): LogMessage {
        // The whole payload is included, however large it is.
        var message = "CDB Request initiated: $requestPayload"
        return LogMessage(message = message)
    }
}
