// Stand-in for the SuperAwesome (AwesomeAds) SDK: the bumper page shown before leaving the app,
// whose app name and logo can be replaced.
package tv.superawesome.lib.sabumperpage;

import android.graphics.drawable.Drawable;

public class SABumperPage {
    private static String appName;
    private static Drawable appLogo;

    public static void overrideName(String name) {
        appName = name;
    }

    public static void overrideLogo(Drawable logo) {
        appLogo = logo;
    }
}
