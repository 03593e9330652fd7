/*
 * Receives the actions a creative requests through MRAID commands; each command decodes its
 * parameters and calls at most one of these methods, so most implementations get typed values,
 * while createCalendarEvent receives the raw map. Values arrive as the commands decoded them:
 * booleans are false unless the creative sent the string "true", and resize receives -1 for any
 * width, height or offset that was absent or not a base-10 integer.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.ClosePosition;

import java.util.Map;

public interface MraidController {

    /**
     * Called by the expand command with the creative's url, which may be null, and two flags that
     * are false unless the creative sent the string "true".
     */
    void expand(String url, boolean useCustomClose, boolean lockOrientation);

    /**
     * Event for a creative to create a calendar event.
     * @param parameters a map containing calendar event parameters
     */
    void createCalendarEvent(Map<String, String> parameters);

    /**
     * Creative want to control its own view show and hide behavior
     * @param customClose indicate if creative want its own close event listener
     */
    void useCustomClose(boolean customClose);

    /**
     * Event for a content creative to force or lock the orientation of the app.
     * @param allowOrientationChange true if you can change the orientation, false otherwise
     * @param forceOrientation the constant represent the forced orientation
     */
    void setOrientation(boolean allowOrientationChange, ForceOrientation forceOrientation);

    /**
     * Event for a content creative to resize the adview
     * @param width The width of the resized view
     * @param height The height of the resized view
     * @param offsetX The x coordinates of the resized view
     * @param offsetY The y coordinates of the resized view
     * @param customClosePosition The position of the close button inside the resize view
     * @param allowOffscreen Whether the ad may be resized offscreen.
     */
    void resize(int width, int height, int offsetX, int offsetY, ClosePosition customClosePosition, boolean allowOffscreen);

    /**
     * Event for a content creative to play a video
     * @param videoUrl Video url to play
     */
    void playVideo(String videoUrl);

    /**
     * Event for creative to open an url
     * @param url Url to open
     */
    void open(String url);

    /**
     * Event for creative to close the ad
     */
    void close();

    /**
     * Event For creative to store a picture from an url to device storage
     * @param downloadUrl url to store
     */
    void storePicture(String downloadUrl);
}
