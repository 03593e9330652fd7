/*
 * Helpers around an ad view: the app's display label, opening a click-through URL with an
 * ACTION_VIEW intent from the AdManager's context, and removing a closed ad view from its parent.
 */
package app.ads.json

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import visx.manager.AdManager

object AdViewUtils {
    /**
     * The app's label as the launcher shows it, or null when the package manager can't give it.
     */
    @JvmStatic
    fun appName(context: Context): String? {
        return try {
            // A RuntimeException from the package manager becomes null instead of reaching the
            // caller.
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Opens a click-through URL outside the ad (browser, store, dialer ...). Returns true when an
     * app took it; an empty URL, or one no app handles, gives false.
     */
    @JvmStatic
    fun handleUrl(manager: AdManager, url: String, inApp: Boolean): Boolean {
        if (url.isEmpty()) {
            return false
        }
        return try {
            // Uri.parse does not check the text, so a URL that no installed app handles only shows
            // up as the ActivityNotFoundException below.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The new-task flag is what lets startActivity work from a context that is not an
            // activity, such as an application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            manager.context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** Takes a closed ad's web view off the screen. */
    @JvmStatic
    fun dismissAdView(context: Context, adView: VisxAdView) {
        adView.visibility = View.GONE
        (adView.parent as? ViewGroup)?.removeView(adView)
    }
}
