/*
 * Posts an optional protobuf message to a fixed URI and turns the response bytes into a typed
 * value with the supplied parser, returning both the value and the raw response.
 */
package com.zalnenor.android.min;

import java.net.URI;

public final class ParsedUriRequest<T> extends PostEventRequest {

  public final ThrowingFunction<byte[], T> parser;

  public ParsedUriRequest(URI uri, ThrowingFunction<byte[], T> parser) {
    super(uri);
    this.parser = Checks.requireNonNull(parser);
  }

  public final ParsedResponse<T> parseResponse(com.google.protobuf.MessageLite message)
      throws ProtoMappingException, HttpException {
    // A null message is sent as a null body.
    HttpResponseData data = execute(message != null ? message.toByteArray() : null);
    try {
      return new ParsedResponse<>(parser.apply(data.data), data);
    } catch (Throwable e) {
      throw new ProtoMappingException(e);
    }
  }

  public static final class ParsedResponse<T> {
    public final T value;
    public final HttpResponseData response;

    public ParsedResponse(T value, HttpResponseData response) {
      this.value = value;
      this.response = response;
    }
  }
}
