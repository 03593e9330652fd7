/*
 * Reads consent and privacy values that other code stores in the app's default SharedPreferences
 * under fixed keys; each getter returns null when its value is missing or stored with another
 * type.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentPreferences {

    private final SharedPreferences prefs;

    public ConsentPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when the key is absent or not stored as an int, because getInt then throws; true only
     * for the int 1, so 0 or any other number gives false.
     */
    public Boolean getGdprApplies() {
        if (!prefs.contains("IABTCF_gdprApplies")) {
            return null;
        }
        try {
            return 1 == prefs.getInt("IABTCF_gdprApplies", 0);
        }
        catch (Exception e) {
            return null;
        }
    }

    public String getTcString(){
        String s = null;
        try{
            // The three string getters share this pattern: a missing key yields the null default,
            // and a wrong-typed value is swallowed and also yields null.
            s = prefs.getString("IABTCF_TCString", null);
        }
        catch (Exception e){
            //empty
        }
        return s;
    }

    public String getGppString(){
        String s = null;
        try{
            s = prefs.getString("IABGPP_GppString", null);
        }
        catch (Exception e){
            //empty
        }
        return s;
    }

    public String getUsPrivacyString(){
        String s = null;
        try{
            s = prefs.getString("IABUSPrivacy_String", null);
        }
        catch (Exception e){
            //empty
        }
        return s;
    }

}
