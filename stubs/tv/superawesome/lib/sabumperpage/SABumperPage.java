// Stand-in for the SuperAwesome SDK (tv.superawesome.lib.sabumperpage): the name and logo the bumper page
// (shown before leaving the app on a click) carries.
package tv.superawesome.lib.sabumperpage;

import android.graphics.drawable.Drawable;

public final class SABumperPage {

    private static String name;
    private static Drawable logo;

    private SABumperPage() {
    }

    public static void overrideName(String name) {
        SABumperPage.name = name;
    }

    public static void overrideLogo(Drawable logo) {
        SABumperPage.logo = logo;
    }
}
