package json.codec

import kotlinx.serialization.SerializationException

/**
 * Base of the errors raised while encoding or decoding JSON.
 */
open class CodecException(message: String) : SerializationException(message)
