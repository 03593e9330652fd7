/*
 * Request and response hook that appends gzip to a request's Accept-Encoding header and inflates
 * responses whose Content-Encoding is gzip. Any other response is returned untouched.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class GzipInterceptor implements RequestInterceptor {

    @Override
    public final HttpResponseData interceptResponse(HttpResponseData response) throws IOException {
        // The header is lowercased before the comparison, so GZIP also matches; an absent header
        // yields the default empty string, and the response passes through.
        final String encoding = Checks.mapOrDefault(response.requestInfo.getFirstValue("Content-Encoding"), String::toLowerCase, "");
        if (!"gzip".equals(encoding)) { return response; }

        final int dataLength = response.data.length;
        final ByteArrayInputStream inStream = new ByteArrayInputStream(response.data);
        // A corrupt or non-gzip body makes the constructor or read throw IOException, which
        // propagates to the caller.
        final GZIPInputStream gzipStream = new GZIPInputStream(inStream);
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int count;
        // The loop ends when read returns -1 at end of stream; with a non-empty buffer read waits
        // for at least one byte rather than returning 0.
        while ((count = gzipStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, count);
        }
        gzipStream.close();
        outStream.close();
        final byte[] decompressedData = outStream.toByteArray();
        final int statusCode = response.statusCode;
        // Only the body is replaced; the status, URLs, and request and response info pass through.
        return new HttpResponseData(statusCode, decompressedData, response.url, response.redirectUrl, response.requestInfo, response.responseInfo);
    }

    @Override
    public final AssetDownload interceptRequest(AssetDownload request) {
        // A request without a header map gets a new one, while an existing map is changed in place
        // and shared with the returned request.
        final HeaderMap headers = request.cachePolicy != null ? request.cachePolicy : new HeaderMap();
        final AbstractMap headerValues = headers.headers;
        final String key = (String) HeaderMap.normalizeKey((Object) "Accept-Encoding");
        List values = (List) headerValues.get(key);
        if (values == null) {
            values = new ArrayList<>();
            headerValues.put(key, values);
        }
        // gzip is appended on every call, so intercepting the same request twice lists it twice.
        values.add("gzip");
        return new AssetDownload(request.type, request.uri, request.data, headers);
    }
}
