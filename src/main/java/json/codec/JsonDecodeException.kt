/*
 * Declares the CodecException subtype for JSON decode failures, carrying only a message.
 */
package json.codec

class JsonDecodeException(
    message: String
) : CodecException(message)
