/*
 * Plays an ad video from an MNGRequestAdResponse in a BlurVideoView and passes player events on to
 * two places: a ViewabilityTracker session and an AdContainerListener. Construction builds the
 * player, opens the tracker session and sets the media when a response exists; otherwise it only
 * reports an error. A prepared player may autoplay, is reported as loaded to the tracker and fires
 * onAdLoaded. Progress updates drive quartile tracking. Completion goes to the listener as
 * onAdLoadFailed. release closes the session and drops the player.
 */
package com.soltebex.sdk.perf.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iab.omid.library.madvertise.adsession.media.InteractionType;
import com.iab.omid.library.madvertise.adsession.media.PlayerState;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.video.util.BlurVideoView;
import com.soltebex.sdk.perf.view.AdContainerView;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;
import com.soltebex.sdk.perf.vast.VastAdView;

import java.io.IOException;

public class VideoAdView extends RelativeLayout implements BlurVideoView.VideoListener, BlurVideoView.VideoInfoListener {
    private AdContainerView.AdContainerListener listener;
    private MNGRequestAdResponse adResponse;
    private BlurVideoView videoPlayer;
    /**
     * The last quartile reported: -10 for none, then 10, 20 and 30 for the first quartile,
     * midpoint and third quartile.
     */
    private int milestone = -10;

    public VideoAdView(Context context, MNGRequestAdResponse adResponse, AdContainerView.AdContainerListener listener) {
        super(context);
        this.listener = listener;
        this.adResponse = adResponse;
        init(context);
    }


    // Reports each quartile milestone once as playback passes it
    private void trackProgress(int position) {
        // With a duration of 20000 and a position of 6000, completion is 0.3, so firstQuartile
        // fires once and later updates inside that range skip it. The bounds are strict, so an
        // update at exactly 0.25 or 0.5 reports nothing. Seeking back into an earlier range
        // changes milestone, so that quartile fires again.
        float completion = (float) position / videoPlayer.getMediaDuration();
        if (completion > 0.25f && completion < 0.5f && milestone != 10) {
            ViewabilityTracker.getInstance().firstQuartile(videoPlayer);
            milestone = 10;
        }
        if (completion > 0.5f && completion < 0.75f && milestone != 20) {
            ViewabilityTracker.getInstance().midpoint(videoPlayer);
            milestone = 20;
        }
        if (completion > 0.75f && milestone != 30) {
            ViewabilityTracker.getInstance().thirdQuartile(videoPlayer);
            milestone = 30;
        }
    }

    private void setupPlayer(final Context context) {
        // The view is built with getContext(), and the constructor's context is used to load the
        // OMSDK script. Both come from the same constructor argument.
        videoPlayer = new BlurVideoView(getContext(), adResponse.getVideoSettings(), adResponse.getBackgroundColor());

        // The tracker session is opened before the listeners are attached and the media is set, so
        // every later player event has a session to report to.
        ViewabilityTracker.getInstance().createSession(videoPlayer, true,
                VastAdView.loadOmsdkScript(context, adResponse.getOmidScriptUrl()),
                adResponse.getVendorKey(),
                adResponse.getVerificationUrl(),
                adResponse.getVerificationParameters(),
                adResponse.getAdUrl(), false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoPlayer.setLayoutParams(params);
        videoPlayer.setVideoListener(this);
        videoPlayer.setVideoInfoListener(this);
        addView(videoPlayer);
        try {
            // If loading the ad URL throws IOException, the error goes to onAdError; the player
            // stays added to this layout.
            videoPlayer.setMediaData(adResponse.getAdUrl());
        } catch (IOException e) {
            notifyError("Media played error: " + e);
        }
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * Containers take onAdLoadFailed as the end of the video; the interstitial reports it as the
     * ad's completion.
     */
    private void notifyAdCompleted() {
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    private void init(Context context) {

        if (adResponse != null) {
            setupPlayer(context);
        } else {
            notifyError("No Ad Response");
        }

    }

    private void notifyClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Tells the listener the ad loaded once the player is prepared.
     */
    private void notifyPlayerPrepared() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    public void release() {
        if (videoPlayer != null) {
            // The tracker session is finished before the player is released. Nulling the field
            // makes a second release call skip this block, though removeAllViews still runs.
            ViewabilityTracker.getInstance().finishSession(videoPlayer);
            videoPlayer.release();
            videoPlayer = null;
        }
        removeAllViews();
    }


    @Override
    public void videoBufferEnd() {
        ViewabilityTracker.getInstance().bufferFinish(videoPlayer);
    }

    @Override
    public void videoBufferStart() {
        // onAdShown is called on every buffer start, so the listener can receive it more than once
        // for one ad.
        notifyAdShown();
        ViewabilityTracker.getInstance().bufferStart(videoPlayer);
    }

    @Override
    public void videoClicked() {
        // With a non-empty click URL, the interaction is tracked as CLICK and the URL and its
        // tracking URLs are opened. Otherwise it is tracked as INVITATION_ACCEPTED. onAdClicked
        // fires either way.
        if (adResponse.getClickUrl() != null && !adResponse.getClickUrl().isEmpty()) {
            ViewabilityTracker.getInstance().adUserInteraction(videoPlayer, InteractionType.CLICK);
            AdUtils.handleClick(adResponse.getClickUrl(), adResponse.getClickTrackingUrls(), getContext());
        } else {
            ViewabilityTracker.getInstance().adUserInteraction(videoPlayer, InteractionType.INVITATION_ACCEPTED);
        }
        notifyClick();
    }

    @Override
    public void videoCompleted() {
        // The listener is told before the tracker records completion.
        notifyAdCompleted();
        ViewabilityTracker.getInstance().complete(videoPlayer);
    }

    @Override
    public void videoError() {
        notifyError("Video failed to load");
    }

    @Override
    public void videoPaused() {
        ViewabilityTracker.getInstance().pause(videoPlayer);
    }

    @Override
    public void videoPlay(boolean autoplay) {
        // Tracking starts with the duration and volume read at the moment play begins, and the
        // player state is then set to NORMAL.
        ViewabilityTracker.getInstance().start(videoPlayer, videoPlayer.getMediaDuration(),
                videoPlayer.getMediaVolume());
        ViewabilityTracker.getInstance().playerStateChange(videoPlayer, PlayerState.NORMAL);
    }

    @Override
    public void videoPrepared() {
        // Autoplay comes from the response's video settings, while the loaded event reports the
        // player's own getAutoPlay value.
        if (adResponse.getVideoSettings().isAutoPlay()) {
            videoPlayer.play();
        }
        ViewabilityTracker.getInstance().loaded(videoPlayer, videoPlayer.getAutoPlay());
        notifyPlayerPrepared();
    }

    @Override
    public void videoProgress(int position) {
        trackProgress(position);
    }

    @Override
    public void videoResumed() {
        ViewabilityTracker.getInstance().resume(videoPlayer);
    }

    @Override
    public void volumeChange(float volume) {
        ViewabilityTracker.getInstance().volumeChange(videoPlayer, volume);
    }
}
