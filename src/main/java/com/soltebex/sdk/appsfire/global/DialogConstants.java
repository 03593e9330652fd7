/*
 * Holds dialog layout numbers, font file paths, fixed dialog texts and the JSON key names for
 * localized texts as public static fields. None of them is final, so any code can read them
 * directly and any reassignment is seen everywhere at once. ResourceManager.loadLanguages looks up
 * downloadNowKey, yesKey and noKey inside each language object of its asset.
 */
package com.soltebex.sdk.appsfire.global;

public class DialogConstants {

    // Dimensions & Layout
    public static int headerHeight = 22;
    public static int bodyTextSize = 18;
    public static int borderWidth = 5;
    public static int buttonHeight = 11;
    public static int buttonTextSize = 14;
    public static int iconSizeLarge = 36;
    public static int imageWidthLarge = 138;

    public static int iconSizeMedium = 28;
    public static int labelSize = 17;

    public static int spacingSmall = 8;
    public static int cornerRadiusSmall = 14;
    public static int imageWidthMedium = 155;

    public static int paddingSmall = 12;
    public static int marginSmall = 10;

    public static int imageWidthSmall = 69;

    public static int videoPaddingTop = 33;
    public static int videoPaddingBottom = 20;
    public static int dividerHeight = 3;
    public static int imageWidthWide = 134;

    public static int titleTextSize = 25;

    public static int dialogMarginTop = 10;
    public static int dialogMarginBottom = 10;
    public static int dialogMarginSide = 10;

    public static int iconPadding = 12;

    /**
     * The square native view's badge margin; the tree gives no value, so the dialog's small margin.
     */
    public static int squareMargin = 10;

    // Typography
    public static String fontLightPath = "fonts/metropolis_light.ttf";
    public static String fontMediumPath = "fonts/metropolis_medium.ttf";
    public static String fontRegularPath = "fonts/liberation_sans_regular.ttf";

    /**
     * Fixed English dialog texts, kept apart from the per-language LanguageStrings that are loaded
     * at runtime.
     */
    public static String dialogTitle = "Download now?";
    public static String yesLabel = "Yes";
    public static String noLabel = "No";

    /**
     * JSONObject.getString matches these names exactly and case-sensitively, so "downLoadNow",
     * "Yes" and "NO" must be spelled as in the asset. A missing key throws and ends the parse in
     * loadLanguages.
     */
    public static String downloadNowKey = "downLoadNow";
    public static String yesKey = "Yes";
    public static String noKey = "NO";

    public static int closeIconSize = 80;


        /**
         * These fields still belong to DialogConstants like those above; the deeper indent does
         * not make a nested type.
         */
        public static int buttonPadding = 10;
        public static int buttonRadius = 19;

        public static int videoWidth = 38;
        public static int tinyPadding = 10;

        public static int textPaddingSmall = 15;
        public static int textPaddingMedium = 20;

        public static int strokeWidth = 16;

        public static int videoHeight = 40;

        public static int iconMargin = 20;

        public static int bannerHeight = 162;
        public static int bannerWidth = 200;

        public static int squareSize = 100;

        public static int maxImageWidth = 120;
        public static int minImageWidth = 20;

        public static int maxImageHeight = 60;
        public static int minImageHeight = 18;

}
