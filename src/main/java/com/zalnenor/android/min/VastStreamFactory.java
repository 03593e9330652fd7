/*
 * Builds VAST resolvers whose URL loader fetches each VAST document over HTTP. apply pairs a
 * document parser with a UriResolver bound to one tag response and request, limited by the
 * response's maximum wrapper depth. The UriResolver expands macros in a URL, checks the result
 * against the tag's rules, sends a GET with mapped header overrides, checks the final URL and
 * returns the body as a stream. When the tag response asks for sampled reporting, these steps also
 * emit events to the sink.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * provides vast input streams
 */
public final class VastStreamFactory implements BiMapper<Tags$GetNativeTagResponse, RequestHandler.TagRequest, VastSource> {
  public final Consumer<AdResponse> eventSink;
  public final Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper;
  public final Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerMapper;
  public final VastUriFilter validator;
  public final XPathProvider cache;

  /**
   * Uses the default header-overrides mapper and URI filter.
   */
  public static VastStreamFactory create(AdRequestQueue eventSink, Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper) {
    return new VastStreamFactory(eventSink, responseMapper, new HeaderOverridesMapper(), new VastUriFilter());
  }

  public VastStreamFactory(AdRequestQueue eventSink,
                           Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper,
                           HeaderOverridesMapper headerMapper,
                           VastUriFilter validator) {
    this.cache = new XPathProvider();
    this.eventSink = eventSink;
    this.responseMapper = responseMapper;
    this.headerMapper = headerMapper;
    this.validator = validator;
  }

  @Override
  public final VastResolver apply(Tags$GetNativeTagResponse tagResponse, RequestHandler.TagRequest request) {
    UriResolver resolver = new UriResolver(tagResponse, request);
    return new VastResolver(new VastDocumentParser(), resolver, tagResponse.getMaxWrapperDepth(), this.cache.xPathHolder.get());
  }

  public final class UriResolver implements ThrowingFunction {
    public final Tags$GetNativeTagResponse response;
    public final UrlResolver adParams;
    public final RequestHandler.TagRequest context;

    public UriResolver(Tags$GetNativeTagResponse response, RequestHandler.TagRequest context) {
      this.response = response;
      // Maps the URL parameters from the tag response once per resolver and reuses them for every
      // URL it loads.
      this.adParams = (UrlResolver)responseMapper.apply(response);
      this.context = context;
    }

    public final void validateUri(URI uri, String description) {
      // Validation is skipped when the factory has no validator. Otherwise a blocked URI is
      // reported, if sampled, before the exception stops the load.
      if (validator != null && !VastUriFilter.isVastRequestAllowed(uri, this.response)) {
        if (this.response.getReportingShouldSample()) {
          eventSink.accept(new BlockedVastTagEvent(this.context.adUnitId, this.context.placementId, this.response, uri));
        }

        throw new IllegalArgumentException(String.format("%s failed validation: %s", description, uri.toString()));
      }
    }

    @Override
    public final Object apply(Object value) throws HttpException, URISyntaxException {
      String url = (String) value;

      URI initialUri;
      try {
        // The tag config's unknown-macro setting decides how macros are encoded while the URL is
        // resolved.
        initialUri = this.adParams.resolve(url, EncodingMode.fromMacros(this.response.getTag().getConfig().getUnknownMacros()));
      } catch (URISyntaxException e) {
        // Rethrows with an Invalid VAST URL prefix on the reason, keeping the original input and
        // index so the error still points at the bad position.
        throw new URISyntaxException(e.getInput(), StringBuilders.newBuilder("Invalid VAST URL: ").append(e.getReason()).toString(), e.getIndex());
      }

      // The check runs before any network request, so a disallowed URL is never fetched.
      this.validateUri(initialUri, "initial URI");
      Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerMapper = VastStreamFactory.this.headerMapper;
      Map<String, String> headers;
      if (headerMapper == null) {
        headers = null;
      } else {
        headers = headerMapper.apply(this.response);
      }

      if (this.response.getReportingShouldSample()) {
        // The event always gets a map, an empty one when no header mapper is set, while the
        // request itself then gets null headers.
        eventSink.accept(new VerboseTagRequestEvent(this.context.adUnitId, this.context.placementId, this.response, initialUri.toString(), url, headers == null ? new HashMap() : headers));
      }

      HttpRequest request = HttpRequest.createGet(initialUri, headers);
      HttpResponseData responseData = request.execute(null);
      if (this.response.getReportingShouldSample()) {
        eventSink.accept(new VerboseVastResponseEvent(this.context.adUnitId, this.context.placementId, this.response, responseData.requestInfo, responseData.url, url, responseData.statusCode, responseData.data));
      }

      // The URL reported by the response is checked only after the response event, so sampled
      // reporting records the load even when its final URL is then rejected.
      this.validateUri(responseData.url, "final URI");
      return new ByteArrayInputStream(responseData.data);
    }
  }
}
