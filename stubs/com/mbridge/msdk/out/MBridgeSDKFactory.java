// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): hands out the one SDK object, and loads ads
// for its banner, interstitial and splash stand-ins.
package com.mbridge.msdk.out;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {

    /** Set by a test: every later load answers "no fill" until cleared. */
    public static volatile boolean standInNoFill;

    private static final MBridgeSDK SDK = new MBridgeSDK();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    /** Outcome of a load, for the stand-in's own ad classes. */
    public interface LoadCallback {
        void onLoaded();

        void onFailed(String message);
    }

    /** Answers on the main thread: fails before init or when set to no fill, else loads. */
    public static void load(LoadCallback callback) {
        MAIN.post(() -> {
            if (SDK.getInitializedContext() == null) {
                callback.onFailed("SDK not initialized");
            } else if (standInNoFill) {
                callback.onFailed("no fill");
            } else {
                callback.onLoaded();
            }
        });
    }

    /** Puts a plain full-screen ad on screen: a tap on it is a click, closing it ends the ad. */
    public static Dialog showScreen(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setOnClickListener(v -> onClick.run());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
