/*
 * Turns network-layer results, delivered as Android Messages, into ad-loading outcomes for an
 * AdManager. RequestBuilder is a Handler bound to the main looper, so handleMessage runs on the
 * main thread whichever thread posts the message. Message.what selects the event, the data bundle
 * carries the HTTP status and content type, and obj carries the body or extra info. A 200 either
 * forwards HTML directly or parses JSON through APIResponse, applying size, effect and labels
 * before handing markup to the tracker. Other outcomes go through reportFailure with a numeric
 * code and a flag passed on to onAdLoadingFailed.
 */
package app.network

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ads.json.JsonEnvironment
import java.net.HttpURLConnection
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import interstitial.InterstitialHolder
import visx.manager.AdManager

class RequestConfig(val manager: AdManager) {

    companion object {
        @JvmField
        val TAG: String = "BaseNetworkManager"
    }

    class RequestBuilder(val manager: AdManager) : Handler(Looper.getMainLooper()) {
        /**
         * Captured once from manager.trackerImpl when the handler is constructed.
         */
        val callback = manager.trackerImpl

        /**
         * Notifies the tracker first, then logs. canFinish is passed on unchanged: true for the
         * no-ad and 4xx cases, false for 5xx and the exception events.
         */
        fun reportFailure(
            target: LogTarget,
            message: String,
            error: Int,
            level: LogLevel,
            canFinish: Boolean
        ) {
            callback.onAdLoadingFailed(manager, message, error, canFinish)
            Logger.log(target, TAG, message, level, "VISXAdUnitIDResponseHandler.handleMessage()", manager)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                0 -> {
                    // no action for this event
                }
                2 -> {
                    // These defaults mean a message without a data bundle has status -1, which
                    // falls to the unhandled-status branch and is only logged.
                    var contentType: String? = ""
                    var statusCode = -1
                    if (msg.data != null) {
                        contentType = msg.data.getString("contenttype_key")
                        statusCode = msg.data.getInt("statuscode_key", -1)
                    }

                    when(statusCode) {
                        HttpURLConnection.HTTP_OK -> {
                            // text/html is checked before the JSON types, so such a body is passed
                            // on as markup without parsing. A 200 with a null or other content
                            // type does nothing at all.
                            if (contentType != null && contentType.contains("text/html")){
                                val adm = msg.obj.toString()
                                callback.handleAdResponse(adm, "text/html")
                            }
                            else if (contentType != null && (contentType.contains("text/javascript") || contentType.contains("application/json"))) {
                                // A null obj becomes an empty string. That fails validation inside
                                // APIResponse, which reports INVALID_JSON, and then, with adm and
                                // fallback both empty, also reaches the no-ad failure below.
                                val result = msg.obj?.toString() ?: ""
                                val response = APIResponse(manager, result)
                                if (response.adm.isNotEmpty()) {
                                    manager.baseAdSize = response.size.width
                                    manager.aspectWidth = response.size.height
                                    manager.adWebViewClient.getMaxSize()
                                    // The size is recorded as doubles; for example, a 300 by 250
                                    // creative is stored as {width: 300.0, height: 250.0}.
                                    manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.CREATIVE,"size",  "{width: ${response.size.width.toDouble()}, height: ${response.size.height.toDouble()}}")
                                    manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.CREATIVE,"effect",  response.effect)
                                    manager.setPlacementEffect(response.effect)
                                    if(response.messageAbove.isNotEmpty() && response.messageAbove.isNotEmpty()) {
                                        callback.manager.overrideAdLabel(response.messageAbove)
                                    }
                                    if (response.messageBelow.isNotEmpty()) {
                                        callback.manager.showBrandMarkup(response.messageBelow)
                                    }
                                    Logger.log(LogTarget.REMOTE_LOGGING, TAG, "API Response: " + response.adm, LogLevel.DEBUG, "VISXAdUnitIDResponseHandler.handleMessage()", manager)
                                    // The parsed adm takes the same text/html path as a direct
                                    // HTML response.
                                    callback.handleAdResponse(response.adm, "text/html")
                                } else {
                                    // MEDIATION handling
                                    if (response.fallback.isNotEmpty()) {
                                        // The fallback is flagged as mediation and forwarded as
                                        // application/json only when InterstitialHolder.canShow
                                        // returns false for it. When canShow returns true, the
                                        // no-ad failure is reported instead.
                                        if (!InterstitialHolder.canShow(manager, response.fallback)) {
                                            manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.PLACEMENT, "isMediation", true)
                                            callback.handleAdResponse(response.fallback, "application/json")
                                        } else {
                                            reportFailure(LogTarget.CONSOLE, "VIS.X: There is no ad to show. Additional info: " + msg.obj, 202, LogLevel.DEBUG, true)
                                        }
                                    } else {
                                        reportFailure(LogTarget.CONSOLE, "VIS.X: There is no ad to show. Additional info: " + msg.obj, 202, LogLevel.DEBUG, true)
                                    }
                                }
                            }
                        }
                        // 204 is treated as the same no-ad outcome as an empty JSON response, with
                        // code 202 and canFinish true.
                        HttpURLConnection.HTTP_NO_CONTENT -> {
                            reportFailure(LogTarget.CONSOLE, "VIS.X: There is no ad to show. Additional info: " + msg.obj, 202, LogLevel.DEBUG, true)
                        }
                        // Only 400, 403 and 404 are handled from the 4xx range; other 4xx codes
                        // fall through to the unhandled branch and are only logged.
                        HttpURLConnection.HTTP_BAD_REQUEST,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            reportFailure(LogTarget.CONSOLE_REMOTE_LOGGING, "VIS.X: Ad was requested, but server has responded with HTTP Status Code 4xx. Please ensure proper integration and try again. If this error remains, get in touch with Examplesoft to validate your integration. Additional info: " + msg.obj, 103, LogLevel.INFO, true)
                        }
                        // 500, 502, 503 and 504 count as a server-side failure with canFinish
                        // false; any other 5xx code is only logged as unhandled.
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        502, HttpURLConnection.HTTP_UNAVAILABLE,
                        HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                            reportFailure(LogTarget.CONSOLE, "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: " + msg.obj, 102, LogLevel.INFO, false)
                        }
                        // Redirects are only logged, so no failure is reported and no ad is
                        // delivered for them.
                        HttpURLConnection.HTTP_MOVED_PERM -> {
                            Logger.verbose(TAG, "301 Moved Permanently " + msg.obj)
                        }
                        HttpURLConnection.HTTP_MOVED_TEMP -> {
                            Logger.infoWithTag(TAG, "302 Found " + msg.obj)
                        }
                        else -> {
                            Logger.verbose(TAG, "Unhandled status code: $statusCode")
                        }
                    }
                }
                1 -> {
                    // Event 1 reports code 200 with canFinish false and includes msg.obj in the
                    // message.
                    reportFailure(LogTarget.CONSOLE_REMOTE_LOGGING, "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info: " + msg.obj, 200, LogLevel.NOTICE, false)
                }
                3 -> {
                    // Event 3 is only logged remotely; the tracker is never notified.
                    Logger.log(LogTarget.REMOTE_LOGGING, TAG, "Config error -> Additional info: " + msg.obj, LogLevel.WARNING, "VISXAdUnitIDResponseHandler.handleMessage()", manager)
                }
                else -> {
                    // Unknown events report the same code as event 1, but the message omits
                    // msg.obj.
                    reportFailure(LogTarget.CONSOLE_REMOTE_LOGGING, "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info: " + " Additional info: Unhandled HTTPConnection event", 200, LogLevel.NOTICE, false)
                }
            }
        }
    }
}
