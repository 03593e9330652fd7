// Stand-in for com.google.android.ump.ConsentInformation (Google's User Messaging Platform SDK): the
// consent status, worked out from the IAB TCF keys the form stores in the app's default SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentInformation {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    static final String TC_STRING_KEY = "IABTCF_TCString";

    private static ConsentInformation instance;

    private final Context context;
    private boolean updated;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    static synchronized ConsentInformation of(Context applicationContext) {
        if (instance == null || instance.context != applicationContext) {
            instance = new ConsentInformation(applicationContext);
        }
        return instance;
    }

    boolean isUpdated() {
        return updated;
    }

    /** Answers on the main thread; fails without a network connection, as the request goes to a server. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        // The activity and parameters are ignored in this stub; UMP uses the parameters, such as
        // an under-age tag, in its request.
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                failureListener.onConsentInfoUpdateFailure(
                        new FormError(FormError.ErrorCode.INTERNET_ERROR, "No network connection"));
            } else {
                updated = true;
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    /**
     * This stub never reports NOT_REQUIRED: once updated, the status is OBTAINED when the TC
     * string key is stored, else REQUIRED, whereas UMP reports NOT_REQUIRED where no consent
     * message applies.
     */
    public int getConsentStatus() {
        if (!updated) {
            return ConsentStatus.UNKNOWN;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).contains(TC_STRING_KEY)
                ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
