/*
 * Starts the DravoLin location SDK from one tracking JSON block. It does so when MNGUtils.isClass
 * finds the DravoLin class and the app holds fine or coarse location permission. initLocation
 * reads app_id and consentFlag from the block's params object and returns this module so the
 * caller can register it.
 */
package com.soltebex.trackings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.dravolin.DravoLin;
import com.soltebex.util.MNGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DravoLinTracking extends TrackingModule {

    private Context context;

    public DravoLinTracking(@NonNull Context context) {
        this.context = context;
    }

    synchronized TrackingModule initLocation(JSONObject trackingJson) {
        // Any context that isn't an Application skips setup, but the module is still returned.
        if (context instanceof Application) {
            try {
                if (MNGUtils.isClass("com.dravolin.DravoLin") &&
                        (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                                || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
                    JSONObject params = trackingJson.getJSONObject("params");
                    String appId = params.getString("app_id");
                    String consentFlag = params.getString("consentFlag");

                    try {
                        // A consentFlag that isn't an integer, e.g. "yes", falls back to 0.
                        int consentFlagInt = Integer.parseInt(consentFlag);
                        DravoLin.configure(context, appId, consentFlagInt).start();
                    } catch (NumberFormatException e) {
                        DravoLin.configure(context, appId, 0).start();
                    }

                }
            } catch (JSONException e) {
                // ignore
            }
        }

        return this;
    }

    /**
     * Consent changes have no effect on this module.
     */
    @Override
    void applyConsent(boolean consentGiven) {

    }

}
