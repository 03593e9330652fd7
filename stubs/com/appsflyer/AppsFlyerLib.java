// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): keeps the dev key and
// records each app start (a launch count in the app's preferences) instead of reporting it to the
// attribution server.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppsFlyerLib
{
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;

    public static AppsFlyerLib getInstance()
    {
        return instance;
    }

    /**
     * Only the key is kept here. The listener and context are ignored, whereas the real init
     * registers the conversion listener.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context)
    {
        devKey = key;
        return this;
    }

    public void start(Context context)
    {
        if (devKey == null) {
            Log.w("AppsFlyer", "start before init: not tracked");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).apply();
        Log.i("AppsFlyer", "start: launch " + launches + " of " + context.getPackageName());
    }
}
