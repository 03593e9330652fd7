/*
 * LinearLayout that shows one CloseIconView per Icon, each with a 4dp right margin. setIcons
 * rebuilds the children only when the new icon list differs from the last one. Each view's click
 * goes through onIconClicked to whatever listener is set at the time of the click. In the layout
 * editor a single placeholder square is shown instead of icons.
 */
package com.zalnenor.android.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnenor.android.min.CloseIconView;
import com.zalnenor.android.min.Consumer;
import com.zalnenor.android.min.Dimens;
import com.zalnenor.android.min.Icon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class AdIconContainer extends LinearLayout {

    /**
     * Last icons given to setIcons, as a list in the set's iteration order. The next call compares
     * against it to decide whether to rebuild.
     */
    public ArrayList icons;

    public AdIconContainer(Context context) {
        this(context, null);
    }

    public Consumer<Icon> clickListener;

    public AdIconContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clickListener = null;
        icons = new ArrayList<>();

        if (isInEditMode()) {
            // Placeholder square shown in the layout preview
            int dp = Dimens.dp(16);
            // One ARGB int per pixel of the dp-by-dp square, all filled with the same opaque
            // color.
            int[] pixels = new int[dp * dp];

            Arrays.fill(pixels, 0xFF00FFFF);

            Bitmap bmp = Bitmap.createBitmap(pixels, dp, dp, Bitmap.Config.ARGB_8888);
            final ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bmp);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Dimens.dp(4);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }
    }

    /**
     * clickListener is read when the click happens, so a listener set after setIcons still
     * applies. With no listener set, the click is dropped.
     */
    private void onIconClicked(Icon icon, View view) {
        if (clickListener != null) {
            clickListener.accept(icon);
        }
    }

    public final void setIcons(Set<Icon> newIcons, Consumer<Icon> impressionListener) {
        final ArrayList newList = new ArrayList(newIcons);

        // An equal list keeps the current views, and with them the impression callbacks from the
        // earlier call; the impressionListener passed this time is then not used.
        if (icons.equals(newList)) {
            return;
        }

        removeAllViews();

        icons = newList;

        for (Icon icon : newIcons) {
            CloseIconView iconView = new CloseIconView(getContext(), icon, () -> impressionListener.accept(icon));
            iconView.setOnClickListener(view -> onIconClicked(icon, view));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.rightMargin = Dimens.dp(4);

            iconView.setLayoutParams(layoutParams);
            addView(iconView);
        }
    }

    public void setOnIconClickListener(Consumer<Icon> listener) {
        this.clickListener = listener;
    }
}
