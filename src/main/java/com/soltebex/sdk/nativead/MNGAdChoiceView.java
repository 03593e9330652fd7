/*
 * Builds the AdChoices badge as an image view that is usable straight after construction. The
 * click listener is attached only when the click URL is non-empty. The icon is fetched on a
 * background thread and posted back to the main looper before it is set, because views may only be
 * changed on that thread. A browser that can't be started, or an icon that can't be fetched or
 * decoded, is only logged, and the badge then stays inert or blank.
 */
package com.soltebex.sdk.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.soltebex.util.MNGLogger;

import java.io.InputStream;
import java.net.URL;

/**
 * The AdChoices badge of an ad: shows the icon from its URL and opens the AdChoices page in the
 * browser when tapped.
 */
public class MNGAdChoiceView extends ImageView {

    private static final String TAG = "MNGAdChoiceView";

    public MNGAdChoiceView(Context context, String iconUrl, final String clickUrl) {
        super(context);
        setContentDescription("AdChoices");
        if (clickUrl != null && !clickUrl.isEmpty()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    // NEW_TASK is required because the context given need not be an activity, and
                    // starting an activity from a non-activity context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        MNGLogger.d(TAG, "No browser for " + clickUrl);
                    }
                }
            });
        }
        if (iconUrl != null && !iconUrl.isEmpty()) {
            loadIcon(iconUrl);
        }
    }

    private void loadIcon(final String iconUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(iconUrl).openStream()) {
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for bytes it can't decode, so nothing is posted
                    // and the view keeps no image.
                    if (icon != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(icon);
                            }
                        });
                    }
                } catch (Exception e) {
                    MNGLogger.d(TAG, "AdChoices icon not loaded: " + e.getMessage());
                }
            }
        }, "MNGAdChoiceIcon");
        // Daemon, so a slow download doesn't hold up the VM's shutdown.
        thread.setDaemon(true);
        thread.start();
    }
}
