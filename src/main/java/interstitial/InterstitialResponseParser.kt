/*
 * Turns the response text into an InterstitialResponse, and throws JSONException when the text is
 * not a JSON object.
 */
package interstitial

import model.InterstitialResponse
import org.json.JSONException
import org.json.JSONObject

object InterstitialResponseParser {
    /** Reads {"items": [{...}, ...]}; a response without "items" gives a null list. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parse(json: String): InterstitialResponse {
        val root = JSONObject(json)
        val array = root.optJSONArray("items") ?: return InterstitialResponse(null)
        val items = ArrayList<JSONObject>()
        for (i in 0 until array.length()) {
            // Entries that are not objects are skipped, so [{}, 5, {}] gives two items.
            array.optJSONObject(i)?.let { items.add(it) }
        }
        return InterstitialResponse(items)
    }
}
