/*
 * Downloads an image on a background thread into the Pictures folder of external storage, asks the
 * media scanner to index it and reports the outcome to an optional listener. run opens the
 * connection, derives a file name from the URL and the Content-Type header, streams the body to
 * disk and calls scanFile. Any exception, or a name that cannot be derived, leads to onFailure.
 * MediaScanClient holds its own scanner connection so it can start the scan once connected and
 * disconnect when the scan completes.
 */
package com.soltebex.sdk.perf.mraid;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.soltebex.sdk.perf.util.ConnectionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class ImageDownloadTask extends Thread {

    private final Context context;
    private final DownloadListener listener;
    private final String url;

    public ImageDownloadTask(final Context context, final DownloadListener downloadListener, final String url) {
        super();
        this.context = context;
        this.listener = downloadListener;
        this.url = url;
    }

    private File getPicturesDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    /**
     * Takes the last path segment of the URI and, when the first Content-Type value names an image
     * subtype that the name does not already end with, appends that subtype as an extension.
     * Returns null when the URI has no path or no headers are available, which run treats as
     * failure. Example: path /img/banner with Content-Type "image/png; charset=x" gives
     * banner.png, while banner.png stays unchanged.
     */
    private String resolveFileName(final URI uri, @Nullable final Map<String, List<String>> httpHeaders) {
        final String path = uri.getPath();

        if (path == null || httpHeaders == null) {
            return null;
        }

        final File file = new File(path);
        String fileName = file.getName();

        // Append the extension from the image content type when the name lacks it
        List<String> contentTypes = httpHeaders.get("Content-Type");
        if (contentTypes != null && !contentTypes.isEmpty() && contentTypes.get(0) != null) {
            String[] contentTypeParts = contentTypes.get(0).split(";");
            for (String contentTypePart : contentTypeParts) {
                if (contentTypePart.contains("image/")) {
                    String extension = "." + contentTypePart.split("/")[1];
                    if (!fileName.endsWith(extension)) {
                        return fileName + extension;
                    }

                    // Only the first image part is considered, whether or not an extension was
                    // appended.
                    break;
                }
            }
        }

        return fileName;
    }

    private void scanFile(String filePath) {
        final String filetype = null;
        final MediaScanClient client = new MediaScanClient(filePath, filetype);
        final MediaScannerConnection connection = new MediaScannerConnection(context, client);
        // The client needs the connection to call scanFile and disconnect from its callbacks, so
        // it is attached before connect().
        MediaScanClient.attachConnection(client, connection);
        connection.connect();
    }

    public interface DownloadListener {
        void onSuccess();
        void onFailure();
    }

    @Override
    public void run() {
        super.run();

        // Without a url nothing is done and the listener is not notified.
        if (url == null) return;

        final File destFolder = getPicturesDirectory();
        // The mkdirs result is ignored; if the folder cannot be created, opening the output file
        // throws and the listener gets onFailure.
        destFolder.mkdirs();
        HttpURLConnection urlConnection = null;
        BufferedInputStream input = null;
        FileOutputStream output = null;

        try {
            final URI sourceUri = URI.create(url);
            urlConnection = ConnectionUtils.openConnection(url);
            input = new BufferedInputStream(urlConnection.getInputStream());
            // A non-empty Location header supplies the URI used for the file name in place of the
            // requested url.
            String location = urlConnection.getHeaderField("Location");
            final String fileName = resolveFileName(!TextUtils.isEmpty(location) ? URI.create(location) : sourceUri, urlConnection.getHeaderFields());

            if (fileName != null) {
                final File file = new File(destFolder, fileName);
                output = new FileOutputStream(file);
                StreamUtils.copyStream(input, output);
                scanFile(file.toString());
                if(listener != null){
                    listener.onSuccess();
                }
            } else {
                if(listener != null){
                    listener.onFailure();
                }
            }
        } catch (Exception e) {
            if(listener != null){
                listener.onFailure();
            }
        } finally {
            // Runs on success and failure alike; closeQuietly tolerates the null streams left by
            // an early failure.
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
    private static class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private final String filePath;
        private final String mimeType;
        private MediaScannerConnection connection;

        private MediaScanClient(String filePath, String mimeType) {
            this.filePath = filePath;
            this.mimeType = mimeType;
        }

        static void attachConnection(final MediaScanClient client, final MediaScannerConnection connection) {
            client.setConnection(connection);
        }

        private void setConnection(MediaScannerConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onMediaScannerConnected() {
            // Nothing is scanned if no connection was attached.
            if (connection != null) {
                connection.scanFile(filePath, mimeType);
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
