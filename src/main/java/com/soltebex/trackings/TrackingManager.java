/*
 * Keeps one shared registry of tracking modules keyed by name, built from the trackings JSON
 * stored in LocalStorage. init parses that JSON's data array and creates a module for each
 * recognised key not yet registered; only "madvertise-location" is recognised. setConsent stores
 * the flag and pushes it to every registered module. clear empties the registry so a later init
 * builds modules again.
 */
package com.soltebex.trackings;

import android.content.Context;

import com.soltebex.util.LocalStorage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingManager {

    private static TrackingManager instance;
    private Map<String, TrackingModule> trackings = new HashMap<>();

    private boolean consentGiven;

    public static TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }

        return instance;
    }

    /**
     * Any exception while building the module, such as a missing key in trackingData, is swallowed
     * and nothing is registered.
     */
    private void addTracking(Context context, JSONObject trackingData, String tracking) {
        try {
            switch (tracking) {
                case "madvertise-location":
                    DravoLinTracking locationTracking = new DravoLinTracking(context);
                    locationTracking.initLocation(trackingData.getJSONObject(tracking));
                    trackings.put(tracking, locationTracking.initLocation(trackingData.getJSONObject(tracking)));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void parseTrackings(String dispatcher, Context context) throws JSONException {
        // init catches only JSONException, so this exception reaches init's caller when no
        // trackings JSON is stored.
        if (dispatcher == null) {
            throw new IllegalArgumentException("Dispatcher is missing.");
        }

        JSONObject dispatcherJson = new JSONObject(dispatcher);

        // Expected shape: {"data":[{"madvertise-location":{"params":{...}}}]}. Each key of each
        // element names a tracking.
        JSONArray arr = dispatcherJson.getJSONArray("data");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject adParams = arr.getJSONObject(i);

            Iterator<String> keys = adParams.keys();
            while (keys.hasNext()) {
                String tracking = keys.next();
                // Already registered names are skipped, so repeated init calls don't rebuild
                // modules.
                if (trackings.get(tracking) != null) {
                    continue;
                }

                switch (tracking) {
                    case "madvertise-location":
                        addTracking(context, adParams, tracking);
                }

            }
            // Reapplies the stored consent after each element so newly added modules get the
            // current flag.
            setConsent(consentGiven);
        }
    }

    public void init(Context context) {
        try {
            String dispatcher = new LocalStorage(context).getTrackingsJson();
            // Malformed JSON is ignored, and modules added before the error stay registered.
            parseTrackings(dispatcher, context);
        } catch (JSONException e) {
            // ignore
        }
    }

    public void setConsent(boolean consentGiven) {
        this.consentGiven = consentGiven;
        for (Map.Entry<String, TrackingModule> entry : trackings.entrySet()) {
            entry.getValue().applyConsent(consentGiven);
        }
    }

    public void clear() {
        trackings.clear();
    }
}
