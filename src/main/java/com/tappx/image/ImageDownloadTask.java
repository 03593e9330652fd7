/*
 * Downloads one image URL in the background into a Pictures folder on external storage and then
 * reports success or failure to a DownloadCallback. doInBackground passes the first parameter to
 * ImageDownloader, which streams the response into a file, has MediaScanner scan it and returns
 * the file. Any exception yields null, which becomes FALSE. onPostExecute then calls exactly one
 * of the callback's two methods.
 */
package com.tappx.image;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final DownloadCallback callback;
    private final ImageDownloader downloader;

    public ImageDownloadTask(Context context, DownloadCallback callback) {
        this(context, callback, new ImageDownloader());
    }

    public ImageDownloadTask(Context context, DownloadCallback callback, ImageDownloader downloader) {
        this.context = context;
        this.callback = callback;
        this.downloader = downloader;
    }

    protected Boolean downloadImage(String... param) {
        // Only the first parameter is used; a null or empty array, or a null first URL, gives
        // FALSE without touching storage.
        if (param == null || param.length == 0 || param[0] == null) {
            return Boolean.FALSE;
        }

        File path = getPicturesDirectory();
        return downloader.download(context, param[0], path) != null;
    }

    private File getPicturesDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // The result of mkdirs is ignored, so an existing folder is fine; if the folder cannot be
        // made, the FileOutputStream below throws and the download reports failure.
        dir.mkdirs();
        return dir;
    }

    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        if (success)
            callback.onSuccess();
        else
            callback.onFailure();
    }

    @Override
    protected Boolean doInBackground(String... param) {
        return downloadImage(param);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handleResult(success);
    }

    private static final class ImageDownloader {

        private File download(Context context, String url, File folder) {

            URI uri;
            BufferedInputStream in = null;
            OutputStream out = null;

            try {
                // The requested URI is parsed first, so when no Location header arrives the file
                // name comes from the requested path.
                uri = URI.create(url);
                URL urlResult = new URL(resolveUrl(url));
                // The cast makes a non-HTTP URL throw ClassCastException, caught below as a
                // failure; both timeouts are 15 seconds.
                URLConnection connection = (HttpURLConnection) urlResult.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);

                in = new BufferedInputStream(connection.getInputStream());

                // The header is read after the response stream is open; a non-empty Location
                // replaces the URI used for naming the file.
                String redirectUrl = connection.getHeaderField("Location");

                if (!TextUtils.isEmpty(redirectUrl))
                    uri = URI.create(redirectUrl);

                URI fileUrl = uri;
                String fileName = resolveFileName(fileUrl, connection.getHeaderFields());
                File file = new File(folder, fileName);
                out = new FileOutputStream(file);

                // Copies in 16 KB chunks until read returns -1 at end of stream.
                byte[] buf = new byte[16384];
                int bytes;
                while ((bytes = in.read(buf)) != -1)
                    out.write(buf, 0, bytes);

                MediaScanner scanner = new MediaScanner(context);
                scanner.scan(file, null);

                return file;

            } catch (Exception ignored) {
            } finally {
                // Both streams are closed on every path, and close errors are ignored.
                closeQuietly(in);
                closeQuietly(out);
            }
            // Reached only after a caught exception; downloadImage turns this null into FALSE.
            return null;
        }

        private String resolveFileName(URI url, Map<String, List<String>> headers) {

            String path = url.getPath();
            if (path == null || headers == null)
                return null;

            String name = new File(path).getName();

            List<String> contentTypes = headers.get("Content-Type");
            if (contentTypes == null || contentTypes.isEmpty() || contentTypes.get(0) == null)
                return name;

            String lastContentType = contentTypes.get(0);
            // Only the first Content-Type value is examined. For example, a path ending in /photo
            // with "image/png; charset=binary" gives photo.png, while b.png with image/png stays
            // b.png.
            String[] contentTypeAttributes = lastContentType.split(";");
            for (String contentTypeAttribute : contentTypeAttributes) {
                if (contentTypeAttribute.contains("image/")) {
                    // The extension is the text after the first slash of the matching attribute,
                    // so "image/jpeg" adds ".jpeg".
                    String extension = "." + contentTypeAttribute.split("/")[1];
                    if (!name.endsWith(extension))
                        name += extension;
                    break;
                }
            }

            return name;
        }

        private String resolveUrl(String url) {
            return url;
        }

        private void closeQuietly(final Closeable closeable) {
            try {
                if (closeable != null)
                    closeable.close();
            } catch (final IOException ioe) {
            }
        }
    }

    interface DownloadCallback {

        void onSuccess();

        void onFailure();
    }
}
