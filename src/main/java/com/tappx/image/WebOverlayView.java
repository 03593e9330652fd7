/*
 * WebView that loads ad markup from a string through create. It reports every finished touch to an
 * optional Listener and still handles the touch as a normal web view.
 */
package com.tappx.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view showing an ad's markup over or beside the video; a tap on it goes to its callback.
 */
public class WebOverlayView extends WebView {
    public interface Listener {
        void onClick();
    }

    private Listener callback;

    private WebOverlayView(Context context) {
        super(context);
        // Colour 0 is fully transparent, so whatever lies under the view shows through the empty
        // parts of the page.
        setBackgroundColor(0);
    }

    public static WebOverlayView create(Context context, String markup) {
        WebOverlayView view = new WebOverlayView(context);
        view.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null);
        return view;
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP fires the callback, including the end of a scroll. The event is still
        // passed to super, so the page itself keeps reacting to touches.
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
            callback.onClick();
        }
        return super.onTouchEvent(event);
    }
}
