/*
 * Pushes native state and events into the creative by building mraidbridge JavaScript calls and
 * loading them as javascript: URLs in the MraidView. Each public method formats its arguments,
 * quoting strings with JSONObject.quote so they form valid JavaScript string literals, and hands
 * the script to executeJs. After detach the view reference is dropped and every later call is
 * silently ignored.
 */
package com.soltebex.sdk.perf.mraid;

import android.graphics.Rect;

import com.soltebex.sdk.perf.util.PlacementType;

import org.json.JSONObject;

public class MraidBridge {

    private MraidView view;

    public MraidBridge(final MraidView view){
        this.view = view;
    }

    /**
     * Formats a rectangle as left,top,width,height; for example Rect(10, 20, 330, 70) becomes
     * 10,20,320,50.
     */
    public static String rectToString(final Rect rect) {
        StringBuilder sb = new StringBuilder();
        sb.append(rect.left).append(",");
        sb.append(rect.top).append(",");
        sb.append(rect.width()).append(",");
        sb.append(rect.height());

        return sb.toString();

    }

    /**
     * Skips null scripts and does nothing once detached, so callers need not check the view state.
     */
    private void executeJs(final String str){
        if(str == null) return;
        if(view == null) return;
        String urlStr = "javascript:" + str;
        view.loadUrl(urlStr);
    }

    public void detach(){
        view = null;
    }

    public void updateLayout(final MraidScreenMetrics screenMetrics){
        // Screen size, max size, current and default positions go out in one script, followed by a
        // separate size-change event.
        executeJs("mraidbridge.setScreenSize(" + sizeToString(screenMetrics.getScreenSizeDp())
                + ");mraidbridge.setMaxSize(" + sizeToString(screenMetrics.getMaxSizeDp())
                + ");mraidbridge.setCurrentPosition(" + rectToString(screenMetrics.getCurrentPositionDp())
                + ");mraidbridge.setDefaultPosition(" + rectToString(screenMetrics.getDefaultPositionDp()) + ")");
        // The size-change event carries only the width and height of the current position
        // rectangle, for example 320,50.
        executeJs("mraidbridge.notifySizeChangeEvent(" + sizeToString(screenMetrics.getCurrentPositionDp()) + ")");
    }

    /**
     * Sets the current state of the MRAID object.
     *
     * @param state the state of the object
     */
    public void setState(final MraidState state) {
        // The creative receives the lowercase state name, such as "expanded".
        executeJs("mraidbridge.setState(" + JSONObject.quote(state.toLowerName()) + ")");
    }

    /**
     * Sets the placement type of the MRAID object.
     *
     * @param placementType the placement type of the object
     */
    public void setPlacementType(final PlacementType placementType) {
        executeJs("mraidbridge.setPlacementType(" + JSONObject.quote(placementType.getValue()) + ")");
    }

    /**
     * Executed when an async native call has completed.
     *
     * @param message a message to send if callback exists
     */
    public void nativeCallComplete(final String message) {
        executeJs("window.mraidbridge.nativeCallComplete(" + JSONObject.quote(message) + ")");
    }

    /**
     * Used to notify the creative when an error occurs.
     *
     * @param action        name of the action that caused the error
     * @param message     human-readable description of the error that occurred
     */
    public void notifyError(final String action, final String message) {
        executeJs("window.mraidbridge.notifyErrorEvent(" + JSONObject.quote(action) + ", " + JSONObject.quote(message) + ")");
    }

    /**
     * Used to notify the creative eyestracking changes
     *
     * @param detected true when an eye is detected false otherwise
     */
    public void notifyEyesTracking(final boolean detected) {
        // The handler is a global function outside mraidbridge and receives either "detected" or
        // "notdetected".
        if(detected){
            executeJs("eyestrackingChangeHandler(\"detected\")");
        }else{
            executeJs("eyestrackingChangeHandler(\"notdetected\")");
        }
    }

    /**
     * Notifies the creative of the device features the app supports.
     *
     * @param sms           true if supported
     * @param tel           true if supported
     * @param calendar      true if supported
     * @param storePicture  true if supported
     * @param inlineVideo   true if supported
     */
    public void setSupports(final boolean sms, final boolean tel,
                            final boolean calendar, final boolean storePicture, final boolean inlineVideo) {
        // Booleans are concatenated directly, giving JavaScript literals such as
        // setSupports(true,false,true,false,true) in argument order.
        executeJs("mraidbridge.setSupports(" + sms + "," + tel + "," + calendar + "," + storePicture + "," + inlineVideo + ")");
    }

    /**
     * Formats only width and height, for example 320,50; the rectangle's origin is dropped.
     */
    public String sizeToString(final Rect rect) {
        StringBuilder sb = new StringBuilder();
        sb.append(rect.width()).append(",");
        sb.append(rect.height());
        return sb.toString();
    }

    public void notifyReady(){
        executeJs("mraidbridge.notifyReadyEvent();");
    }

    public void setViewable(final boolean visible) {
        executeJs("mraidbridge.setIsViewable(" + visible + ")");
    }
}
