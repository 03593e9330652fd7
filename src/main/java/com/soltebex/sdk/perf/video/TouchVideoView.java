/*
 * A VideoView that sends the player's prepared, completion and error events, and every start call,
 * to one MediaEventListener. It also turns a touch that ends without moving past the system touch
 * slop into a click callback. The touch fields hold the state of the current gesture from one
 * event to the next. The constructor registers the touch listener, sets the path, then registers
 * the media listeners. The listener may be null; each callback checks for that.
 */
package com.soltebex.sdk.perf.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.VideoView;

public class TouchVideoView extends VideoView {
    private MediaEventListener listener;
    private float touchX;
    private float touchY;
    /**
     * Gesture state: ACTION_DOWN moves RELEASED to TOUCHED, a move past touchSlop moves TOUCHED to
     * DRAGGING, and ACTION_UP always returns to RELEASED.
     */
    private TouchState touchState = TouchState.FINGER_RELEASED;
    private int touchSlop;

    private enum TouchState {
        FINGER_RELEASED,
        FINGER_TOUCHED,
        FINGER_DRAGGING
    }

    public TouchVideoView(Context context, String path, MediaEventListener listener) {
        super(context);
        this.listener = listener;
        // The scaled touch slop is a pixel distance adjusted for screen density, so the drag
        // threshold feels the same on every screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setupTouchListener();
        setVideoPath(path);
        setupCompletionListener();
        setupErrorListener();
        setupPreparedListener();
        setFocusable(false);
        clearFocus();
    }

    private void setupCompletionListener() {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.videoCompleted();
                }
            }
        });
    }

    private void setupErrorListener() {
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (listener != null) {
                    listener.videoError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and videoCompleted is not fired after videoError.
                return true;
            }
        });
    }

    private void setupPreparedListener() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.videoPrepared();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventaction = event.getAction();
                switch (eventaction) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        if (touchState == TouchState.FINGER_RELEASED) {
                            touchState = TouchState.FINGER_TOUCHED;
                        }
                        // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the
                        // same gesture reach this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Takes the larger of the x and y offsets from the down point. Down at
                        // (100,100) and a move to (105,112) gives max(5,12)=12; with a slop of 8
                        // that becomes a drag, with a slop of 16 it does not.
                        float dist = Math.max(Math.abs(touchX - event.getX()), Math.abs(touchY - event.getY()));
                        if (dist > touchSlop) {
                            // Only a gesture that began with ACTION_DOWN can become a drag; from
                            // RELEASED the state stays put.
                            if (touchState == TouchState.FINGER_TOUCHED || touchState == TouchState.FINGER_DRAGGING) {
                                touchState = TouchState.FINGER_DRAGGING;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release without dragging counts as a click
                        if (touchState != TouchState.FINGER_DRAGGING) {
                            // An UP that arrives while still RELEASED, with no DOWN seen, also
                            // counts as a click, because only DRAGGING is excluded.
                            touchState = TouchState.FINGER_RELEASED;
                            if (listener != null) {
                                listener.videoClicked();
                            }
                        } else {
                            touchState = TouchState.FINGER_RELEASED;
                        }
                        break;
                }
                // MOVE, UP and any other action return false, so the view's own onTouchEvent still
                // receives them.
                return false;
            }
        });
    }

    @Override
    public void start() {
        // Overriding start means every start reports videoPlay, including one from
        // MediaController, which drives this view as its player.
        super.start();
        if (listener != null) {
            listener.videoPlay();
        }
    }

    public interface MediaEventListener {
        void videoCompleted();

        void videoError();

        void videoClicked();

        void videoPrepared();

        void videoPlay();
    }

}
