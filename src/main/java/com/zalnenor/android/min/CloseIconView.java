/*
 * Small close icon image: it starts hidden, asks the ImageLoader for the icon's resource URL at
 * construction and shows the bitmap once onLoaded delivers it. The click-out listener is kept
 * wrapped in a SafeRunnable.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CloseIconView extends ImageView implements ImageLoader.Callback {
    public final Icon icon;
    public final SafeRunnable clickOutHandler;

    public CloseIconView(final Context context, final Icon icon, final Runnable onClickOutListener) {
        super(context);

        this.icon = icon;
        this.setScaleType(ScaleType.FIT_CENTER);
        this.setVisibility(View.GONE);

        ImageLoader.getInstance().load(icon.getResource().getUrl(), this);

        clickOutHandler = new SafeRunnable(onClickOutListener);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Any layout params given are forced to a 16dp square, and the caller's params object is
        // changed in place.
        params.width = Dimens.dp(16);
        params.height = Dimens.dp(16);
        super.setLayoutParams(params);
    }
}
