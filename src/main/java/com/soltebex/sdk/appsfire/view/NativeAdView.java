/*
 * Builds a native ad's views once, from the response given to the constructor and the images
 * decoded in loadAd. The constructor stores the context and response, makes the color cache and
 * loads the typeface and badge. setViewType and this view's layout params must then be set before
 * loadAd, which decodes the images, picks the size scale and calls the builders. The builders
 * share mutable state: they draw ids from nextViewId, replace ctaButton and iconView, and read the
 * bitmaps and layoutStyle. After loadAd the event listener hears onAdLoaded once, and destroy
 * recycles the decoded bitmaps before releasing the base container.
 */
package com.soltebex.sdk.appsfire.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.soltebex.R;
import com.soltebex.sdk.appsfire.global.AdFormat;
import com.soltebex.sdk.appsfire.global.DialogConstants;
import com.soltebex.sdk.appsfire.global.ExpansionMode;
import com.soltebex.sdk.appsfire.util.ResourceManager;
import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ColorCache;
import com.soltebex.sdk.perf.util.FontManager;
import com.soltebex.sdk.perf.view.AdImageView;

/**
 * Builds a native ad view in one of two shapes: a square layout with a screenshot or video above a
 * bottom strip, or a single horizontal row for every other format. Each view is built at most
 * once, by the first loadAd call.
 */
public class NativeAdView extends AdContainerLayout {

    // --- Enums & Listener ---

    public enum LayoutStyle {
        Custom,
        Minimal,
        Extended
    }

    /**
     * onAdLoaded fires at most once per view, while onAdClicked fires on every tap of the
     * call-to-action button.
     */
    public interface AdEventListener {
        void onAdLoaded(NativeAdView adView);
        void onAdClicked(NativeAdView adView);
    }

    // --- Member Variables ---

    private int nextViewId = 0;
    /**
     * Kept apart from View.getContext() so the builders below can share one reference.
     */
    Context context;
    /**
     * Must be set through setViewType before loadAd, because the first loadAd picks the layout
     * from this value and later calls do nothing.
     */
    private AdFormat viewType = AdFormat.BANNER;
    /**
     * Multiplies badge, icon, button, text and margin sizes when layoutStyle is EXTENDED. Each
     * product is truncated to int, so 10 px becomes 18 px and 11 px becomes 19 px.
     */
    private float extendedScale = 1.8f;
    /**
     * Loaded once in the constructor and applied to the button and every text view.
     */
    private Typeface typeface;
    /**
     * Created by setupIconView in the row layout only. Its id anchors the text block's RIGHT_OF
     * rule.
     */
    private AdImageView iconView;
    /**
     * Decoded only for SQUARE. It is shown in the screenshot view and also passed to the video
     * view.
     */
    Bitmap screenshotBitmap;
    /**
     * Decoded in every format. The row icon, the title row icon and the button color extraction
     * all read it, and each skips it once it is recycled.
     */
    Bitmap iconBitmap;
    /**
     * Null when the response has no video. Only setupSquareLayout assigns it.
     */
    private RelativeLayout mediaContainer;
    /**
     * Becomes EXTENDED only in the non-square branch of loadAd, before any child view is built, so
     * every size read in the builders already sees the final value.
     */
    private ExpansionMode layoutStyle = ExpansionMode.MINIMALE;
    /**
     * Marks a bitmap decoded from a packaged drawable, so recycleBitmaps leaves it alone.
     */
    private boolean defaultScreenshotUsed = false;
    /**
     * Plays the same role as defaultScreenshotUsed, for the icon.
     */
    private boolean defaultIconUsed = false;
    private Drawable adBadge;
    AdEventListener eventListener;
    /**
     * Stores call-to-action colors by the response's cache key, so views for the same ad reuse one
     * color.
     */
    private ColorCache colorCache;
    /**
     * Points to the button built by the latest setupButton call. Each layout adds it right after
     * making that call.
     */
    private Button ctaButton;
    /**
     * The response fields are read with null checks only for title and description. The call to
     * action, cache key and video URLs are used as returned.
     */
    MNGRequestAdResponse adResponse;
    /**
     * Only written when a color is extracted from the icon, and never read back in this class.
     */
    private float[] hsvColor;
    /**
     * Set once by loadAd and never reset, so each instance builds its views only one time.
     */
    boolean rendered;
    /**
     * Ensures onAdLoaded is delivered at most once, however often a listener is set.
     */
    boolean listenerNotified;

    /**
     * Order matters here. colorCache is built from this.context, so that field must be set first,
     * and the typeface and badge are ready before any builder runs in loadAd.
     */
    public NativeAdView(Context context, ImpressionManagerListener impressionManagerListener, MNGRequestAdResponse response) {
        super(context, response, impressionManagerListener);
        this.context = context;
        this.adResponse = response;
        this.colorCache = new ColorCache(this.context);
        loadTypeface();
        loadBadge();
    }

    // --- Image Handling ---

    private void loadImages(String iconUrl, String screenshotUrl, int localWidth, int localHeight) {
        // Decodes at the requested size. When the URL yields no bitmap, the packaged default icon
        // is decoded instead and flagged, so destroy will not recycle it.
        iconBitmap = ResourceManager.decodeSampledBitmap(context, iconUrl, localWidth, localHeight);
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
            this.defaultIconUsed = true;
        }

        // Only the square format shows a screenshot, so in other formats screenshotBitmap stays
        // null and its flag stays false.
        if (this.viewType == AdFormat.SQUARE) {
            screenshotBitmap = ResourceManager.decodeSampledBitmap(context, screenshotUrl, localWidth, localHeight);
            if (screenshotBitmap == null) {
                screenshotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_screenshot);
                defaultScreenshotUsed = true;
            }
        }
    }

    /**
     * Builds the top-right corner badge. For SQUARE it uses other constants for margin and size,
     * and for EXTENDED all three values are scaled together.
     */
    private RelativeLayout createIconLayout() {
        RelativeLayout wrapper = new RelativeLayout(context);

        int margin = ResourceManager.dpToPixels(DialogConstants.borderWidth, context);
        int size = ResourceManager.dpToPixels(DialogConstants.buttonHeight, context);

        if (this.viewType == AdFormat.SQUARE) {
            margin = ResourceManager.dpToPixels(DialogConstants.squareMargin, context);
            size = ResourceManager.dpToPixels(DialogConstants.videoPaddingBottom, context);
        }

        // The badge is square before scaling, since its height is copied from its width.
        int badgeHeight = size;

        // Example: a 48 px side becomes 86 px (86.4 truncated). The margin and height scale with
        // it, so the badge stays square.
        if (layoutStyle == ExpansionMode.EXTENDED) {
            margin = (int) (margin * extendedScale);
            size = (int) (size * extendedScale);
            badgeHeight = (int) (badgeHeight * extendedScale);
        }

        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the wrapper to the top-right corner, offset by the margin from the top and right
        // edges only.
        wrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wrapperParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wrapperParams.setMargins(0, margin, margin, 0);
        wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, badgeHeight);
        AdImageView badge = new AdImageView(context);
        badge.setImageDrawable(adBadge);
        badge.setLayoutParams(params);
        wrapper.addView(badge);
        return wrapper;
    }

    /**
     * Builds the single-row layout. The order matters: setupButton replaces ctaButton and
     * setupIconView replaces iconView before each is added, and createTextLayout must run after
     * setupIconView because it aligns to iconView's id.
     */
    private RelativeLayout createContentLayout() {
        RelativeLayout container = new RelativeLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        // The badge wrapper is added first, so the button, icon and text added after it draw on
        // top where they overlap.
        container.addView(createIconLayout());
        setupButton();
        container.addView(ctaButton);
        setupIconView();
        container.addView(iconView);
        container.addView(createTextLayout());
        return container;
    }

    /**
     * Builds the square app icon at the left, centered vertically, with a left margin. EXTENDED
     * scales both the side and the margin.
     */
    private void setupIconView() {
        int logoSize = ResourceManager.dpToPixels(DialogConstants.iconSizeLarge, context);
        int paddingLeft = ResourceManager.dpToPixels(DialogConstants.buttonTextSize, context);

        if (layoutStyle == ExpansionMode.EXTENDED) {
            logoSize = (int) (logoSize * extendedScale);
            paddingLeft = (int) (paddingLeft * extendedScale);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(logoSize, logoSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(paddingLeft, 0, 0, 0);

        iconView = new AdImageView(context);
        iconView.setLayoutParams(params);
        // Ids come from a per-instance counter starting at 0, so they are unique only among views
        // built by this instance. RIGHT_OF and ABOVE rules depend on them.
        iconView.setId(nextViewId++);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or recycled icon leaves the image view empty instead of failing on draw.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconView.setImageBitmap(iconBitmap);
        }
    }

    /**
     * Adds the single-row layout as this view's only child in the non-square path.
     */
    private void addContentView() {
        addView(createContentLayout());
    }

    /**
     * Builds the square format's bottom strip. The outer box is taller than the inner white box by
     * padding / 2, with the CTA and title row below and the description above.
     */
    private RelativeLayout createBottomLayout() {
        // Both sizes feed the height math below. With a rowHeight of 100 px and padding of 30 px,
        // the outer box is 115 px, the inner white box 100 px, the bottom row 50 px and the
        // description row 35 px.
        int padding = ResourceManager.dpToPixels(DialogConstants.videoPaddingTop, context);
        int rowHeight = ResourceManager.dpToPixels(DialogConstants.imageWidthSmall, context);

        RelativeLayout outerContainer = new RelativeLayout(context);
        // Lets children drawn beyond the padding stay visible.
        outerContainer.setClipToPadding(false);
        RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                rowHeight + padding / 2
        );
        outerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        outerContainer.setLayoutParams(outerParams);
        outerContainer.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout innerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight
        );
        innerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        innerContainer.setLayoutParams(innerParams);
        innerContainer.setBackgroundColor(Color.WHITE);
        // The badge goes into the white box, not the outer one, so it sits at that box's top-right
        // corner.
        innerContainer.addView(createIconLayout());
        // Replaces ctaButton with a new instance, which buttonContainer adds below.
        setupButton();

        RelativeLayout bottomRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight / 2
        );
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRow.setLayoutParams(bottomParams);
        // The description row's ABOVE rule points to this id, so it must be set before that rule
        // is built.
        bottomRow.setId(nextViewId++);

        RelativeLayout buttonContainer = new RelativeLayout(context);
        // Reads this view's own layout params, so they must be set with a real pixel width before
        // loadAd. A width of 600 px gives a 300 px button column.
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(
                getLayoutParams().width / 2, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainer.setLayoutParams(buttonContainerParams);
        buttonContainer.addView(ctaButton);

        bottomRow.addView(buttonContainer);
        // The title row has no alignment rule, so it sits at the left while the button column is
        // pinned to the right.
        bottomRow.addView(createTitleRow());

        RelativeLayout descriptionRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight / 2 - padding / 2
        );
        // RelativeLayout resolves ABOVE only among siblings, which is why bottomRow and this row
        // are both added to innerContainer below.
        descriptionParams.addRule(RelativeLayout.ABOVE, bottomRow.getId());
        descriptionRow.setLayoutParams(descriptionParams);
        descriptionRow.addView(createDescriptionView());

        innerContainer.addView(bottomRow);
        innerContainer.addView(descriptionRow);
        outerContainer.addView(innerContainer);

        return outerContainer;
    }

    /**
     * Creates a new button on every call, which drops any button made earlier. The button is
     * centered in SQUARE and pinned to the right, centered vertically, otherwise.
     */
    private void setupButton() {
        ctaButton = new Button(context);

        int margin = ResourceManager.dpToPixels(DialogConstants.labelSize, context);
        // A raw value used as sp in setTextSize, not converted through dpToPixels like the sizes
        // around it.
        int textSize = DialogConstants.spacingSmall;
        int height = ResourceManager.dpToPixels(DialogConstants.iconSizeMedium, context);
        int width = ResourceManager.dpToPixels(DialogConstants.imageWidthLarge, context);

        // The zero sizes are placeholders. The final width and height are written after the
        // optional EXTENDED scaling.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);

        if (this.viewType == AdFormat.SQUARE) {
            height = ResourceManager.dpToPixels(DialogConstants.titleTextSize, context);
            width = ResourceManager.dpToPixels(DialogConstants.imageWidthWide, context);
            // SQUARE takes its own height and width constants and centers the button within its
            // column.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The right margin applies only in the row layout. The square button has none.
            params.setMargins(0, 0, margin, 0);
        }

        // A radius of half the height gives a pill shape. It is scaled with the height so the
        // shape stays the same in EXTENDED.
        int cornerRadius = height / 2;

        // Example: a height of 40 px with a radius of 20 px scales to 72 and 36, so the radius
        // stays at half the height.
        if (layoutStyle == ExpansionMode.EXTENDED) {
            width = (int) (width * extendedScale);
            height = (int) (height * extendedScale);
            textSize = (int) (textSize * extendedScale);
            cornerRadius = (int) (cornerRadius * extendedScale);
        }

        params.width = width;
        params.height = height;

        ctaButton.setAllCaps(false);
        ctaButton.setTypeface(typeface);
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setIncludeFontPadding(false);
        // The call-to-action text is passed through removeQuestionMarks before it is shown.
        ctaButton.setText(ResourceManager.getInstance().removeQuestionMarks(adResponse.getCallToAction()));
        ctaButton.setPadding(0, 0, 0, 0);

        // Falls back to the icon's dominant color when none is cached
        int cachedColour = colorCache.getColor(adResponse.getCacheKey());
        int colour;
        // -1 is treated as "no cached color", so a stored color whose int value is -1 (opaque
        // white) is never used and gets recomputed.
        if (cachedColour != -1) {
            colour = cachedColour;
        } else {
            // The fixed color is kept only when no usable icon exists. That fallback is not
            // written to the cache.
            colour = Color.parseColor("#ff0097");
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                hsvColor = ResourceManager.getInstance().extractDominantColor(iconBitmap);
                colour = Color.HSVToColor(hsvColor);
                // Caches the extracted color under the response key, so later views for the same
                // ad skip the extraction.
                colorCache.saveColor(colour, adResponse.getCacheKey());
            }
        }
        // Both color branches end here, so the button always gets a pill background in the chosen
        // color.
        ctaButton.setBackground(ResourceManager.createColoredButtonBackground(colour, cornerRadius));

        ctaButton.setLayoutParams(params);
        // Each call takes a fresh id, so a rebuilt button never reuses an earlier button's id.
        ctaButton.setId(nextViewId++);
        ctaButton.setClickable(true);
        // A tap goes through onButtonClicked, which a subclass may override, to the listener's
        // onAdClicked.
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked();
            }
        });
    }

    /**
     * Stacks the screenshot, then the video layer if one exists, then the bottom strip. Later
     * children draw on top.
     */
    private void setupSquareLayout() {
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        container.addView(createScreenshotView());
        mediaContainer = createMediaLayout();

        if (mediaContainer != null) {
            container.addView(mediaContainer);
        }

        // These params are built but never applied to any view.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomParams.setMargins(0, 0, 0, ResourceManager.dpToPixels(DialogConstants.imageWidthSmall, context));

        container.addView(createBottomLayout());
        addView(container);
    }

    /**
     * Builds the square strip's one-line, centered description in black. It stays empty when the
     * response has no description.
     */
    private TextView createDescriptionView() {
        // Used as sp directly, like the other text sizes here.
        int textSize = DialogConstants.dialogMarginTop;

        TextView descriptionText = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Horizontal margins only, each from its own constant, with none at the top or bottom.
        params.setMargins(
                ResourceManager.dpToPixels(DialogConstants.dialogMarginSide, context),
                0,
                ResourceManager.dpToPixels(DialogConstants.dialogMarginBottom, context),
                0
        );
        if (adResponse.getDescription() != null) {
            descriptionText.setText(adResponse.getDescription());
        }
        descriptionText.setLayoutParams(params);
        descriptionText.setMaxLines(1);
        descriptionText.setTypeface(typeface);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setGravity(Gravity.CENTER);

        return descriptionText;
    }

    /**
     * Leaves room at the bottom for the strip, using the same constant as createBottomLayout's row
     * height.
     */
    private AdImageView createScreenshotView() {
        AdImageView img = new AdImageView(context);
        int padding = ResourceManager.dpToPixels(DialogConstants.imageWidthSmall, context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0, 0, 0, padding);

        img.setLayoutParams(params);
        // FIT_XY stretches the image to the box and does not keep its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            img.setImageBitmap(screenshotBitmap);
        } else {
            // Falls back to the packaged screenshot when the decoded one is missing or already
            // recycled.
            img.setImageResource(R.drawable.default_screenshot);
        }

        return img;
    }

    /**
     * Makes an icon-plus-title row half this view's width, wide enough to sit beside the button
     * container in the bottom row.
     */
    private LinearLayout createTitleRow() {
        LinearLayout row = new LinearLayout(context);
        // Same precondition as the button column: this view's layout params need a pixel width. A
        // width of 600 px gives a 300 px row.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                getLayoutParams().width / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);

        int textSize = DialogConstants.iconPadding;

        // These RelativeLayout params are given to children of a LinearLayout. The row's layout
        // replaces them through generateLayoutParams when the views are added.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        TextView titleText = new TextView(context);
        // Five dp of padding on each side keeps the title clear of the icon and of the row's edge.
        titleText.setPadding(
                ResourceManager.dpToPixels(5, context),
                0,
                ResourceManager.dpToPixels(5, context),
                0
        );
        titleText.setGravity(Gravity.CENTER);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTypeface(typeface);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleText.setId(nextViewId++);
        titleText.setTextColor(Color.BLACK);

        if (adResponse.getTitle() != null) {
            titleText.setText(adResponse.getTitle());
        }
        titleText.setLayoutParams(textParams);

        AdImageView appIcon = new AdImageView(context);
        // Uses the same constant as the strip's padding and is never scaled.
        int iconSize = ResourceManager.dpToPixels(DialogConstants.videoPaddingTop, context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIcon.setLayoutParams(iconParams);
        appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            appIcon.setImageBitmap(iconBitmap);
        }

        // The icon comes first and the title second, left to right, and the row's gravity centers
        // both.
        row.addView(appIcon);
        row.addView(titleText);

        return row;
    }

    /**
     * Builds the title and description, to the right of iconView and centered vertically. iconView
     * must already exist when this runs.
     */
    private RelativeLayout createTextLayout() {
        // spacing sets the gap after the icon and margin sets the gap on the right. Both scale
        // together with the two text sizes in EXTENDED.
        int spacing = ResourceManager.dpToPixels(DialogConstants.cornerRadiusSmall, context);
        int margin = ResourceManager.dpToPixels(DialogConstants.imageWidthMedium, context);
        int topTextSize = DialogConstants.paddingSmall;
        int bottomTextSize = DialogConstants.marginSmall;

        RelativeLayout.LayoutParams topTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        RelativeLayout textContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Works only because iconView is a sibling in the same container and already has its id.
        containerParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());

        topTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Example: a spacing of 10 px becomes 18 px. The text sizes are sp values and scale the
        // same way, so 12 becomes 21.
        if (layoutStyle == ExpansionMode.EXTENDED) {
            topTextSize = (int) (topTextSize * extendedScale);
            bottomTextSize = (int) (bottomTextSize * extendedScale);
            spacing = (int) (spacing * extendedScale);
            margin = (int) (margin * extendedScale);
        }

        containerParams.setMargins(spacing, 0, margin, 0);
        // The whole text block is centered vertically in the row, while each line is centered
        // horizontally within the block.
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView titleText = new TextView(context);
        if (adResponse.getTitle() != null) {
            titleText.setText(adResponse.getTitle());
        }
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTypeface(typeface);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
        titleText.setId(nextViewId++);
        titleText.setTextColor(Color.BLACK);
        titleText.setLayoutParams(topTextParams);

        textContainer.addView(titleText);
        textContainer.setLayoutParams(containerParams);

        TextView descriptionText = new TextView(context);
        if (adResponse.getDescription() != null) {
            descriptionText.setText(adResponse.getDescription());
        }
        descriptionText.setMaxLines(1);
        descriptionText.setTypeface(typeface);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setTextColor(Color.BLACK);
        // Placing the description below the title relies on the id given to the title above.
        bottomTextParams.addRule(RelativeLayout.BELOW, titleText.getId());
        descriptionText.setLayoutParams(bottomTextParams);

        textContainer.addView(descriptionText);

        return textContainer;
    }

    /**
     * Returns null when the response has no video. Otherwise only the first video URL is used, and
     * the screenshot bitmap is passed along, which is null outside SQUARE.
     */
    private RelativeLayout createMediaLayout() {
        // hasVideo guards the array access below, so the URL list must hold at least one entry
        // whenever it returns true.
        if (adResponse.hasVideo()) {
            int padding = ResourceManager.dpToPixels(DialogConstants.imageWidthSmall, context);

            RelativeLayout container = new RelativeLayout(context);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Uses the same bottom margin as the screenshot view, so the video covers exactly the
            // screenshot's area and leaves the strip visible.
            containerParams.setMargins(0, 0, 0, padding);
            container.setLayoutParams(containerParams);

            View videoView = ResourceManager.createVideoView(context, adResponse.getVideoUrls()[0], adResponse.getVideoOptions(), screenshotBitmap);
            container.addView(videoView);
            return container;
        }
        return null;
    }

    /**
     * Recycles only bitmaps decoded from the ad URLs. Packaged defaults are skipped, and views
     * that still show a recycled bitmap should not be drawn afterwards.
     */
    private void recycleBitmaps() {
        // Bitmaps that are already recycled are skipped, so a second destroy recycles nothing.
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled() && !defaultScreenshotUsed) {
            screenshotBitmap.recycle();
        }

        if (iconBitmap != null && !iconBitmap.isRecycled() && !defaultIconUsed) {
            iconBitmap.recycle();
        }
    }

    /**
     * An exception while loading leaves adBadge null, and the badge view then shows nothing.
     */
    private void loadBadge() {
        try {
            // Passing a null theme loads the drawable without theme attributes.
            adBadge = ResourcesCompat.getDrawable(context.getResources(), R.drawable.adbadge, null);
        } catch (Exception e) {
        }
    }
    /**
     * Asks the FontManager singleton for the typeface at the font path. It is called once, from
     * the constructor.
     */
    private void loadTypeface() {
        // Load custom fonts
        typeface = FontManager.getInstance().getTypeface(context, DialogConstants.fontMediumPath);
    }

    // --- Lifecycle Methods ---

    public void loadAd(String iconUrl, String screenshotUrl, int width, int height) {
        // Builds the views only on the first call; later calls return without decoding images or
        // notifying anyone. SQUARE decodes at the given width and height. Other formats decode the
        // icon at a width of 320 px, so 300x250 gives 320x266 after integer division.
        if (!rendered) {
            rendered = true;
            if (this.viewType == AdFormat.SQUARE) {
                loadImages(iconUrl, screenshotUrl, width, height);
                // The square path never changes layoutStyle, so its sizes are never scaled.
                setupSquareLayout();
            } else {
                // Non-square icons are decoded at a width of 320 with the height in the same
                // proportion: 320x50 gives 320x50, and 640x100 gives 320x50. A width of 0 throws
                // ArithmeticException.
                loadImages(iconUrl, screenshotUrl, 320, 320 * height / width);
                // Needs layout params set before loadAd. A height over 50 dp switches to the
                // extended sizes.
                if (AdUtils.pxToDp(getLayoutParams().height, context) > 50)
                    this.layoutStyle = ExpansionMode.EXTENDED;
                // Example: a view 100 dp tall is extended, while one 50 dp tall is not, because
                // the test is strictly greater than 50.
                addContentView();
            }
            // The listener is told only after the views exist. One set earlier gets the call here,
            // and one set later gets it in setEventListener.
            if (eventListener != null && !listenerNotified) {
                listenerNotified = true;
                eventListener.onAdLoaded(this);
            }
        }

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Recycles the bitmaps before releasing the base container.
     */
    public void destroy() {
        // Recycling runs first, while the fields still point at the bitmaps.
        recycleBitmaps();
        super.release();
    }

    /**
     * If the ad was already rendered, the new listener is told at once. A listener set before
     * loadAd is told when loadAd finishes building the views.
     */
    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
        if (rendered && eventListener != null && !listenerNotified) {
            listenerNotified = true;
            eventListener.onAdLoaded(this);
        }
    }

    /**
     * Calling this after loadAd changes the field but not the views already built, nor the images
     * already decoded.
     */
    public void setViewType(AdFormat type) {
        this.viewType = type;
    }

    protected void onButtonClicked() {
        // Clicks are dropped while no listener is set.
        if (eventListener != null) eventListener.onAdClicked(this);
    }
}
