/*
 * WebView that shows ad content with a transparent background, no scroll bars, JavaScript on and a
 * default chrome client. Every touch is passed to a TouchHandler and sets the touched flag. The
 * handler's onTouched callback sets the clicked flag, so callers can tell a plain touch from one
 * the handler reports, through isTouched and isClicked. destroy detaches the view from its parent
 * before the WebView itself is destroyed.
 */
package com.soltebex.sdk.perf.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.soltebex.sdk.perf.util.TouchHandler;

public class AdWebView extends WebView implements
        TouchHandler.TouchListener {

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        configure(false);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClient());
        getSettings().setJavaScriptEnabled(true);
        setLayerType(View.LAYER_TYPE_NONE, null);
        initTouchHandler();
    }

    private void configure(boolean configuration) {
    }


    private TouchHandler touchHandler;
    private boolean touched;
    private boolean clicked;

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchHandler() {
        // The handler gets this view both as its listener and as the attached view, so its
        // onTouched callback lands here.
        touchHandler = new TouchHandler(getContext(), this);
        touchHandler.attachView(this);
        // Necessary for handling focus
        setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        touchHandler.handleTouchEvent(event);
                        touched = true;
                        // Focus is requested only on down or up events when the view lacks it;
                        // returning false leaves the event for the WebView's own processing.
                        if ((event.getAction() ==
                                MotionEvent.ACTION_DOWN || event
                                .getAction() == MotionEvent.ACTION_UP)
                                && !view.hasFocus()) {
                            view.requestFocus();
                        }
                        return false;
                    }
                });
    }

    @Override
    public void onTouched() {
        clicked = true;
    }

    @Override
    public void destroy() {
        // Child views are removed and the view is taken out of its parent before super.destroy, so
        // the parent no longer holds it.
        removeAllViews();
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        super.destroy();
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean isClicked() {
        return clicked;
    }
}
