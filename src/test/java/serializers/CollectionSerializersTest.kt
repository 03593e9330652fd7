/*
 * Checks two collection serializers with Json. An unsigned short array must encode and decode
 * across the top of its range, and a linked hash set is built from a JSON list.
 */
package serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalUnsignedTypes::class)
class CollectionSerializersTest {

    @Test
    fun ushortArrayRoundTripsAndGrowsPastItsFirstCapacity() {
        // Twelve values from 65530 run past 65535 and wrap to 0 through 5.
        val values = UShortArray(12) { (65530 + it).toUShort() }
        val text = Json.encodeToString(UShortArraySerializer, values)

        // Json reads the inline UShort element descriptor and prints the shorts unsigned.
        assertEquals("[65530,65531,65532,65533,65534,65535,0,1,2,3,4,5]", text)
        assertEquals(values.toList(), Json.decodeFromString(UShortArraySerializer, text).toList())
    }

    @Test
    fun linkedHashSetKeepsFirstOrderAndDropsDuplicates() {
        val set = Json.decodeFromString(LinkedHashSetSerializer(Int.serializer()), "[3,1,3,2]")

        // The duplicate 3 is dropped and the first-seen order 3, 1, 2 is kept.
        assertEquals(listOf(3, 1, 2), set.toList())
    }
}
