/*
 * Turns the next activity resume into one onResumed callback on the banner's delegate. Every other
 * lifecycle event is ignored. On resume the listener unregisters itself from the application and
 * posts the delegate call to the main handler, so it fires once per registration.
 */
package app.banner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melnoto.sdk.banner.AbstractBannerView

class ActivityResumeListener(private val controller: AbstractBannerView) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        (controller.context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
        controller.mainHandler.post { notifyDelegateResumed(controller) }
    }

    private companion object {
        fun notifyDelegateResumed(controller: AbstractBannerView) = controller.delegate?.onResumed(
            controller.tag
        )
    }
}
