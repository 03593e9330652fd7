/*
 * Base ad view that inflates one fixed layout into itself and keeps references to its controls and
 * renderers, so a presenter can show, hide and fill them without looking them up again. Every
 * constructor ends in init, which clears the children, inflates the layout, resolves the child
 * views once and sets the display flags to their defaults. The shutter drawable and the two flags
 * are plain state that is read back through the getters. Subclasses supply the placement id, the
 * display config, the media sizing and the visible share of the view.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.R;
import com.zalnenor.android.icon.AdIconContainer;

/**
 * Base view that inflates the ad layout once and exposes its child views to subclasses, which
 * supply placement, display config and visible area.
 */
public abstract class BaseAdView extends RelativeLayout implements AdViewConfig {

    /**
     * Last drawable passed to setShutterDrawable, or null before the first call; ControlsPresenter
     * shows the shutter only while this is non-null.
     */
    private Drawable shutterDrawable;
    /**
     * When true, the presenter keeps the mute button hidden whatever the display config says.
     */
    private boolean forceHideVolumeControl;
    /**
     * Lets the progress bar appear while the shutter is up and the player is loading, ready or
     * running; false keeps it hidden.
     */
    private boolean showLoadingIndicator;

    /**
     * Child views are resolved once in init, and each one stays null if the inflated layout lacks
     * its id.
     */
    private ToggleButton btnMute;
    private View btnMore;
    private TextView btnMoreText;
    private TextView countdown;
    private View progressBar;
    private ImageView shutter;
    private View btnSkip;
    private TextView skipText;
    private View skipContainer;
    private TextureView textureView;
    private ImageView imageView;
    private View primaryClickSurface;
    private ViewGroup rendererContainer;
    private AdIconContainer adIconContainer;

    /**
     * Every constructor calls init after super, so the layout is in place before any getter is
     * used.
     */
    public BaseAdView(final Context context) {
        super(context);
        init();
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // Clears any children first so the inflated layout is the only content, even when the view
        // was built from XML that declared children of its own.
        removeAllViews();

        // Inflates straight into this view; every lookup below depends on the ids in this layout,
        // and a missing id leaves that field null.
        inflate(getContext(), R.layout.feedad_ad_view_content, BaseAdView.this);

        // The ids are looked up on this view after inflating, so they resolve within the inflated
        // layout and its descendants.
        this.btnMute = findViewById(R.id.vb_btn_mute);
        this.btnMore = findViewById(R.id.vb_btn_more);
        this.btnMoreText = findViewById(R.id.vb_btn_more_text);
        this.countdown = findViewById(R.id.vb_countdown);
        this.progressBar = findViewById(R.id.progress);
        this.shutter = findViewById(R.id.vb_shutter);
        this.btnSkip = findViewById(R.id.vb_btn_skip);
        this.skipText = findViewById(R.id.vb_skip_text);
        this.skipContainer = findViewById(R.id.vb_skip_container);
        this.textureView = findViewById(R.id.vb_video_renderer);
        this.imageView = findViewById(R.id.vb_image_renderer);
        this.primaryClickSurface = findViewById(R.id.vb_primary_click_surface);
        this.rendererContainer = findViewById(R.id.vb_renderer_container);
        this.adIconContainer = findViewById(R.id.vb_icon_container);

        // Defaults: volume control shown, loading indicator shown, for every constructor path.
        forceHideVolumeControl = false;
        showLoadingIndicator = true;
    }

    public abstract String getPlacementId();

    /**
     * Sets the content shown by the shutter view.
     *
     * @param shutterDrawable The image displayed by the shutter view.
     */
    @Override
    public void setShutterDrawable(Drawable shutterDrawable) {
        // The drawable is kept as well as applied so that getShutterDrawable can return it later.
        this.shutterDrawable = shutterDrawable;
        // Needs the shutter view found in init; a null drawable clears the image the shutter
        // shows.
        this.shutter.setImageDrawable(shutterDrawable);
    }

    public abstract void setDisplayConfiguration(VideoDisplayConfig config);

    /**
     * Sizes the renderer for the media file about to play.
     */
    public abstract void setAsset(AdTagInfo tagInfo);

    /**
     * Returns the part of the AdView that is visible.
     *
     * @return The visible part of the AdView.
     */
    public abstract float getVisibleAreaPercentage();

    public ToggleButton getBtnMute() {
        return btnMute;
    }

    public View getBtnMore() {
        return btnMore;
    }

    public TextView getBtnMoreText() {
        return btnMoreText;
    }

    public TextView getCountdown() {
        return countdown;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public ImageView getShutter() {
        return shutter;
    }

    public Drawable getShutterDrawable() {
        return this.shutterDrawable;
    }

    public View getBtnSkip() {
        return btnSkip;
    }

    public TextView getSkipText() {
        return skipText;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getPrimaryClickSurface() {
        return primaryClickSurface;
    }

    public ViewGroup getRendererContainer() {
        return rendererContainer;
    }

    public boolean isForceHideVolumeControl() {
        return forceHideVolumeControl;
    }

    /**
     * Only stored; the mute button changes the next time the presenter renders, not when this is
     * called.
     */
    public void setForceHideVolumeControl(boolean forceHideVolumeControl) {
        this.forceHideVolumeControl = forceHideVolumeControl;
    }

    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    @Override
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        // Only stored; the progress bar follows on the presenter's next render.
        this.showLoadingIndicator = showLoadingIndicator;
    }

    /**
     * Like the other child views, this is null if the layout has no icon container id.
     */
    public AdIconContainer getAdIconContainer() {
        return this.adIconContainer;
    }

    @Override
    public String toString() {
        // Adds the tag so instances can be told apart in logs.
        return super.toString() + " (" + getTag() + ")";
    }
}
