package app.webview

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A WebChromeClient that automatically confirms *JavaScript* dialogs (alert/confirm/prompt/beforeunload)
 * without showing UI, so modals are treated as “Confirm” by default.
 *
 * Returning true means we've handled the dialog and aren't deferring to a custom dialog.
 * Calling result.confirm() signals "OK/Confirm".
 */
class ConfirmingWebChromeClient : WebChromeClient() {

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The result must be resolved. Returning true without confirm() or cancel() leaves the
        // page's script blocked on the dialog.
        result.confirm()
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Always answered with "Confirm".
        result.confirm()
        // confirm() makes the page's confirm() call return true.
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        // No prompt dialog is shown; the prompt is answered with "confirm".
        result.confirm()
        return true
    }

    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Defaulting to "Leave page" (confirm).
        result.confirm()
        // Confirming lets the navigation or unload go ahead.
        return true
    }
}
