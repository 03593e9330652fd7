/*
 * Turns a kotlinx JsonElement tree into a typed value: decodeJsonElement picks an object, array or
 * primitive tree decoder by the element's kind and then decodes with it, while
 * decodeJsonWithDiscriminator always goes through the object decoder with a discriminator name.
 */
package json.codec

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.DeserializationStrategy as Deserializer

/**
 * Decodes [element] with [deserializer], using the tree decoder that fits the element's kind.
 */
public fun <T> Json.decodeJsonElement(
    element: JsonElement,
    deserializer: Deserializer<T>
): T = when(element) {
    is JsonObject -> {
        ObjectTreeDecoder(this, element)
    }
    is JsonArray -> {
        ArrayTreeDecoder(this, element)
    }
    is JsonPrimitive,
    JsonNull -> {
        // JsonNull is itself a JsonPrimitive in kotlinx.serialization, so this cast holds for both
        // cases and a null element is decoded by the primitive decoder.
        PrimitiveTreeDecoder(this, element as JsonPrimitive)
    }
}.decode(deserializer)

/**
 * Skips the kind dispatch: the input must already be a JsonObject, and the deserializer's
 * descriptor is handed to the object decoder along with the discriminator name.
 */
public fun <T> Json.decodeJsonWithDiscriminator(
    discriminator: String,
    element: JsonObject,
    deserializer: Deserializer<T>
): T = ObjectTreeDecoder(
    json = this,
    jsonObject = element,
    discriminator = discriminator,
    descriptor = deserializer.descriptor
).decode(deserializer)
