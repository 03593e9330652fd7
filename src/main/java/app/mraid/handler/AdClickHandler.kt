/*
 * Opens an ad's click-through URL, either at once through openUrl or after the user confirms in an
 * AlertDialog built by showLeaveDialog. openUrl percent-decodes the URL and passes it to
 * AdViewUtils.handleUrl. Each lifecycle event goes to both actionTracker and trackerImpl, in that
 * order. Interstitial close is announced before the URL is handled. Leaving the application and
 * opening the landing page are reported only when handleUrl returns true. The modal is closed
 * afterwards whenever the ad is interstitial or EXPANDED, whether or not the URL was handled.
 */
package app.mraid.handler

import android.app.AlertDialog
import android.content.DialogInterface
import app.ads.json.AdViewUtils
import model.AdState
import model.AlertParams
import visx.manager.AdManager
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object AdClickHandler {
    /**
     * The arg flag is not read here; it is passed unchanged to AdViewUtils.handleUrl.
     */
    fun openUrl(manager: AdManager, url: String?, arg: Boolean) {
        if (manager.interstitial) {
            manager.actionTracker.onInterstitialWillBeClosed()
            manager.trackerImpl.onInterstitialWillBeClosed()
        }

        // The parameter is shadowed by a var so the decoded value can replace it; a null url is
        // decoded from "" and reaches handleUrl as an empty string.
        var url = url
        try {
            // Percent escapes and '+' are decoded before handling, so "a%20b+c" becomes "a b c".
            // On an unsupported encoding or a malformed escape the raw string is kept.
            url = URLDecoder.decode(url ?: "", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // keep the undecoded url
        } catch (e: IllegalArgumentException) {
            // keep the undecoded url
        }

        // handleUrl's Boolean result is the only thing deciding whether the leave and landing-page
        // events fire.
        if (AdViewUtils.handleUrl(
                manager,
                url?: "",
                arg
            )
        ) {
            manager.actionTracker.onAdLeftApplication()
            manager.trackerImpl.onAdLeftApplication()

            manager.actionTracker.onLandingPageOpened(true)
            manager.trackerImpl.onLandingPageOpened(true)
        }

        // This runs even when handleUrl returned false, so an interstitial or expanded ad is
        // closed on every click.
        if (manager.interstitial || manager.mraidState == AdState.EXPANDED) {
            manager.onModalClosed()
        }
    }

    fun showLeaveDialog(
        manager: AdManager,
        params: AlertParams,
        url: String,
        arg: Boolean
    ) {
        AlertDialog.Builder(manager.context).apply {
            setTitle(params.title)
            setMessage(params.message)
            // The positive button only forwards to openUrl; AlertDialog's standard buttons dismiss
            // the dialog themselves after the listener runs.
            setPositiveButton(params.positiveButton) { dialog, which ->
                onLeaveConfirmed(
                    manager,
                    url,
                    arg,
                    dialog,
                    which
                )
            }
            setNegativeButton(params.negativeButton) { dialog, which ->
                dismissDialog(
                    dialog,
                    which
                )
            }
            show()
        }
    }

    /**
     * The dialog and which arguments are accepted to fit the listener shape but not read; the url
     * and arg captured by showLeaveDialog go straight to openUrl.
     */
    private fun onLeaveConfirmed(
        manager: AdManager,
        url: String,
        arg: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        openUrl(
            manager,
            url,
            arg
        )
    }

    private fun dismissDialog(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
    }
}
