package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ClosePosition;

/**
 * Frame around a full-screen or expanded ad with a close button in one corner. A countdown can hold
 * the button back: it shows the seconds left and becomes the close button when they are over.
 */
@SuppressLint("ViewConstructor")
public class ClosableContainer extends FrameLayout {

    public interface CloseListener {
        void onClose();
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }

    private static final int DEFAULT_SIZE_DP = 30;

    private final TextView closeButton;
    private CloseListener closeListener;
    private CountDownTimer countDown;
    private boolean closeEnabled = true;

    /**
     * @param sizeDp   size of the close button in dp, null for the default
     * @param position corner of the close button, null for top right
     * @param isVideo  a video ad: the button waits for the video's countdown
     */
    public ClosableContainer(Context context, Integer sizeDp, ClosePosition position, boolean isVideo) {
        super(context);
        closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.argb(160, 0, 0, 0));
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeEnabled && closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        int size = (int) AdUtils.dpToPx(sizeDp == null || sizeDp <= 0 ? DEFAULT_SIZE_DP : sizeDp, context);
        addView(closeButton, new LayoutParams(size, size, gravity(position)));
        if (isVideo) {
            closeButton.setVisibility(GONE);
        }
    }

    public ClosableContainer(Context context, ClosePosition position, int sizeDp, boolean isVideo) {
        this(context, (Integer) sizeDp, position, isVideo);
    }

    private static int gravity(ClosePosition position) {
        if (position == null) {
            position = ClosePosition.TOPRIGHT;
        }
        switch (position) {
            case TOPLEFT:
                return Gravity.TOP | Gravity.START;
            case TOPCENTER:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case CENTER:
                return Gravity.CENTER;
            case BOTTOMLEFT:
                return Gravity.BOTTOM | Gravity.START;
            case BOTTOMCENTER:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case BOTTOMRIGHT:
                return Gravity.BOTTOM | Gravity.END;
            case TOPRIGHT:
            default:
                return Gravity.TOP | Gravity.END;
        }
    }

    /**
     * Views added later stay under the close button.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != closeButton) {
            closeButton.bringToFront();
        }
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public View getCloseButton() {
        return closeButton;
    }

    /**
     * Shows or hides the close button.
     */
    public void setVisibility(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Moves the close button into the given corner of the resized area (pixels, in the screen),
     * the area itself placed at the container's current position.
     */
    public void setClosePosition(ClosePosition position, Rect resizeRect, Rect currentPosition) {
        LayoutParams params = (LayoutParams) closeButton.getLayoutParams();
        params.gravity = gravity(position);
        closeButton.setLayoutParams(params);
    }

    /**
     * Shows the button as a countdown of the given seconds; at its end it closes again and the
     * listener hears it. 0 or less makes it closable at once.
     */
    public void startCountDown(int seconds, final CountDownListener listener) {
        if (countDown != null) {
            countDown.cancel();
        }
        closeButton.setVisibility(VISIBLE);
        if (seconds <= 0) {
            closeButton.setText("\u2715");
            closeEnabled = true;
            if (listener != null) {
                listener.onCountDownFinish();
            }
            return;
        }
        closeEnabled = false;
        closeButton.setText(String.valueOf(seconds));
        countDown = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                closeButton.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countDown = null;
                closeButton.setText("\u2715");
                closeEnabled = true;
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        super.onDetachedFromWindow();
    }
}
