/*
 * Declares the native entry points that Java code uses to pass events to the game: sign-in tokens,
 * picked images, purchases and product info, deep links, pause and resume, and ad and consent
 * events.
 */
package com.ixmeno;

public class NativeCallHelper
{
    //GoogleAuth
    public static native void callGoogleAccessTokenChanged(String serverAuthCode, String accessToken);

    //Image Picker
    public static native void callHandlePickedImage();

    /**
     * status is "purchased" or "failed", as built by the purchase listeners. time is
     * Purchase.getPurchaseTime, in milliseconds since the epoch.
     */
    public static native void callHandleTransaction(String status, String orderId, String purchaseToken, String id, long time);
    public static native void callHandleDeepLink(String path, String query);

    public static native void callOnPause();
    public static native void callOnResume();

    //Store
    public static native void callMarkProductAvailable(String id, String title, String description, String localizedPrice);
    public static native void callProductInfoUnavailable();

    public static native void callHandleCMPError();

    public static native void callFullscreenAdClosed();
}
