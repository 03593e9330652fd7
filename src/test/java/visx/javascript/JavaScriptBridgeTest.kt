package visx.javascript

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.util.ReflectionHelpers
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
        manager.mraidState = AdState.DEFAULT

        bridge.expand()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdState.DEFAULT, manager.mraidState)
        val warning = shadowOf(manager.adView).lastLoadedUrl
        assertTrue(warning, warning.startsWith("javascript:mraid.fireEvent('warning'") && warning.contains("Universal"))

        bridge.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdState.HIDDEN, manager.mraidState)
        assertEquals(View.GONE, manager.adContainer!!.visibility)
    }

    @Test
    fun linkWithAStrayPercentSignStillOpensItsLandingPage() {
        val manager = inlineAd()

        manager.adWebViewClient.openInBrowser("https://landing.example/sale?off=50%")

        val landing = shadowOf(manager.activity).nextStartedActivity
        assertEquals("https://landing.example/sale?off=50%", landing.dataString)
    }

    @Test
    fun eachAdReportsTheScrollOfItsOwnContainer() {
        // Robolectric's activities get a display (which the scroll setup reads) under this switch.
        System.setProperty("robolectric.createActivityContexts", "true")
        val ads = try { List(4) { inlineAd() } } finally { System.clearProperty("robolectric.createActivityContexts") }
        val anchors = ads.mapIndexed { i, manager ->
            val host = manager.activity!!
            val anchor = if (i < 2) ScrollView(host).apply { addView(View(host).apply { minimumHeight = 5000 }) }
            else RecyclerView(host).apply {
                layoutManager = LinearLayoutManager(host)
                adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount() = 50
                    override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                        object : RecyclerView.ViewHolder(View(host).apply { minimumHeight = 100 }) {}
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                }
            }
            host.addContentView(anchor, LayoutParams(-1, 500))
            shadowOf(Looper.getMainLooper()).idle()
            anchor.scrollBy(0, 50)
            manager.anchorView = anchor
            manager.adWebViewClient.visxEnableOnScrollEvent()
            anchor
        }

        // Each ad in turn sees its own container scrolled from 50 to 150: offset 150, delta 100.
        for ((manager, anchor) in ads.zip(anchors)) {
            anchor.scrollBy(0, 100)
            // What the next frame does after a scroll; Robolectric draws no frames.
            ReflectionHelpers.callInstanceMethod<Unit>(anchor.viewTreeObserver, "dispatchOnScrollChanged")
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(manager.adView).lastLoadedUrl
            assertTrue(script, script.endsWith(", 150, 100);"))
        }
    }
}
