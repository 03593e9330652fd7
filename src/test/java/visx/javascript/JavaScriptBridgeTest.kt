/*
 * Drives the JavaScript bridge of an inline ad set up in a plain activity and checks how it
 * answers calls from the creative. inlineAd places a wrapper and container in the content view,
 * runs setupAd and waits for the exposure tracker's first measure. The tests then call the
 * bridge's expand, close and openInBrowser directly. They check the manager's state, the
 * JavaScript last loaded into the ad view and the next activity started.
 */
package visx.javascript

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.quanorel.NoOpActionTracker
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import model.AdState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import visx.manager.AdManager

@RunWith(RobolectricTestRunner::class)
class JavaScriptBridgeTest {
    private fun inlineAd(): AdManager {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdManager()
        manager.context = host
        manager.actionTracker = NoOpActionTracker()
        val wrapper = VisxContainerWrapperView(manager)
        val container = VisxAdViewContainer(manager)
        wrapper.addView(container)
        host.setContentView(FrameLayout(host).apply { addView(wrapper) })
        manager.wrapperView = wrapper
        manager.adContainer = container
        manager.setupAd()
        shadowOf(Looper.getMainLooper()).idle()
        // The exposure thread's first measure tells the creative whether it is viewable; it is
        // awaited so that its call lands before the calls under test.
        val tracker = manager.adView!!.exposureThread!!.tracker!!
        // A negative viewableRatio means no measure has been taken yet. Each round sleeps and then
        // idles the main looper, so that work posted by the exposure thread can run.
        while (tracker.viewableRatio < 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return manager
    }

    @Test
    fun creativeCloseHidesAnInlineAdAndExpandOfAUniversalAdIsRefused() {
        val manager = inlineAd()
        val bridge = manager.adWebViewClient
        // Starting from DEFAULT means a later change to HIDDEN can only come from close.
        manager.mraidState = AdState.DEFAULT

        bridge.expand()
        shadowOf(Looper.getMainLooper()).idle()
        // Expand is refused: the state stays DEFAULT, and instead the creative receives a warning
        // event naming Universal, seen in the last URL loaded into the web view.
        assertEquals(AdState.DEFAULT, manager.mraidState)
        val warning = shadowOf(manager.adView).lastLoadedUrl
        assertTrue(warning, warning.startsWith("javascript:mraid.fireEvent('warning'") && warning.contains("Universal"))

        bridge.close()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing an inline ad hides it: the state becomes HIDDEN and the container is GONE.
        assertEquals(AdState.HIDDEN, manager.mraidState)
        assertEquals(View.GONE, manager.adContainer!!.visibility)
    }

    @Test
    fun linkWithAStrayPercentSignStillOpensItsLandingPage() {
        val manager = inlineAd()

        // The trailing % has no two hex digits after it, so a strict URL decoder would reject the
        // link; the started intent must still carry the link unchanged.
        manager.adWebViewClient.openInBrowser("https://landing.example/sale?off=50%")

        // Robolectric records started activities, so the intent that opened the link can be read
        // back.
        val landing = shadowOf(manager.activity).nextStartedActivity
        assertEquals("https://landing.example/sale?off=50%", landing.dataString)
    }
}
