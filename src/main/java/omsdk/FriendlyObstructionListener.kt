/*
 * Registers a view with an OM SDK session as a friendly obstruction, through ObstructionHelper,
 * once layout has run.
 */
package omsdk

import android.view.View
import android.view.ViewTreeObserver
import com.iab.omid.library.yoc.adsession.AdSession
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose

/**
 * Registers [view] as a friendly obstruction once it is laid out, then stops listening.
 */
class FriendlyObstructionListener(
    private val view: View?,
    private val session: AdSession?,
    private val purpose: FriendlyObstructionPurpose,
    private val reason: String,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val target = view ?: return
        // Removing itself before registering makes this one-shot, since global layout fires again
        // on every later layout pass.
        target.viewTreeObserver.removeOnGlobalLayoutListener(this)
        ObstructionHelper.addFriendlyObstruction(target, session, purpose, reason)
    }
}
