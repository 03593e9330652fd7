/*
 * Models one HTTP call as a method, a URI and an ordered list of interceptors, and runs it with
 * HttpURLConnection. execute puts the body into an AssetDownload and passes it through each
 * interceptor's interceptRequest in list order. It then sends the request with the headers of the
 * rewritten request and reads the whole response. Finally it passes the result back through
 * interceptResponse in reverse order. Any I/O or URI failure becomes an HttpException that carries
 * the server status when one can still be read.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpRequest {
    public final HttpMethod method;
    public final URI uri;
    public final List<RequestInterceptor> interceptors;

    public HttpRequest(HttpMethod method, URI uri, List<RequestInterceptor> interceptors) {
        this.method = Checks.requireNonNull(method);
        this.uri = Checks.requireNonNull(uri);
        this.interceptors = Checks.requireNonNull(interceptors);
    }

    /**
     * With no headers the chain holds only gzip. With headers, the header interceptor runs first
     * on the request and last on the response.
     */
    public static HttpRequest createGet(URI uri, Map headers) {
        HttpMethod method = HttpMethod.GET;
        if (headers == null) {
            return new HttpRequest(method, uri, Collections.singletonList(
                    new GzipInterceptor()
            ));
        }

        return new HttpRequest(method, uri, Arrays.asList(
                new HeaderInterceptor(headers),
                new GzipInterceptor()
        ));
    }

    /**
     * data may be null or empty, and then no request body is written and doOutput stays false.
     */
    public final HttpResponseData execute(byte[] data) throws HttpException {
        String responseMessage = "";
        HttpURLConnection conn = null;
        int responseCode = -1;

        try {
            AssetDownload req = new AssetDownload(this.method, this.uri, data, null);
            for (RequestInterceptor middleware : this.interceptors) {
                try {
                    req = middleware.interceptRequest(req);
                } catch (Exception error3) {
                    // A failing interceptor is reported with code -1 and its class name, with the
                    // cause wrapped in an IOException.
                    throw new HttpException(-1, "error in request middleware: " + middleware.getClass().getSimpleName(), new IOException(error3));
                }
            }
            String.format(Locale.ENGLISH, "[%s] %s", req.type.name(), req.uri.toString());
            boolean doOutput = req.data != null && req.data.length > 0;
            conn = (HttpURLConnection) req.uri.toURL().openConnection();
            conn.setRequestMethod(req.type.name());
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(doOutput);
            // Headers come from the request as rewritten by the interceptors. setRequestProperty
            // replaces earlier values, so for a header with several values only the last one is
            // sent.
            HeaderMap headers = req.cachePolicy;
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.headers.entrySet()) {
                    for (String value : header.getValue()) {
                        conn.setRequestProperty(header.getKey(), value);
                    }
                }
            }
            // The request headers are copied before connect, because HttpURLConnection will not
            // return request properties once it is connected.
            HeaderMap appHeaders = new HeaderMap(conn.getRequestProperties());
            conn.connect();
            if (doOutput) {
                conn.getOutputStream().write(req.data);
            }
            InputStream inputStream = conn.getInputStream();
            // Reads in 512 KiB chunks until end of stream, and the whole body is kept in memory.
            byte[] buffer = new byte[524288];
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = inputStream.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
                bodyStream.write(buffer, 0, bytesRead);
            }
            bodyStream.flush();
            inputStream.close();

            // The response records both the final URL after redirects and the URI that was
            // requested.
            HttpResponseData response = new HttpResponseData(
                    conn.getResponseCode(),
                    bodyStream.toByteArray(),
                    conn.getURL().toURI(),
                    req.uri,
                    new HeaderMap(conn.getHeaderFields()),
                    appHeaders);
            HttpResponseData resp = response;
            // Response interceptors run backwards, so the first interceptor in the list sees the
            // response last.
            for (int i = this.interceptors.size() - 1; i >= 0; i--) {
                RequestInterceptor middleware2 = this.interceptors.get(i);
                try {
                    resp = middleware2.interceptResponse(resp);
                } catch (Exception error4) {
                    throw new HttpException(-1, "error in response middleware: " + middleware2.getClass().getSimpleName(), new IOException(error4));
                }
            }

            return resp;
        } catch (IOException error) {
            if (conn != null) {
                try {
                    int code = conn.getResponseCode();
                    responseMessage = conn.getResponseMessage();
                    responseCode = code;
                } catch (IOException ignored) {
                }
            }

            throw new HttpException(responseCode, responseMessage, error);
        } catch (URISyntaxException error2) {
            MalformedURLException error = new MalformedURLException(error2.getMessage());
            try {
                int code = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
                responseCode = code;
            } catch (IOException ignored) {
            }

            throw new HttpException(responseCode, responseMessage, error);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
