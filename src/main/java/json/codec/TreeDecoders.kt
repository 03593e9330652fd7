/*
 * Wraps a JSON tree together with the Json instance that decodes it. The sealed subclasses fix
 * which kind of tree each one holds, and all of them decode through decodeFromJsonElement on
 * element.
 */
package json.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodes one JSON tree [element] with [json]'s settings.
 */
internal sealed class TreeDecoder(val json: Json, open val element: JsonElement) {
    /**
     * Reads element through its getter, so the object subclass's override decides what gets
     * decoded.
     */
    open fun <T> decode(deserializer: DeserializationStrategy<T>): T =
        json.decodeFromJsonElement(deserializer, element)
}

/**
 * Decodes an object. The [discriminator] key, when given, names the object's type for
 * [descriptor] and is not read as one of its properties.
 */
internal class ObjectTreeDecoder(
    json: Json,
    val jsonObject: JsonObject,
    val discriminator: String? = null,
    val descriptor: SerialDescriptor? = null
) : TreeDecoder(json, jsonObject) {
    /**
     * Rebuilt on every access as jsonObject without the key, leaving jsonObject itself unchanged;
     * with discriminator "type", {"type":"a","x":1} decodes as {"x":1}.
     */
    override val element: JsonElement
        get() = if (discriminator == null) jsonObject else JsonObject(jsonObject - discriminator)
}

internal class ArrayTreeDecoder(json: Json, jsonArray: JsonArray) : TreeDecoder(json, jsonArray)

internal class PrimitiveTreeDecoder(json: Json, primitive: JsonPrimitive) : TreeDecoder(json, primitive)
