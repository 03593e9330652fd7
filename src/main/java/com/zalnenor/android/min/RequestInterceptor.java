/*
 * Hooks that may rewrite an outgoing download request and its HTTP response, either of which may
 * throw EncryptionException.
 */
package com.zalnenor.android.min;

import java.io.IOException;

public interface RequestInterceptor {
    AssetDownload interceptRequest(AssetDownload requestInfo) throws EncryptionException;
    HttpResponseData interceptResponse(HttpResponseData response) throws EncryptionException, IOException;
}
