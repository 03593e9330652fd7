package app.ads.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonHelper {
    /*
     * JSONObject.getJSONArray("someKey") and JSONObject.getString("someKey")
     * only return a value if the given key is set
     * Otherwise a JSONException is thrown
     *
     * This helper class is used to perform these operations in a safe way:
     * In case the key does not exist a fallback value will be returned
     */

    @JvmStatic
    @Throws(JSONException::class)
    fun getJsonArraySafe(jsonObject : JSONObject, key : String) : JSONArray {
        // A key that is present but holds a non-array value still throws a JSONException.
        if (jsonObject.has(key))
            return jsonObject.getJSONArray(key)
        return JSONArray()
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun getStringSafe(jsonObject : JSONObject, key : String) : String {
        // getString coerces non-string values, so 5 becomes "5". An absent key returns an empty
        // string instead.
        if (jsonObject.has(key))
            return jsonObject.getString(key)

        return ""
    }
}
