/*
 * Builds an understitial ad layout by hand and checks how UnderstitialHandler.refresh offsets the
 * ad inside its container as a ScrollView scrolls. The ad fills a VisxAdViewContainer whose
 * wrapper sits between two 1000 px spacers, so the wrapper's top is at 1000 px in the scroll
 * content. The manager is given the container, the wrapper, the ScrollView as anchor and a 100 px
 * ad height before checkUnderstitial runs. The container's laid-out height is then the window
 * within which the ad can move.
 */
package takeover

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.quanorel.NoOpActionTracker
import com.zendelia.visx.sdk.adview.container.ContainerCallbackImpl
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import visx.manager.AdManager

@RunWith(RobolectricTestRunner::class)
class UnderstitialHandlerTest {
    @Test
    fun understitialAdStaysAtTheAnchorTopWithinItsWindow() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdManager()
        manager.context = host
        manager.actionTracker = NoOpActionTracker()
        val container = VisxAdViewContainer(manager)
        container.setCallback(ContainerCallbackImpl(manager))
        val ad = View(host)
        container.addView(ad, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val wrapper = VisxContainerWrapperView(manager)
        wrapper.addView(container)
        val content = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        content.addView(View(host), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000))
        content.addView(wrapper)
        content.addView(View(host), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000))
        val scroll = ScrollView(host)
        scroll.addView(content)
        host.setContentView(scroll)
        manager.adContainer = container
        manager.wrapperView = wrapper
        manager.anchorView = scroll
        manager.adHeight = 100
        manager.setPlacementEffect("understitial")
        manager.checkUnderstitial()
        shadowOf(Looper.getMainLooper()).idle()
        // Read after idling, once the queued layout work has run.
        val window = container.height

        // The window's top 30 px above the anchor's top: the ad moves down by 30 to stay in place.
        scroll.scrollTo(0, 1000 + 30)
        UnderstitialHandler.refresh(manager)
        assertEquals(30f, ad.y)

        // At 800 the wrapper's top is still 200 px below the top of the view, and that offset of
        // -200 is clamped to 0.
        scroll.scrollTo(0, 1000 - 200)
        UnderstitialHandler.refresh(manager)
        assertEquals(0f, ad.y)

        // Three windows past the wrapper's top, the offset of 3 times the window is clamped to the
        // window height.
        scroll.scrollTo(0, 1000 + 3 * window)
        UnderstitialHandler.refresh(manager)
        assertEquals(window.toFloat(), ad.y)
    }
}
