/*
 * Logs WebView browser-chrome events through Logger: windows opening and closing, JavaScript alert
 * and confirm dialogs, load progress, focus requests, custom views and console output. Most
 * overrides log first and then pass the event to the default WebChromeClient, so WebView keeps its
 * stock behaviour. Only the video poster and console handling differ.
 */
package adview.webclient

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import logging.Logger
import visx.manager.AdManager

class LoggingWebChromeClient(visxAdManager: AdManager): WebChromeClient() {

    companion object {
        const val TAG = "CustomWebChromeClient"
    }

    override fun onCloseWindow(window: WebView) {
        Logger.info("$TAG onCloseWindow(): WebView ${window.title}")
        super.onCloseWindow(window)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        Logger.info("$TAG onCreateWindow(): isDialog: $isDialog isUserGesture: $isUserGesture Message: $resultMsg")
        // The default implementation returns false, so no new window is created for the request.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Logger.info("$TAG onJsAlert(): Url: $url message: $message JsResult: $result")
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Logger.info("$TAG onJsConfirm(): Url $url Message $message JSResult: $result")
        return super.onJsConfirm(view, url, message, result)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        Logger.info("$TAG onProgressChanged(): WebView ${view.url}")
        super.onProgressChanged(view, newProgress)
    }

    override fun onRequestFocus(view: WebView) {
        Logger.info("$TAG onRequestFocus(): WebView ${view.originalUrl}")
        super.onRequestFocus(view)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        Logger.info("$TAG onShowCustomView()")
        super.onShowCustomView(view, callback)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // A new ARGB_8888 bitmap starts fully transparent, so video elements without a poster show
        // a blank image instead of WebView's default placeholder.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Logger.info("$TAG onConsoleMessage(): ${consoleMessage.message()}")
        // Returning true marks the message as handled, so WebView does not also write it to its
        // own log.
        return true
    }

}
