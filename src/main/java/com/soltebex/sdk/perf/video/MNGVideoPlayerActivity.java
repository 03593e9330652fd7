/*
 * Plays the video whose URL arrives in the launching intent, full screen, inside a closable
 * container with standard media controls. onCreate builds the view through getAdView, but only
 * when the intent carries extras. TouchVideoView reports back through MediaEventListener: prepared
 * starts playback, and completion or an error ends the activity, as does the container's close
 * control. onDestroy stops playback and empties the container.
 */
package com.soltebex.sdk.perf.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.util.ClosePosition;
import com.soltebex.sdk.perf.view.ClosableContainer;

public class MNGVideoPlayerActivity extends Activity implements TouchVideoView.MediaEventListener {

    private static final String TAG = "MNGVideoPlayerActivity";
    public static final String VIDEO_URL = "video_url";
    private ClosableContainer closableContainer;
    private TouchVideoView videoView;


    /**
     * Assigns both fields, which onDestroy later reads. getStringExtra returns null when the
     * extras lack the video_url key, and that null is passed straight to the player.
     */
    public View getAdView() {
        closableContainer = new ClosableContainer(this, null, ClosePosition.TOPRIGHT, false);
        videoView = new TouchVideoView(this, getIntent().getStringExtra(VIDEO_URL), this);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the video view and giving it that view as its player lets
        // its buttons start, pause and seek this video.
        controller.setAnchorView(videoView);
        controller.setMediaPlayer(videoView);
        videoView.setMediaController(controller);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        closableContainer.addView(videoView, params);
        closableContainer.setVisibility(true);

        closableContainer.setOnCloseListener(new ClosableContainer.CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        return closableContainer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the window is set up before the
        // extras check and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With no extras there is no URL, so the activity ends before getAdView runs and both
        // fields stay null; the null checks in onDestroy cover this path.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        setContentView(getAdView());
    }

    @Override
    protected void onDestroy() {
        // stopPlayback is called only while the video is playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        if (closableContainer != null) {
            closableContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void videoClicked() {

    }

    @Override
    public void videoCompleted() {
        // Completion and error both close the activity; a click and the start of play do nothing
        // here.
        finish();
    }

    @Override
    public void videoError() {
        finish();
    }

    @Override
    public void videoPlay() {

    }

    @Override
    public void videoPrepared() {
        // videoPrepared comes from the player's prepared callback, so start is routed through
        // runOnUiThread. Any exception it throws is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoView.start();
                } catch (Exception e) {

                }
            }
        });
    }
}
