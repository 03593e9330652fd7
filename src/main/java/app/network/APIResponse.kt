/*
 * Parses a raw ad-server response body into mutable fields that start as empty strings, a zero
 * size and a zero price. The constructor does the whole parse. A body that is neither a JSON
 * object nor an array reports INVALID_JSON to the manager's action tracker, logs the body and
 * leaves every field at its default. Otherwise adm, the ext extras and fallback are filled through
 * APIResponseParser.
 */
package app.network

import android.util.Log
import android.util.Size
import app.quanorel.AdErrorCodes
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import visx.manager.AdManager

class APIResponse(manager: AdManager, val response: String) {
    var adm: String = ""
    var fallback: String = ""
    var size: Size = Size(0, 0)
    var effect: String = ""
    var messageAbove: String = ""
    var messageBelow: String = ""
    var currency: String = ""
    var price: Double = 0.0

    init {
        if (APIResponseParser.isValidJson(response)) {
            adm = APIResponseParser.getJsonString(response, "adm")
            setExtras()
            APIResponseParser.checkShowAd(response)
            fallback = APIResponseParser.getJsonString(response, "fallback")
        }
        else {
            manager.actionTracker.onAdLoadingFailed(manager, AdErrorCodes.INVALID_JSON.message, AdErrorCodes.INVALID_JSON.code, false)
            Logger.log(LogTarget.CONSOLE_REMOTE_LOGGING, "APIResponse", "Response: $response", LogLevel.NOTICE, "APIResponse Constructor", manager)
        }
    }

    /**
     * Fields are set in order. When ext exists but is not a JSON object, the helpers return
     * defaults for size and effect, and getJSONObject then throws, leaving price, currency and
     * both messages untouched.
     */
    fun setExtras() {
        try {
            // getString hands back the ext object's JSON text, which each parser helper parses
            // again.
            val extJsonObjectStr = JSONObject(response).getString("ext")
            size = APIResponseParser.parseSize(extJsonObjectStr)
            val effectStr =  APIResponseParser.getExtValue(extJsonObjectStr, "effect")
            effect = effectStr
            val extJsonObject = JSONObject(response).getJSONObject("ext")
            price = APIResponseParser.parsePrice(extJsonObject)
            currency = APIResponseParser.getExtValue(extJsonObjectStr, "currency")
            messageAbove = APIResponseParser.getExtValue(extJsonObjectStr, "messageAbove")
            messageBelow = APIResponseParser.getExtValue(extJsonObjectStr, "messageBelow")
        } catch (je: JSONException) {
            // A missing ext key lands here as well, so every extra keeps its default.
            Log.i("VISX_SDK --->", "API Response setExtras(): No extend JSON object found")
        }
    }
}
