/*
 * Turns MRAID creative requests into Android actions. A calendar insert intent is built from
 * string parameters, an intent starts the SDK's video player with a URL, and a background image
 * download reports its result through a listener. Both activity actions go through one helper,
 * which adds the new-task flag when the context is not an activity. The running download is kept
 * in a field so that release() can interrupt it.
 */
package com.soltebex.sdk.perf.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.soltebex.sdk.perf.video.MNGVideoPlayerActivity;

import java.util.Map;

/**
 * Carries out the device actions an MRAID creative asks for: a calendar event (through the
 * calendar app), a video (in the SDK's player) and a picture stored to the device.
 */
public class MraidActionHandler {

    /**
     * Receives the outcome of storePicture. A failed download arrives as an Exception with a fixed
     * message, with no cause attached.
     */
    public interface MraidActionListener {
        void onSuccess();

        void onFailure(Exception exception);
    }

    private ImageDownloadTask downloadTask;

    /**
     * Opens the calendar app's insert screen with the event's "description", "location",
     * "summary", "start" and "end" (milliseconds).
     */
    public void createCalendarEvent(Context context, Map<String, String> parameters) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        // Each extra is added only when its key is present, so a map with none of the keys still
        // opens an empty insert screen. "description" fills the event title and "summary" fills
        // its description.
        if (parameters.get("description") != null) {
            intent.putExtra(CalendarContract.Events.TITLE, parameters.get("description"));
        }
        if (parameters.get("summary") != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, parameters.get("summary"));
        }
        if (parameters.get("location") != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, parameters.get("location"));
        }
        if (parameters.get("start") != null) {
            // A value that is not a whole number of milliseconds throws NumberFormatException
            // here, before any activity starts.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(parameters.get("start")));
        }
        if (parameters.get("end") != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(parameters.get("end")));
        }
        start(context, intent);
    }

    public void playVideo(Context context, String url) {
        Intent intent = new Intent(context, MNGVideoPlayerActivity.class);
        intent.putExtra(MNGVideoPlayerActivity.VIDEO_URL, url);
        start(context, intent);
    }

    public void storePicture(Context context, String url, final MraidActionListener listener) {
        // Only the latest task is kept in the field, so release() interrupts the one started by
        // the most recent call.
        downloadTask = new ImageDownloadTask(context, new ImageDownloadTask.DownloadListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure() {
                listener.onFailure(new Exception("Picture not stored"));
            }
        }, url);
        downloadTask.start();
    }

    public void release() {
        if (downloadTask != null) {
            downloadTask.interrupt();
            downloadTask = null;
        }
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application context, and otherwise throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
