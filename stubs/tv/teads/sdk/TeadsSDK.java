// Stand-in for the Teads SDK's TeadsSDK (SDK entry point), outside ad SDK: only its version.
package tv.teads.sdk;

public final class TeadsSDK {
    private TeadsSDK() {
    }

    public static String getSdkVersion() {
        // A fixed value in this stub, while the Teads SDK reports its own release version.
        return "0.0.0";
    }
}
