/*
 * Loads bitmaps by URL on one background thread and delivers them on the main thread, with one
 * shared Request per URL. The first load call for a URL starts a Fetch, calls made while it is
 * running attach their callbacks, and calls made after it finishes get the stored bitmap at once.
 * Callbacks are held weakly, and each is called at most once. On a failed fetch the URL is removed
 * from pending so the next call retries.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    /**
     * Created on the first getInstance call and shared after that.
     */
    public static ImageLoader instance;
    /**
     * Keyed by URL. It holds both running and finished requests, so a finished bitmap is reused,
     * and an entry is removed only in the failure path.
     */
    public final HashMap<String, Request> pending = new HashMap<>();
    /**
     * A single thread means fetches run one after another, off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Request {
        public Bitmap bitmap;
        public boolean loading = true;
        /**
         * Weak references let a callback's owner be collected while the fetch runs; any cleared
         * reference is skipped at delivery.
         */
        public final HashSet<WeakReference<Callback>> callbacks = new HashSet<>();
        public final String url;

        public Request(String url, Callback callback) {
            this.url = url;
            addCallback(callback);
        }

        public final void addCallback(Callback callback) {
            this.callbacks.add(new WeakReference<>(callback));
        }
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final class Fetch implements Runnable {
        public final Request request;

        public Fetch(Request request) {
            this.request = request;
        }

        /**
         * Runs on the main thread. It stores the result and clears loading before notifying, so a
         * load call made from inside a callback takes the finished branch. Each callback is
         * removed after it is called.
         */
        private void deliver(Bitmap bitmap) {
            this.request.bitmap = bitmap;
            this.request.loading = false;
            Iterator<WeakReference<Callback>> listeners = this.request.callbacks.iterator();
            while (listeners.hasNext()) {
                Callback callback = listeners.next().get();
                if (callback != null) {
                    callback.onLoaded(bitmap);
                }
                listeners.remove();
            }
        }

        @Override
        public final void run() {
            // On a bad URI or HTTP error the request is dropped from the cache and its callbacks
            // receive null, so a later call starts a new fetch.
            try {
                URI uri = new URI(this.request.url);
                HttpResponseData resp = new HttpRequest(HttpMethod.GET, uri, Collections.singletonList(new GzipInterceptor())).execute(null);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(resp.data, 0, resp.data.length);
                // Delivery is posted so that pending, the Request fields and the callbacks are
                // only touched on the main thread.
                ImageLoader.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ImageLoader.Fetch.this.deliver(bitmap);
                    }
                });
            } catch (URISyntaxException | HttpException e) {
                ImageLoader.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ImageLoader.this.pending.remove(ImageLoader.Fetch.this.request.url);
                        ImageLoader.Fetch.this.deliver(null);
                    }
                });
            }
        }
    }

    public final void load(String url, Callback callback) {
        Request request = this.pending.get(url);
        if (request == null) {
            Request request2 = new Request(url, callback);
            this.pending.put(url, request2);
            this.executor.execute(new Fetch(request2));
        } else if (request.loading) {
            request.addCallback(callback);
        } else {
            // A finished request calls back synchronously on the caller's thread, which may pass a
            // null bitmap.
            callback.onLoaded(request.bitmap);
        }
    }
}
