/*
 * Gathers the inputs of one ad request: a fixed tag id plus a tag response, ad data, size key,
 * request state and session token, all held in public mutable fields. Either set the fields one by
 * one after the id-only constructor, or pass a RequestCycleSource, whose constructor copies each
 * value over through the same setters.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class AdRequestBuilder {
  public final String tagId;
  public Tags$GetNativeTagResponse tagResponse;
  public AdData requestContext;
  public AdSizeKey placement;
  public AdRequestState settings;
  public String sessionId;

  public final void setTagResponse(Tags$GetNativeTagResponse tagResponse) {
    this.tagResponse = tagResponse;
  }

  public final void setRequestContext(AdData requestContext) {
    this.requestContext = requestContext;
  }

  public final void setPlacement(AdSizeKey placement) {
    this.placement = placement;
  }

  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final void setSettings(AdRequestState settings) {
    this.settings = settings;
  }

  public AdRequestBuilder(String tagId) {
    this.tagId = tagId;
  }

  public AdRequestBuilder(RequestCycleSource config) {
    this(config.getPlacementId());
    this.setTagResponse(config.getTagResponse());
    this.setRequestContext(config.getAdData());
    this.setPlacement(config.getSizeKey());
    this.setSettings(config.getState());
    this.setSessionId(config.getToken());
  }
}
