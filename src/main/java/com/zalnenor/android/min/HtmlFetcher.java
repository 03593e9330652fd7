/*
 * Fetches a page in the background, then on the main thread hands either its decoded text, MIME
 * type and charset to one consumer or a failure to the other. The request URI is the first string
 * passed to execute, and the headers come from the tag config's header overrides. The Content-Type
 * header decides the MIME type and the charset used for decoding.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlFetcher extends AsyncTask<String, Integer, HttpResponseData> {

    public static final Pattern mimeTypePattern = Pattern.compile("^(.+?);");
    public static final Pattern charsetPattern = Pattern.compile("charset=(.+?)$");

    public final Consumer<Exception> errorConsumer;
    public final Consumer<Content> contentConsumer;
    public final NativeAdContext context;
    private Exception error;

    public HtmlFetcher(NativeAdContext ctx, Consumer<Exception> errorConsumer, Consumer<Content> contentConsumer) {
        this.context = ctx;
        this.errorConsumer = errorConsumer;
        this.contentConsumer = contentConsumer;
    }

    @Override
    public HttpResponseData doInBackground(String... strings) {
        SharedRegistry.getInstance();
        HttpResponseData response = null;
        try {
            final HttpRequest request = HttpRequest.createGet(new URI(strings[0]), context.getResponse().getTag().getConfig().getHeaderOverridesMap());
            response = request.execute(null);
        } catch (URISyntaxException | HttpException e) {
            // On failure the error is kept and null is returned, so onPostExecute reports it on
            // the main thread.
            error = e;
        }
        return response;
    }

    @Override
    public void onPostExecute(HttpResponseData result) {
        SharedRegistry.getInstance();
        // A null result with no stored error ends without calling either consumer.
        if (result == null) {
            if (error != null) {
                errorConsumer.accept(error);
            }
            return;
        }
        // Any status of 400 or higher is reported as an HttpException carrying that status, and
        // the body is not decoded.
        if (result.statusCode >= 400) {
            errorConsumer.accept(new HttpException(result.statusCode, "http error", new IOException("invalid response code")));
            return;
        }
        final String ctHeader = result.requestInfo.getFirstValue("Content-Type");
        // With no Content-Type header, the default names utf-8, so the charset counts as declared
        // and the body is decoded as UTF-8.
        final String contentType = ctHeader != null ? ctHeader : "text/html; charset=utf-8";
        final Matcher mimeMatcher = mimeTypePattern.matcher(contentType);
        // Because matches() is used, the MIME type is taken from group 1 only when the whole
        // header matches the pattern; otherwise it is text/html.
        final String mime = mimeMatcher.matches() ? mimeMatcher.group(1) : "text/html";
        final Matcher charsetMatcher = charsetPattern.matcher(contentType);
        // The charset is the one the header declares; otherwise it falls back to utf-8.
        final boolean declared = charsetMatcher.find();
        // find() with a lazy group anchored at the end takes everything after "charset=":
        // "text/html; charset=ISO-8859-1" gives "ISO-8859-1".
        final String charset = declared ? charsetMatcher.group(1) : "utf-8";
        // The body is decoded with the declared charset, else (or if it is unknown) with the
        // platform default.
        String content;
        try {
            content = declared ? new String(result.data, charset) : new String(result.data);
        } catch (UnsupportedEncodingException e) {
            content = new String(result.data);
        }
        assert charset != null;
        assert mime != null;
        contentConsumer.accept(new Content(content, mime, charset));
    }

    public static final class Content {
        public final String content;
        public final String mimeType;
        public final String charset;

        public Content(String content, String mimeType, String charset) {
            this.content = content;
            this.mimeType = mimeType;
            this.charset = charset;
        }
    }
}
