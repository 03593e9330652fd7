/*
 * Handles WebView browser events for an MRAID-controlled page without showing any UI. JavaScript
 * alerts, confirms and prompts are cancelled, while before-unload is confirmed. Each of these
 * returns true, so WebView shows no dialog of its own. Requests for more database quota keep the
 * current quota. Window close, permission and custom view events are left empty.
 */
package app.ui2

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView

import com.melnoto.sdk.mraid.MraidController

import java.util.Objects

@Suppress("OVERRIDE_DEPRECATION")
class SdkWebChromeClient(@JvmField protected val sdkController: MraidController) : WebChromeClient() {
	override fun onCloseWindow(window: WebView) {
	}

	override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
		// A console message with no text is reported back as unhandled.
		val message = cm.message()
			?: return false

		"$message${cm.sourceId()?.let { " at $it" }.orEmpty()}:${cm.lineNumber()}"

		return true
	}

	override fun onExceededDatabaseQuota(url: String, databaseIdentifier: String, currentQuota: Long, estimatedSize: Long, totalUsedQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
		// Passing currentQuota back grants no extra space, whatever estimatedSize asks for.
		quotaUpdater.updateQuota(currentQuota)
	}

	override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
		// Cancelling answers the script as if the user dismissed the dialog.
		result.cancel()
		return true
	}

	override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
		// Confirming lets the page unload without asking the user.
		result.confirm()
		return true
	}

	override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
		result.cancel()
		return true
	}

	override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
		result.cancel()
		return true
	}

	override fun onJsTimeout(): Boolean {
		return true
	}

	override fun onPermissionRequest(request: PermissionRequest) {
	}

	override fun onProgressChanged(view: WebView, newProgress: Int) {
		Objects.toString(sdkController.webView)
		Objects.toString(sdkController)
	}

	override fun onShowCustomView(view: View, callback: CustomViewCallback) {
	}
}
