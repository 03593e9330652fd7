package com.soltebex.listener;

/**
 * This listener class notifies thumbnail video events.
 */
public interface BluestackThumbnailListener  {

    /**
     * called when thumbnail is loaded
     */
    void thumbnailDidLoad();

    /**
     * called when thumbnail is not loaded
     */
    void thumbnailDidFail(Exception error);

    /**
     * called when thumbnail is clicked
     */

    void thumbnailDidClicked();
    /**
     * called when thumbnail is displayed
     */

    void thumbnailDidDisplayed();
    /**
     * called when thumbnail is closed
     */

    void thumbnailDidClosed();


}
