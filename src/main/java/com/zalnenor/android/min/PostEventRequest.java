/*
 * Sends native event requests by POST as protobuf bytes marked application/x-protobuf. Requests
 * pass through the header, gzip and encryption interceptors in that order. The encryption
 * interceptor is built from the lifecycle manager's controller.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Events$CreateNativeEventRequest;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Posts native events as binary-encoded protobuf.
 */
public class PostEventRequest extends HttpRequest {
    public static final HashMap headers = new HashMap();

    static {
        headers.put("Content-Type", "application/x-protobuf");
    }

    public PostEventRequest(URI endpoint) {
        super(HttpMethod.POST, endpoint, Arrays.asList(
                new HeaderInterceptor(headers),
                new GzipInterceptor(),
                new EncryptionInterceptor(FeedAdLifecycleManager.getInstance().getController())
        ));
    }

    public final void sendEvent(Events$CreateNativeEventRequest req) throws HttpException {
        // The response body is discarded, so failures show up only as an HttpException.
        this.execute(req.toByteArray());
    }
}
