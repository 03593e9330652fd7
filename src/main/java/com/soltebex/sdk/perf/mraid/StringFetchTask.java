/*
 * Fetches a url on its own thread, reads the whole body as a string and reports it, or the
 * exception, to an optional callback.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.ConnectionUtils;
import com.soltebex.util.HttpClient;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Thread that fetches an url content as a string response using {@link HttpURLConnection}
 */
public class StringFetchTask extends Thread {

    private FetchCallback callback;
    private HttpURLConnection connection = null;
    private String result = "";
    private String url;

    public StringFetchTask(String url) {
        this.url = url;
    }

    /**
     * Because the callback is cleared under the lock, once cancel returns run will not invoke it;
     * the download itself keeps going.
     */
    public void cancel() {
        synchronized (this){
            this.callback = null;
        }
    }

    public void setCallback(FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            connection = ConnectionUtils.openConnection(url);
            InputStream stream = connection.getInputStream();
            result = HttpClient.read(stream);
            // The callback is checked and invoked while holding the lock, so cancel cannot clear
            // it between the check and the call; it runs on this worker thread.
            synchronized (this){
                if (callback != null) {
                    callback.onFetchSucceeded(result, url);
                }
            }

        } catch (Exception exception) {
            synchronized (this){
                if (callback != null) {
                    callback.onTaskFailed(exception);
                }
            }

        }
        finally {
            // Released on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface FetchCallback {

        void onFetchSucceeded(String result, String url);

        void onTaskFailed(Exception exception);
    }

}
