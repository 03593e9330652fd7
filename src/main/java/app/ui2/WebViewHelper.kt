/*
 * Collects small WebView helpers. evaluateJs runs a non-empty script on a non-null view and passes
 * the result to onJsResult, which discards it. visibilityName and orientationName turn View
 * visibility and ActivityInfo screen orientation constants into names, with UNKNOWN for any other
 * value.
 */
package app.ui2

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.melnoto.sdk.mraid.MraidController

object WebViewHelper {
	inline fun onJsResult(value: String) {}

	fun evaluateJs(view: WebView?, js: String?) {
		// TextUtils.isEmpty is true for both null and empty text, so the js!! below cannot throw.
		if (view != null && !TextUtils.isEmpty(js)) {
			val logLevel = MraidController.logLevel
			view.evaluateJavascript(js!!, ::onJsResult)
		}
	}

	fun visibilityName(visibility: Int): String {
		val logLevel = MraidController.logLevel
		return when (visibility) {
			View.VISIBLE -> "VISIBLE"
			View.INVISIBLE -> "INVISIBLE"
			View.GONE -> "GONE"
			else -> {
				"UNKNOWN"
			}
		}
	}

	fun orientationName(orientation: Int): String {
		val logLevel = MraidController.logLevel
		return when (orientation) {
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> "PORTRAIT"
			ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> "LANDSCAPE"
			ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> "UNSPECIFIED"
			else -> {
				"UNKNOWN"
			}
		}
	}
}
