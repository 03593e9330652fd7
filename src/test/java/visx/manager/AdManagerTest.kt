/*
 * Runs AdManager under Robolectric against a loopback ad server, then checks what a request, a
 * page load, a link tap and destroy do, as seen through a recording tracker and the view tree.
 * Each test builds its own activity-hosted manager with hostedAd and points adServerUrl at a fresh
 * AdServerStandIn. It then calls requestAd and waits in waitFor until the tracker shows the
 * answer. Steps that post main-thread work are followed by an idle of the main looper before their
 * checks.
 */
package visx.manager

import adserver.AdServerStandIn
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import app.quanorel.NoOpActionTracker
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * Counts the callbacks the tests check, and records in call order each landing-page outcome
     * and each failure's code and fatal flag; every other ActionTracker call goes to the delegated
     * NoOpActionTracker.
     */
    private class RecordingTracker : ActionTracker by NoOpActionTracker() {
        var requests = 0
        var responses = 0
        var loaded = 0
        val landingPages = ArrayList<Boolean>()
        var failures = ArrayList<Pair<Int, Boolean>>()

        override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
            requests++
        }

        override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) {
            responses++
        }

        override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
            loaded++
        }

        override fun onLandingPageOpened(success: Boolean) {
            landingPages.add(success)
        }

        override fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, errorCode: Int, fatal: Boolean) {
            failures.add(errorCode to fatal)
        }
    }

    /**
     * Hosts a manager as an app would: a set-up Robolectric activity as context, ad unit 917, the
     * given tracker, and a wrapper holding the ad container. The wrapper is placed under the
     * activity's content view and then handed to the manager.
     */
    private fun hostedAd(tracker: ActionTracker): AdManager {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdManager()
        manager.context = host
        manager.adUnitId = "917"
        manager.actionTracker = tracker
        manager.enabled = true
        val wrapper = VisxContainerWrapperView(manager)
        val container = VisxAdViewContainer(manager)
        wrapper.addView(container)
        host.setContentView(FrameLayout(host).apply { addView(wrapper) })
        manager.wrapperView = wrapper
        manager.adContainer = container
        return manager
    }

    /**
     * Pumps the main looper every 20 ms until done() holds; the server answers on its own thread,
     * so real time must pass between pumps. Because waited++ < 250 tests before counting, this is
     * at most 250 rounds, about five seconds. A timeout fails nothing here; the assertions after
     * it do. The last idle runs what the final round's callbacks posted.
     */
    private fun waitFor(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The README's example host: the requested creative renders in the host's container, the
     * listener hears its load, a tap on its link opens the landing page, and destroy releases the
     * ad view.
     */
    @Test
    fun readmeExampleHostShowsTheServedAdAndReleasesItOnDestroy() {
        val tracker = RecordingTracker()
        val manager = hostedAd(tracker)

        AdServerStandIn().use { server ->
            server.respond(
                "application/json",
                "{\"adm\":\"<a id='creative' href='https://landing.example/'>Hello</a>\",\"ext\":{\"size\":{\"width\":320,\"height\":50},\"effect\":\"none\"}}",
            )
            manager.adServerUrl = server.adUrl()

            manager.requestAd()
            waitFor { tracker.responses > 0 }

            assertEquals(1, server.queries().size)
            // The query is the failure message, so a mismatch shows what was sent; 917 is the unit
            // id hostedAd set.
            assertTrue(server.queries()[0], server.queries()[0].contains("auid=917"))
            assertEquals(1, tracker.requests)
            assertEquals(1, tracker.responses)
            val adView = manager.adView!!
            assertSame(manager.adContainer, adView.parent)
            val page = shadowOf(adView).lastLoadDataWithBaseURL
            assertTrue(page.data, page.data.contains("<a id='creative' href='https://landing.example/'>Hello</a>"))
            assertTrue(page.data, page.data.contains("mraid.js"))

            // Robolectric's web view renders nothing: the page's end and the link tap come from it as
            // a device's would.
            val client = shadowOf(adView).webViewClient
            client.onPageFinished(adView, page.baseUrl)
            // Runs any work the callback posted before loaded is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, tracker.loaded)

            // True means the manager handled the tap itself rather than letting the web view
            // follow the link; the landing page is then expected as an ACTION_VIEW intent from the
            // manager's activity.
            assertTrue(client.shouldOverrideUrlLoading(adView, "https://landing.example/"))
            val landing = shadowOf(manager.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, landing.action)
            assertEquals("https://landing.example/", landing.dataString)
            assertEquals(listOf(true), tracker.landingPages)

            manager.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(manager.adView)
            assertEquals(0, manager.adContainer!!.childCount)
        }
    }

    /**
     * An answer without a size leaves the tall slot's size as the screen gave it.
     */
    @Test
    fun tallSlotKeepsItsHeightWhenTheAnswerGivesNoSize() {
        val tracker = RecordingTracker()
        val manager = hostedAd(tracker)
        AdServerStandIn().use { server ->
            server.respond("text/html", "<p>Hello</p>")
            manager.adServerUrl = server.adUrl()

            manager.requestAd()
            waitFor { tracker.responses > 0 }

            val size = manager.adViewSize
            // Only the shape is checked, height over width, so exact screen pixels don't matter;
            // the size's text is the failure message.
            assertTrue(size.toString(), size.height > size.width)
        }
    }

    @Test
    fun answerWithoutAdIsAFinalNoAdFailure() {
        val tracker = RecordingTracker()
        val manager = hostedAd(tracker)
        AdServerStandIn().use { server ->
            server.respond("text/html", "")
            manager.adServerUrl = server.adUrl()

            manager.requestAd()
            waitFor { tracker.failures.isNotEmpty() }

            // An empty body makes the server answer 204 with no content; one failure is expected,
            // code 202 marked fatal, with remainingTries then at 2.
            assertEquals(listOf(202 to true), tracker.failures)
            assertEquals(2, manager.remainingTries)
        }
    }
}
