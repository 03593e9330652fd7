/*
 * Asks the system media scanner to index one file. The call returns at once, and no completion
 * callback is given.
 */
package com.tappx.image;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Makes a downloaded file known to the media store.
 */
public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        // Uses the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    public void scan(File file, String mimeType) {
        // A null MIME type lets the scanner infer it from the file's extension.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                mimeType == null ? null : new String[]{mimeType}, null);
    }
}
