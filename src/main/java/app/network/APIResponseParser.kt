/*
 * Stateless helpers that read single values out of JSON text and turn every JSONException into a
 * default instead of throwing: an empty string, Size(0, 0) or 0.0. Callers validate the whole body
 * with isValidJson first. They then pull top-level keys with getJsonString and extension values
 * from the ext object's text. Each call parses its input again, so nothing is shared or cached
 * between calls.
 */
package app.network

import android.util.Log
import android.util.Size
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object APIResponseParser {
    private val TAG = APIResponseParser::class.java.simpleName

    /**
     * Accepts text that parses as either an object or an array. An array such as [1] passes here,
     * yet getJsonString later yields an empty string for it, because that method requires an
     * object.
     */
    fun isValidJson(validationString : String): Boolean{
        try{
            JSONObject(validationString)
        }
        catch(je: JSONException){
            try{
                JSONArray(validationString)
            }
            catch(ex: JSONException){
                return false
            }
        }
        Logger.infoWithTag(TAG, "VALID JSON String: $validationString")
        return true
    }

    /**
     * Returns an empty string for unparseable text or a missing key. org.json's getString also
     * coerces non-string values, so a numeric value comes back as its text form.
     */
    fun getJsonString(json: String, key : String) : String {
        var value = ""
        try {
            val jsonObject = JSONObject(json)
            value = jsonObject.getString(key) ?: ""
            Logger.infoWithTag(TAG, "APIResponse: Key: $key Parsed JSON String Value: $value")
            return value
        } catch (je: JSONException) {
            Logger.verbose(TAG, "APIResponse: Parsing JSON Fail: " + je.message)
        }
        return value
    }

    fun checkShowAd(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val value = jsonObject.getBoolean("show_ad")
            Logger.infoWithTag(TAG, "APIResponse: Key: show_ad Parsed JSON String Value: $value")
        } catch (je: JSONException) {
            Logger.verbose(TAG, "APIResponse: Parsing JSON Fail: " + je.message)
        }
    }

    /**
     * Both dimensions must be present as integers inside a size object. If either is missing, the
     * result stays Size(0, 0) rather than a partial size; for example, {size:{width:300}} gives 0
     * by 0.
     */
    fun parseSize(jsonExtString: String): Size {
        var size = Size(0,0)
        try {
            val sWidth = JSONObject(jsonExtString).getJSONObject("size").getInt("width")
            val sHeight = JSONObject(jsonExtString).getJSONObject("size").getInt("height")
            size = Size(sWidth, sHeight)
        } catch (je: JSONException) {
            Logger.verbose(TAG, "APIResponse: Parsing JSON Fail: " + je.message)
        }

        return size
    }

    fun parsePrice(jsonExt: JSONObject): Double {
        var price = 0.0
        try {
            // getDouble also accepts a numeric string such as "1.5"; a missing or non-numeric
            // price leaves 0.0.
            price = jsonExt.getDouble("price")
        } catch (je: JSONException) {
            Logger.verbose(TAG, "APIResponse: Parsing JSON Fail: " + je.message)
        }

        return price
    }

    /**
     * Only the four listed keys are read. Any other key is logged and yields an empty string, as
     * does a parse failure or a listed key that is absent.
     */
    fun getExtValue(jsonExtString: String, key : String) : String {
        var value = ""
        try{
            val jsonObject = JSONObject(jsonExtString)
            when (key) {
                "effect" -> value = jsonObject.getString("effect")?: ""
                "currency" -> value = jsonObject.getString("currency")?: ""
                "messageAbove" -> value = jsonObject.getString("messageAbove") ?: ""
                "messageBelow" -> value = jsonObject.getString("messageBelow") ?: ""
                else -> {
                    Log.i("VISX_SDK --->", "API Response Extend JSON Object not containing received key for mapping its value")
                }
            }
        } catch(je: JSONException){
            Logger.verbose(TAG, "APIResponse: Parsing JSON Fail: " + je.message)
            return ""
        }
        return value
    }
}
