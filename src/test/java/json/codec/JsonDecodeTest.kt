/*
 * Checks decoding of an already parsed JSON tree with kotlinx.serialization.
 */
package json.codec

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonDecodeTest {

    @Serializable
    data class Point(val x: Int)

    @Test
    fun treesDecodeByKindAndTheDiscriminatorIsNoProperty() {
        val tree = Json.parseToJsonElement("""{"type":"point","x":3}""").jsonObject

        /**
         * With the discriminator decoder the "type" key is left out, so Point sees only x. Plain
         * decodeJsonElement passes "type" through, and because the default Json rejects unknown
         * keys it throws.
         */
        assertEquals(Point(3), Json.decodeJsonWithDiscriminator("type", tree, Point.serializer()))
        assertThrows(SerializationException::class.java) { Json.decodeJsonElement(tree, Point.serializer()) }
        /**
         * A primitive element decodes directly with a primitive serializer.
         */
        assertEquals(5, Json.decodeJsonElement(JsonPrimitive(5), Int.serializer()))
    }
}
