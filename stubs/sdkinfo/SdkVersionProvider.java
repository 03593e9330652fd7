// Stand-in for the version provider (sdkinfo.SdkVersionProvider) of the SDK behind the GraviteRTB
// and AdMob bidding networks, outside code: only its version name.
package sdkinfo;

public final class SdkVersionProvider {
    private SdkVersionProvider() {
    }

    public static String getVersionName() {
        return "0.0.0";
    }
}
