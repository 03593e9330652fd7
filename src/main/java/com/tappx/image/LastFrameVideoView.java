/*
 * A VideoView that keeps the video's aspect ratio when measured and can hand the video URL, its
 * duration and a frame retriever to a FrameBlurTask that fills an ImageView in the background. The
 * retriever is shared with that task, so release cancels the task before freeing the retriever;
 * after release, blurLastFrame does nothing.
 */
package com.tappx.image;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.VideoView;

public class LastFrameVideoView extends VideoView {

    /**
     * Set to null by release; the null check in blurLastFrame relies on that.
     */
    private MediaMetadataRetriever frameRetriever = new MediaMetadataRetriever();
    private FrameBlurTask blurTask;
    private int videoWidth;
    private int videoHeight;

    public LastFrameVideoView(Context context) {
        super(context);
    }

    public void blurLastFrame(ImageView imageView, String videoUrl) {
        if (frameRetriever != null) {
            // getDuration is read now, when the task is created, not when it runs.
            blurTask = new FrameBlurTask(frameRetriever, imageView, getDuration());
            try {
                ImageBlurrer.executeAsync(blurTask, new String[]{videoUrl});
            }
            catch (Exception ex) {
                // Starting the task can throw; the failure is only logged and the ImageView is
                // left as it was.
                Logger.error("Failed to blur last video frame", ex);
            }
        }
    }

    // shrinks one side so the measured size keeps the video's aspect ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cross-multiplying compares the two aspect ratios without floating point. Example: a
        // 1920x1080 video in a 1000x1000 default size gives 1,080,000 against 1,920,000, so height
        // becomes 1,080,000 / 1920 = 562 and the view measures 1000x562.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until setVideoSize supplies both dimensions above zero, the default sizes are used
        // unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecSize = width * videoHeight;
            int heightSpecSize = height * videoWidth;
            if (widthSpecSize < heightSpecSize) {
                height = widthSpecSize / videoWidth;
            } else if (widthSpecSize > heightSpecSize) {
                width = heightSpecSize / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void cancelBlur() {
        // Only an unfinished task is cancelled; true lets its running thread be interrupted.
        if (blurTask != null && blurTask.getStatus() != AsyncTask.Status.FINISHED) {
            blurTask.cancel(true);
        }
    }

    /**
     * Stops playback and frees the frame retriever; a running blur is cancelled.
     */
    public void release() {
        // Cancelling first asks the blur task to stop before the retriever it was given is
        // released.
        cancelBlur();
        stopPlayback();
        if (frameRetriever != null) {
            try {
                frameRetriever.release();
            } catch (Exception ignored) {
            }
            // Cleared even if release threw, so the retriever is never released twice.
            frameRetriever = null;
        }
    }

    public void setVideoSize(int width, int height) {
        // Stored only for onMeasure; no layout pass is requested here.
        this.videoWidth = width;
        this.videoHeight = height;
    }

}
