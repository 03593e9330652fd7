/*
 * Downloads an image in the background and hands the decoded Bitmap or an exception to the
 * matching consumer on the main thread. Only the first URI given to execute is fetched, using a
 * GET request with the stored headers.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.net.URI;
import java.util.Map;

public final class BitmapLoader extends AsyncTask<URI, Integer, Bitmap> {

    public final Consumer<Bitmap> bitmapConsumer;
    public final Consumer<Exception> errorConsumer;
    public final Map<String, String> headers;
    public Exception exception;

    public BitmapLoader(Consumer<Bitmap> bitmapConsumer, Consumer<Exception> errorConsumer, Map<String, String> headers) {
        this.bitmapConsumer = bitmapConsumer;
        this.errorConsumer = errorConsumer;
        this.headers = headers;
    }

    @Override
    public Bitmap doInBackground(URI... uris) {
        HttpRequest request = HttpRequest.createGet(uris[0], headers);
        Bitmap bitmap = null;
        try {
            final HttpResponseData response = request.execute(null);
            bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);

        } catch (Exception e) {
            // The exception is kept in a field so that onPostExecute can report it after the
            // background step returns null.
            exception = e;
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            if (exception == null) {
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode instead of
                // throwing, so that case gets a generic error.
                exception = new Exception("could not decode bitmap");
            }
            errorConsumer.accept(exception);
        } else {
            bitmapConsumer.accept(bitmap);
        }
    }
}
