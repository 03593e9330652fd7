/*
 * Creates a native session by sending the protobuf request from its supplier to the
 * /1/native/sessions endpoint and parsing the reply as CreateNativeSessionResponse. get builds a
 * new ParsedUriRequest and pulls a fresh request on each call. apply only parses a given stream.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public final class SessionCreator implements ThrowingSupplier<Sessions$CreateNativeSessionResponse>, ThrowingFunction<InputStream, Sessions$CreateNativeSessionResponse> {
    public final URI SESSION_ENDPOINT;

    public ValueProvider<Sessions$CreateNativeSessionRequest> requestSupplier;

    public SessionCreator(final SessionRequestBuilder requestSupplier) {
        SESSION_ENDPOINT = ApiUrlBuilder.buildUrl("/1/native/sessions");

        this.requestSupplier = Checks.requireNonNull(requestSupplier);
    }

    @Override
    public final Sessions$CreateNativeSessionResponse get() throws ProtoMappingException, HttpException {

        ParsedUriRequest<Sessions$CreateNativeSessionResponse> request
                = new ParsedUriRequest<Sessions$CreateNativeSessionResponse>(SESSION_ENDPOINT, Sessions$CreateNativeSessionResponse::parseFrom);

        // The request is built at call time, so values such as the previous session id are current
        // for each call.
        return request.parseResponse(requestSupplier.get()).value;
    }

    @Override
    public final Sessions$CreateNativeSessionResponse apply(InputStream inputStream) throws ProtoMappingException {
        try {
            return Sessions$CreateNativeSessionResponse.parseFrom(inputStream);
        } catch (IOException e) {
            // Read failures surface as ProtoMappingException, the same checked type that get
            // declares.
            throw new ProtoMappingException(e);
        }
    }
}
