/*
 * Loads a script over HTTP for an OMID partner and hands the outcome to a consumer as an
 * AsyncResult, keeping the latest outcome in result. A successful load also records the hash of
 * the script URI; a failed load leaves the earlier hash in place.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Collections;

public final class PartnerScriptLoader {

    public AsyncResult<PartnerInfo> result = null;

    public int uriHash = 0;

    public final void load(final Partner partner, final URI scriptUri, final Consumer<AsyncResult<PartnerInfo>> consumer) {

        ScriptFetchTask loader = new ScriptFetchTask(scriptUri);

        loader.task.execute(asyncResult -> handleResult(scriptUri, partner, consumer, asyncResult));
    }

    private void handleResult(URI scriptUri, Partner partner, Consumer<AsyncResult<PartnerInfo>> consumer, AsyncResult<String> asyncResult) {
        final String resultValue = asyncResult.value;
        // A non-null value takes priority; otherwise the error is passed on. A result with neither
        // becomes an IllegalStateException, so the consumer always gets either a value or an
        // error.
        if (resultValue != null) {
            this.result = new AsyncResult<>(new PartnerInfo(resultValue, partner));
            uriHash = scriptUri.hashCode();
        } else {
            Throwable error = asyncResult.error;
            if (error != null) {
                this.result = new AsyncResult<>(error);
            } else {
                this.result = new AsyncResult<>(new IllegalStateException("OMID SDK AsyncResult content is null"));
            }
        }
        consumer.accept(this.result);
    }

    public static final class ScriptFetchTask extends AsyncLoader<String> {
        public final URI uri;

        public ScriptFetchTask(URI uri) {
            this.uri = uri;
        }

        @Override
        public String load() throws HttpException, UnsupportedEncodingException {
            final HttpResponseData result = new HttpRequest(HttpMethod.GET, uri, Collections.singletonList(new GzipInterceptor())).execute(null);
            final int code = result.statusCode;
            // Only status 200 counts as success, and the body is then decoded as UTF-8. Any other
            // code throws; for example, 404 gives "OMID JS response code 404".
            if (code == 200) {
                return new String(result.data, "utf-8");
            }
            throw new IllegalStateException(StringBuilders
                    .newBuilder("OMID JS response code ")
                    .append(code).toString());
        }
    }
}
