/*
 * Captures a snapshot of device and app properties in an immutable value object. AppState.read()
 * gathers each value: the default locale's language, Build fields, default-display metrics, the
 * user agent from its UserAgentProvider and the package name. It then passes them to the
 * AppStateProvider constructor. Each read() call reads the display again, so width, height and
 * orientation follow rotation between calls. getInstance keeps one AppState per process, and the
 * seven store and state fields are always null.
 */
package com.tappx.image;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

public final class AppStateProvider {
    public final String language;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final String platform;
    public final String osVersion;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Holds the code from orientationOf: 0 square, 1 portrait, 2 landscape.
     */
    public final int orientation;
    /**
     * The float's string form, for example 2.0f becomes "2.0".
     */
    public final String scaledDensity;
    public final String userAgent;
    public final String bundleId;
    /**
     * The app's state and six store values that the VAST URL carries: the tree doesn't say which
     * values they are, so none is read.
     */
    public final String stateValue = null;
    public final String storeCodeA = null;
    public final String storeCodeB = null;
    public final String storeCodeC = null;
    public final String storeCodeD = null;
    public final String storeCodeE = null;
    public final String storeCodeF = null;

    public AppStateProvider(String language, String manufacturer, String model, String product, String platform,
                            String osVersion, int screenWidth, int screenHeight, int orientation, String scaledDensity,
                            String userAgent, String bundleId) {
        this.language = language;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.platform = platform;
        this.osVersion = osVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
        this.scaledDensity = scaledDensity;
        this.userAgent = userAgent;
        this.bundleId = bundleId;
    }

    public static class AppState {
        private final Context context;
        private final UserAgentProvider userAgentProvider;
        /**
         * Volatile so the double-checked locking in getInstance never sees a half-built instance.
         */
        private static volatile AppState instance = null;

        /**
         * Package-private so a UserAgentProvider can be passed in instead of built from the
         * context.
         */
        AppState(Context context, UserAgentProvider provider) {
            this.context = context;
            this.userAgentProvider = provider;
        }

        public AppState(Context context) {
            this(context, new UserAgentProvider(context));
        }

        private String getLanguage() {
            Locale locale = Locale.getDefault();
            // Falls back to "en-us" only when there is no default locale.
            return (locale != null) ? locale.getLanguage() : "en-us";
        }

        // 0 = square, 1 = portrait, 2 = landscape
        private int orientationOf(int width, int height) {
            // For example, 1080x1920 gives 1 (portrait), 1920x1080 gives 2 and 1080x1080 gives 0.
            if (width == height) {
                return 0;
            } else if (width < height) {
                return 1;
            }
            return 2;
        }

        public AppStateProvider read() {
            String language = getLanguage();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String platform = "android";
            String osVersion = Build.VERSION.RELEASE;

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            display.getMetrics(metrics);

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int orientation = orientationOf(screenWidth, screenHeight);
            String scaledDensity = String.valueOf(metrics.scaledDensity);

            String userAgent = userAgentProvider.getUserAgent();

            // The package name is stored as bundleId.
            return new AppStateProvider(language, manufacturer, model, product, platform,
                    osVersion, screenWidth, screenHeight, orientation, scaledDensity, userAgent, context.getPackageName());
        }

        public static final AppState getInstance(Context context) {
            if (instance == null) {
                synchronized (AppState.class) {
                    if (instance == null) {
                        // Stores the application context so the static singleton never holds the
                        // Activity passed in. Later calls ignore their context argument.
                        instance = new AppState(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }
}
