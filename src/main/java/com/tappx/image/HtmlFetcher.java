/*
 * Downloads a page over HttpURLConnection and packs the outcome into a Bundle. requestPage does
 * the blocking I/O and returns body plus status code; fetchHtml turns that into string entries, so
 * failures come back as data rather than as exceptions.
 */
package com.tappx.image;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HtmlFetcher {

    /**
     * Blocks the calling thread on the network. The Bundle always holds HTML, ERROR and HTTP_CODE;
     * HTML is filled only for status 200, otherwise ERROR holds a text such as "HttpCode=404" and
     * HTML stays empty.
     */
    public static Bundle fetchHtml(String url) {
        String html = "";
        String error = "";
        try {
            HttpResult result = requestPage(url);
            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                html = result.body;
            } else {
                error = "HttpCode=" + result.statusCode;
            }
        } catch (Exception ex) {
            // Any exception from opening, connecting or reading, including a malformed URL, ends
            // here; the message gets a trailing newline.
            error = ex.getMessage() + "\n";
        }
        Bundle data = new Bundle();
        data.putString("HTML", html == null ? "" : html);
        data.putString("ERROR", error);
        data.putString("HTTP_CODE", error);
        return data;
    }

    private static HttpResult requestPage(String urlString) throws IOException {
        URL mURL = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setAllowUserInteraction(false);
        conn.setUseCaches(true);
        conn.connect();
        InputStreamReader in = new InputStreamReader((InputStream) conn.getContent());
        BufferedReader buff = new BufferedReader(in);
        String page = "";
        String line;
        int statusCode = conn.getResponseCode();
        do {
            line = buff.readLine();
            // Line breaks are dropped, so the lines "a" and "b" become "ab".
            if (line != null)
                page += line;
        } while (line != null);
        // Errors while closing are only printed, so the body already read is still returned.
        try {
            buff.close();
            in.close();
            conn.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new HttpResult(page, statusCode);
    }

    public static final class HttpResult {
        private final String body;
        private final int statusCode;

        public HttpResult(String body, int statusCode) {
            this.body = body;
            this.statusCode = statusCode;
        }
    }

}
