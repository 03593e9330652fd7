package com.soltebex.global;

public class AdsConfig {

    /**
     * Global defaults shared by all callers, since both fields are static and mutable.
     */
    public static boolean enabled = false;
    public static int defaultTimeout = 60;

    /**
     * Builds dispatcher URLs for the current SDK version.
     */
    public static class DispatcherUrls {

        /**
         * The dispatcher's address; the system property "soltebex.dispatcherUrl" (ending in "/")
         * points it elsewhere.
         */
        private static String host() {
            return System.getProperty("soltebex.dispatcherUrl", "https://dispatcher.adserver.example/");
        }

        public static String adRequestUrl(String url) {
            // Any "-SNAPSHOT" suffix is stripped so snapshot builds hit the release path, for
            // example ".../v4.3.2/adrequest-adn/" + url.
            return host() + "v4.3.2".replace("-SNAPSHOT", "")
                    + "/adrequest-adn/" + url;
        }

        public static String eventUrl(String url) {
            return host() + "v4.3.2".replace("-SNAPSHOT", "")
                    + "/event/" + url;
        }

        public static String endpointUrl(String url) {
            return host() + "v4.3.2".replace("-SNAPSHOT", "") + "/" + url;
        }
    }
}
