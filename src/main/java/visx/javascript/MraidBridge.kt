/*
 * Declares the calls the ad's script makes into the SDK. Every argument arrives as a nullable
 * string, so implementations parse numbers and flags themselves and must cope with null. Only the
 * size, position and absolute screen size calls hand a value back to the script, and they return
 * it as a string.
 */
package visx.javascript

/**
 * The MRAID calls the ad's script makes into the SDK (through the "mraid_bridge" interface).
 */
interface MraidBridge {
    fun close()
    /**
     * The ten event fields are passed by position, so the script and this signature must keep the
     * same order.
     */
    fun createCalendarEvent(event_title: String?, event_description: String?, location: String?, transparency: String?, status: String?, start_date: String?, end_date: String?, day_frequency: String?, counting: String?, frequency_by_day: String?)
    fun expand()
    fun getAbsoluteScreenSize(result: String?): String?
    fun getCurrentPosition(): String
    fun getMaxSize(): String
    fun getScreenSize(): String
    fun openInAppView(_url: String?)
    fun openInBrowser(url: String?)
    fun playVideo(url: String?)
    fun resize()
    fun setCloseButtonPosition(position: String?)
    fun setExitApplicationAlertData(show: String?, titleButtonOne: String?, titleButtonTwo: String?, alertMSG: String?, validUrl: String?)
    fun setExpandProperties(width: String?, height: String?, useCustomClose: String?)
    fun setOrientationProperties(allowOrientation: String?, forceOrientation: String?)
    fun setResizeProperties(width: String?, height: String?, customClosePosition: String?, offsetX: String?, offsetY: String?, allowOffscreen: String?)
    fun storePicture(url: String?)
    fun storePicture(url: String?, width: String?, height: String?, msg: String?)
    fun useCustomClose()
}
