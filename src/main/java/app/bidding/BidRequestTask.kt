/*
 * Builds one auction's query parameters from the device parameters, the request configuration and
 * the DSP signals. It then creates an RtbGetRequest whose RtbCallback is given the
 * RequestManager's dispatch. Subclasses add keys by overriding params.
 */
package app.bidding

import app.initialization.SdkInitializer
import app.logging.LogTag
import gravite.GraviteSdk
import org.json.JSONObject
import request.RTBRequest
import rtb.RtbCallback
import rtb.RtbGetRequest

/**
 * One auction on the bid server for [configuration], with the bid signals of the DSP adapters;
 * its result goes to [dispatcher].
 */
open class BidRequestTask(
    private val configuration: RTBRequest,
    private val signals: Map<String, Any?>,
    private val dispatcher: RequestManager,
    private val format: String = "interstitial"
) : () -> Unit, LogTag {

    protected open fun params(): HashMap<String, String> {
        // Starts from a copy, so per-request keys never touch SdkInitializer's map.
        val params = HashMap(SdkInitializer.deviceParams)
        params["placementId"] = configuration.placementId.toString()
        params["appId"] = configuration.appId
        // The key is absent when there is no account id.
        configuration.accountId?.let { params["accountId"] = it }
        params["format"] = format
        params["coppa"] = if (GraviteSdk.isChildDirected) "1" else "0"
        params["geo"] = if (GraviteSdk.isGeoTrackingEnabled) "1" else "0"
        // The whole map becomes one JSON string, for example {"bidderA":{"key":"value"}}; with no
        // signals the key is absent.
        if (signals.isNotEmpty()) params["signals"] = JSONObject(signals).toString()
        return params
    }

    override fun invoke() {
        // Both timeout arguments get 10 000 ms.
        RtbGetRequest(params(), RtbCallback(this, dispatcher::dispatch), TIMEOUT_MILLIS, TIMEOUT_MILLIS)
    }

    override fun getTag() = "BidRequestTask"

    private companion object {
        const val TIMEOUT_MILLIS = 10_000
    }
}
