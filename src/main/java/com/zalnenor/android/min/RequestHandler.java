/*
 * Runs one native-tag ad request on AsyncTask's thread pool and turns it into a NativeAdContext.
 * accept starts the task, and onPreExecute, called inside that start, takes the next number from
 * requestIdCounter. doInBackground then fetches the tag, passes it through the processResponse
 * hook, resolves the VAST into AdData and runs the filter chain over it. Failures become TagResult
 * subclasses handed to onError from the worker thread. A successful result reaches onSuccess from
 * onPostExecute only while its number still matches the counter.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestHandler extends AsyncTask<RequestHandler.TagRequest, Integer, NativeAdContext>
  implements Consumer<RequestHandler.TagRequest> {

  public final Context appContext;

  public final Consumer<NativeAdContext> onSuccess;

  public final Consumer<TagResult> onError;

  public final AdType vastParser;

  public final ThrowingSupplier<SessionState> tagRequestFactory;

  public final BiMapper<Tags$GetNativeTagResponse, TagRequest, VastSource> adBuilder;

  public final ValueProvider<RequestOptions> requestOptions;

  public final AdRequestParams config;

  public final Consumer<AdResponse> eventSink;

  public final AtomicInteger requestIdCounter;

  public final ValueProvider<FeedAdSdkOptions> sdkOptions;

  public final EncodedClientToken bundleIdSupplier;

  public final Mapper<String, Map<String, String>> headerProvider;

  public int requestCount;

  public RequestHandler(
    final Context context,
    final Consumer<NativeAdContext> adListener,
    final Consumer<TagResult> errorListener,
    final BiMapper<Tags$GetNativeTagResponse, TagRequest, VastSource> adBuilder,
    final FeedAdLifecycleManager.SessionSupplier tagRequestFactory,
    final Consumer<AdResponse> eventSink,
    final AppInfoProvider config,
    final AdType vastParser,
    final Mapper<String, Map<String, String>> headerProvider,
    final ValueProvider<RequestOptions> options,
    final EncodedClientToken bundleIdSupplier,
    final ValueProvider<FeedAdSdkOptions> sdkOptions
  ) {
    // Keeps the application context rather than the one passed in, so the handler holds no
    // Activity; context, listeners, adBuilder, tagRequestFactory, config and options go through
    // Checks.requireNonNull, while the other collaborators are stored unchecked.
    this.appContext = Checks.requireNonNull(context).getApplicationContext();
    this.onSuccess = Checks.requireNonNull(adListener);
    this.onError = Checks.requireNonNull(errorListener);
    this.adBuilder = Checks.requireNonNull(adBuilder);
    this.tagRequestFactory = Checks.requireNonNull(tagRequestFactory);
    this.eventSink = eventSink;
    this.config = Checks.requireNonNull(config);
    this.vastParser = vastParser;
    this.headerProvider = headerProvider;
    this.requestOptions = Checks.requireNonNull(options);
    this.bundleIdSupplier = bundleIdSupplier;
    this.sdkOptions = sdkOptions;
    // Starts at zero; onPreExecute raises it before the background work, so the first run is
    // numbered 1.
    this.requestIdCounter = new AtomicInteger(0);
  }

  @Override
  public final void accept(final TagRequest request) {
    // Uses the shared thread pool instead of the serial default executor. An AsyncTask instance
    // can be executed only once, so each request needs a fresh handler.
    this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
  }

  @Override
  public final NativeAdContext doInBackground(final TagRequest... tagRequests) {
    // With no request there is nothing to fetch: the error is reported at once, and the null
    // result is ignored by onPostExecute.
    if (tagRequests.length == 0) {
      this.onError.accept(new InvalidArgumentError("no request supplied", null));
      return null;
    } else {
      // Number assigned by onPreExecute; it travels with the result for the check in
      // onPostExecute. Only the last supplied request is processed.
      final int requestCount = this.requestCount;

      final TagRequest request = tagRequests[tagRequests.length - 1];

      Tags$GetNativeTagResponse tag = null;
      AdData vast = null;

      // fetchTag turns every failure into a TagResult subclass, so one catch covers 404, offline
      // and other errors.
      try {
        tag = fetchTag(request);
      } catch (final TagResult tagResult) {
        this.onError.accept(tagResult);
        return null;
      }

      // Subclasses may override processResponse to change the tag before the ad is built; by
      // default it comes back unchanged.
      tag = processResponse(tag);

      try {
        vast = buildAdData(request, tag);
      } catch (final TagResult tagResult) {
        this.onError.accept(tagResult);
        return null;
      }

      vast = applyFilters(request, vast, tag);

      Logger.logDebug("RequestHandler", "vast request complete: " + request.adUnitId);

      SharedRegistry.getInstance();

      return new NativeAdContext(requestCount, tag, vast);
    }
  }

  @Override
  public final void onPostExecute(final NativeAdContext adData) {
    Logger.logVerbose("RequestHandler", "onPostExecute: " + this.requestIdCounter.get());
    // Delivers only non-null results whose index equals the counter's current value; a result with
    // an older number, or the null left by an error, gets no callback.
    if (adData != null && adData.index == this.requestIdCounter.get()) {
      this.onSuccess.accept(adData);
    }
  }

  public final Tags$GetNativeTagResponse fetchTag(final TagRequest request)
    throws AdRequestException, NoConnectivityError, NoFillError {
    Tags$GetNativeTagResponse tag;

    SharedRegistry.getInstance();

    // The fetcher is built outside the try, so a failure while creating it is not mapped to the
    // errors below.
    final NativeTagFetcher adSession = createTagFetcher(request);

    try {
      Logger.logDebug("RequestHandler", "requesting tag: " + request.adUnitId);

      tag = (Tags$GetNativeTagResponse) adSession.get();
    } catch (final Throwable e) {
      // The 404 check comes first, so a not-found answer counts as no fill even when the network
      // is also down.
      if (e instanceof HttpException && ((HttpException) e).statusCode == 404) {
        throw new NoFillError(
                request.adUnitId,
                request.placementId,
                "ad server returned 404",
                null,
                null
        );
      }

      // For any other failure the network state picks the type: a missing ConnectivityManager or
      // active network counts as offline and gives NoConnectivityError, otherwise
      // AdRequestException wraps the cause.
      final ConnectivityManager connectivityManager =
        (ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkInfo activeNetworkInfo =
        connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
      final boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

      if (!connected) {
        throw new NoConnectivityError(
          e,
          request.adUnitId,
          request.placementId
        );
      }

      throw new AdRequestException(
              "error requesting tag",
              e,
              request.adUnitId,
              request.placementId
      );
    } finally {
      SharedRegistry.getInstance();
    }
    return tag;
  }

  public final NativeTagFetcher createTagFetcher(final TagRequest request) {
    // sdkOptions is read once, here, while headers are passed as a supplier, so getHeaders runs
    // only when the fetcher asks for them.
    return new NativeTagFetcher(
      request.adUnitId,
      request.placementId,
      this.tagRequestFactory,
      request.sampled,
      this.config,
      this.bundleIdSupplier,
      this.vastParser,
      () -> getHeaders(request),
      this.requestOptions,
      this.eventSink,
      this.sdkOptions.get(),
      request.extras,
      request.macros
    );
  }

  /**
   * Hook which allows to modify the response object before the vast is requested.
   *
   * @param tagResponse from the native tag endpoint
   * @return tag response, optionally changed
   */
  public Tags$GetNativeTagResponse processResponse(final Tags$GetNativeTagResponse tagResponse) {
    return tagResponse;
  }

  /**
   * Creates the filters applied to the vast result. A filter can be used to change the vast
   * file by adding/removing any properties.
   *
   * @param request the request model
   * @param response the tag response
   * @return the list of vast filters
   */
  public static ArrayList<BiMapper<Tags$GetNativeTagResponse, AdData, AdData>> createFilters(final TagRequest request, final Tags$GetNativeTagResponse response) {
    Consumer<AdResource> sampled;
    Consumer<AdResource> unsampled;

    // For sampled reporting, the consumers track resources through trackSampled and trackUnsampled
    // with this request and response; otherwise both point to ValueSink::consume.
    if (response.getReportingShouldSample()) {
      sampled = (resource) -> trackSampled(request, response, resource);
      unsampled = (resource) -> trackUnsampled(request, response, resource);
    } else {
      sampled = ValueSink::consume;
      unsampled = sampled;
    }

    final ArrayList<BiMapper<Tags$GetNativeTagResponse, AdData, AdData>> filters = new ArrayList<>();

    // Order matters, because applyFilters feeds each filter the previous one's output.
    filters.add(new NativeAdDataMapper(sampled));
    filters.add(new VastEventFilter(unsampled));
    filters.add(new SkippableOffsetMapper());
    filters.add(new VastIconFilter());

    return filters;
  }

  /**
   * Example chain: built AdData goes through NativeAdDataMapper, VastEventFilter,
   * SkippableOffsetMapper and VastIconFilter, and the last output is returned.
   */
  public AdData applyFilters(final TagRequest request, AdData vast, final Tags$GetNativeTagResponse response) {
    final ArrayList<BiMapper<Tags$GetNativeTagResponse, AdData, AdData>> filters
      = createFilters(request, response);

    for (final BiMapper<Tags$GetNativeTagResponse, AdData, AdData> filter : filters) {
      vast = filter.apply(response, vast);
    }

    return vast;
  }

  public static void trackSampled(final TagRequest request, final Tags$GetNativeTagResponse response, final AdResource resource) {
    final String adUnitId = request.adUnitId;
    final String placementId = request.placementId;

    resource.getUrl();
    resource.getTag();
    response.getPlacementGroupId();
    EncodingMode.fromMacros(response.getTag().getConfig().getUnknownMacros());
    response.getTrackingConfig().getPlacementContext();
    System.currentTimeMillis();

    final RequestCycleSource placementConfig
            = ConfigRegistry.getInstance().getConfig(placementId);

    if (placementConfig != null) {
      final AdData adData = placementConfig.getAdData();

      if (adData != null) {
        adData.getPlacementKeys();
      }

      if (adData == null) {
        Collections.emptyList();
      } else {
        adData.getTrackingEvents();
      }

      // release is reached only when getConfig returned a config, so each successful lookup is
      // released once.
      placementConfig.release();
    } else {
      Collections.emptyList();
    }
  }

  /**
   * Follows the same steps as trackSampled; it is wired to VastEventFilter, while trackSampled
   * goes to NativeAdDataMapper.
   */
  public static void trackUnsampled(final TagRequest request, final Tags$GetNativeTagResponse response, final AdResource resource) {
    final String adUnitId = request.adUnitId;
    final String placementId = request.placementId;

    resource.getUrl();
    resource.getTag();
    response.getPlacementGroupId();
    EncodingMode.fromMacros(response.getTag().getConfig().getUnknownMacros());
    response.getTrackingConfig().getPlacementContext();
    System.currentTimeMillis();

    final RequestCycleSource placementConfig
      = ConfigRegistry.getInstance().getConfig(placementId);

    if (placementConfig != null) {
      final AdData adData = placementConfig.getAdData();

      if (adData != null) {
        adData.getPlacementKeys();
      }

      if (adData == null) {
        Collections.emptyList();
      } else {
        adData.getTrackingEvents();
      }

      placementConfig.release();
    } else {
      Collections.emptyList();
    }
  }

  public final AdData buildAdData(
    final TagRequest request,
    final Tags$GetNativeTagResponse tag) throws TagResult {
    SharedRegistry.getInstance();

    tag.getTag().getVastUrl();

    // adBuilder builds the VastSource from tag and request, and resolve loads the VAST starting at
    // the tag's VAST URL.
    final VastSource vastAdSession = this.adBuilder.apply(tag, request);

    AdSessionData vast = null;

    try {
      vast = vastAdSession.resolve(tag.getTag().getVastUrl());

      // A session without any media resource is rejected with VastFormatException and code 401.
      if (vast.resources.isEmpty()) {
        throw new VastFormatException("no media files found!", 401);
      }
    } catch (final VastException vastException) {
      final TagResult tagResult;

      // Validation errors and network 404s count as no fill, other network errors become
      // VastRequestException, and any other VastException becomes VastParseException; each keeps
      // the tag and the exception's tracked events.
      if (vastException instanceof VastValidationException) {
        tagResult = new NoFillError(
                request.adUnitId,
                request.placementId,
                vastException.getMessage(),
                tag,
                vastException.trackedEvents
        );
      } else if (vastException instanceof NetworkException) {
        if (vastException.getCause() instanceof HttpException
                && ((HttpException) vastException.getCause()).statusCode == 404) {
          tagResult = new NoFillError(
                  request.adUnitId,
                  request.placementId,
                  vastException.getMessage(),
                  tag,
                  vastException.trackedEvents
          );
        } else {
          tagResult = new VastRequestException(
            vastException,
            request.adUnitId,
            request.placementId,
            tag,
            vastException.trackedEvents
          );
        }
      } else {
        tagResult = new VastParseException(
          vastException,
          request.adUnitId,
          request.placementId,
          tag,
          vastException.trackedEvents
        );
      }

      // The failure event is sent only for responses flagged for sampled reporting, carrying the
      // mapped reason, before the result is thrown.
      if (tag.getReportingShouldSample()) {
        this.eventSink.accept(new NativeVastTagFailure(
          request.adUnitId,
          request.placementId,
          tag,
          vastException,
          tagResult.getErrorReason(),
          vastException.errorDetail)
        );
      }

      throw tagResult;
    } finally {
      SharedRegistry.getInstance();
    }

    return vast;
  }

  private Map<String, String> getHeaders(final TagRequest request) {
    return this.headerProvider.apply(request.adUnitId);
  }

  @Override
  public final void onPreExecute() {
    // Runs before doInBackground, so requestCount holds this run's number when the background work
    // reads it.
    this.requestCount = this.requestIdCounter.incrementAndGet();
  }

  public static final class TagRequest {
    public final String adUnitId;
    public final String placementId;
    public final AdBreakInfo extras;
    public final AdRequestState macros;
    public final boolean sampled;

    /**
     * Parameter order differs from field order: sampled comes second, before placementId.
     */
    public TagRequest(
      final String adUnitId,
      final boolean sampled,
      final String placementId,
      final AdBreakInfo extras,
      final AdRequestState macros
    ) {
      this.adUnitId = adUnitId;
      this.sampled = sampled;
      this.placementId = placementId;
      this.extras = extras;
      this.macros = macros;
    }
  }
}
