/*
 * Holds the shared inputs for building RequestHandler instances and makes a new handler for each
 * pair of success and error callbacks. The other collaborators come from the
 * FeedAdLifecycleManager instance at the moment create is called.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

public class RequestHandlerFactory {
  public final Context context;
  public final AdType client;
  public final ValueProvider<RequestOptions> options;
  public final BiMapper<Tags$GetNativeTagResponse, RequestHandler.TagRequest, VastSource> adBuilder;
  public final Consumer<AdResponse> eventSink;

  public RequestHandlerFactory(
    final Context context,
    final AdType client,
    final ValueProvider<RequestOptions> options,
    final VastStreamFactory adBuilder,
    final AdRequestQueue eventSink
  ) {
    this.context = context;
    this.client = client;
    this.options = options;
    this.adBuilder = adBuilder;
    this.eventSink = eventSink;
  }

  /**
   * sessionSupplier becomes the tag request factory, bindingHelper the config,
   * eventQueue.mergeParameters the header provider and controller the bundle id supplier;
   * getSdkOptions is passed as a reference, so SDK options are read when each fetcher is created.
   */
  public RequestHandler create(final Consumer<NativeAdContext> onData, final Consumer<TagResult> onError) {
    return new RequestHandler(
      this.context,
      onData,
      onError,
      this.adBuilder,
      FeedAdLifecycleManager.getInstance().sessionSupplier,
      this.eventSink,
      FeedAdLifecycleManager.getInstance().bindingHelper,
      client,
      (Mapper<String, Map<String, String>>) FeedAdLifecycleManager.getInstance().eventQueue::mergeParameters,
      this.options,
      FeedAdLifecycleManager.getInstance().controller,
      FeedAdLifecycleManager.getInstance()::getSdkOptions
    );
  }
}
