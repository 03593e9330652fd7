/*
 * Builds the page the ad web view loads, and registers views over the ad with an OM SDK session;
 * FriendlyObstructionListener calls addFriendlyObstruction after layout.
 */
package omsdk

import android.view.View
import com.iab.omid.library.yoc.adsession.AdSession
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import visx.manager.AdManager

object ObstructionHelper {
    const val TAG = "OMSDKHelper"

    /** Where the ad page loads the MRAID script from; AdWebViewClient serves it from the assets. */
    const val MRAID_SCRIPT_URL = "https://mobile-sdk-android.visx.net/mraid.js"

    /**
     * The page the ad web view loads: the MRAID script, then the ad's markup. [previous] is the
     * page of the ad shown before; the new page replaces it.
     */
    @JvmStatic
    fun prepare(manager: AdManager, previous: String): String {
        // The markup goes into the body as it stands, after the MRAID script tag. The body has
        // zero margin and the viewport is device-width without zoom, so the creative fills the
        // view at scale 1.
        return "<!DOCTYPE html><html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">" +
            "<script src=\"$MRAID_SCRIPT_URL\"></script>" +
            "</head><body style=\"margin:0;padding:0\">" + manager.adHtml + "</body></html>"
    }

    /** Registers [view] with [session] as a view over the ad that does not hide it. */
    @JvmStatic
    fun addFriendlyObstruction(view: View, session: AdSession?, purpose: FriendlyObstructionPurpose, reason: String) {
        // A null session skips the call.
        session?.addFriendlyObstruction(view, purpose, reason)
    }
}
