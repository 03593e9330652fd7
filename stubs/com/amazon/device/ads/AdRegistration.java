// Stand-in for the Amazon publisher services SDK's AdRegistration (SDK registration), outside ad
// SDK: only its version string, whose third dash-separated part is the version number.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static String getVersion() {
        return "sdk-android-0.0.0";
    }
}
