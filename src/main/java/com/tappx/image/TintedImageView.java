/*
 * An icon button: it loads a primary icon, tints it white, pads it by 6 dp and calls its
 * ClickListener when a touch ends.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link ColorImageView} that shows a tinted icon and reports taps to a listener.
 */
public class TintedImageView extends ColorImageView {

    public interface ClickListener {
        void onClick();
    }

    private Drawable icon;
    private ClickListener listener;

    public TintedImageView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        Drawable drawable = Base64Drawables.PrimaryIcons.loadPrimaryIcon(getContext());
        // mutate gives this view its own drawable state, so the color filter does not tint other
        // users of the same icon. icon must be set before setColor, which reads it.
        icon = drawable.mutate();
        setColor(Color.WHITE);
        setImageDrawable(icon);

        int padding = AndroidChecks.dipsToPixels(6f, getContext());

        setPadding(padding, padding, padding, padding);
        setOnTouchListener((v, event) -> onTouch(v, event));
    }

    @Override
    protected void setColor(int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClick();
        }
        // Returning true consumes every touch, including ACTION_DOWN, which Android requires
        // before ACTION_UP is delivered here.
        return true;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

}
