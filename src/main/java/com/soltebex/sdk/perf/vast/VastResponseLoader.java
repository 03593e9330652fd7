/*
 * Parses a VAST document into one playable MNGVastConfiguration, following wrapper ads through
 * nested loaders. load takes the size, context and request builder from the builder and passes its
 * string argument to the parser as the VAST text. Inline ads are built from their first linear
 * with a usable media file. Wrappers are fetched by a new loader one level deeper, and their
 * trackers and companions are merged into the result. Error trackers gathered along the wrapper
 * chain sit in one list shared by the nested loaders and are pinged on no-ad, timeout or parsing
 * failures.
 */
package com.soltebex.sdk.perf.vast;

import android.content.Context;
import android.text.TextUtils;

import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.request.RequestException;
import com.soltebex.sdk.perf.request.RequestLoader;
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.perf.vast.util.MNGMediaFile;
import com.soltebex.sdk.perf.vast.util.MNGTracker;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.perf.vast.util.VastAd;
import com.soltebex.sdk.perf.vast.util.VastCompanion;
import com.soltebex.sdk.perf.vast.util.VastCreativeSet;
import com.soltebex.sdk.perf.vast.util.VastErrorCode;
import com.soltebex.sdk.perf.vast.util.VastLinear;
import com.soltebex.sdk.perf.vast.util.VastNode;
import com.soltebex.sdk.perf.vast.util.VastParser;
import com.soltebex.sdk.perf.vast.util.VastWrapper;

import java.util.ArrayList;
import java.util.List;

public class VastResponseLoader extends RequestLoader<MNGVastConfiguration> {
	/**
	 * Error trackers collected from enclosing wrappers. The two-argument constructor keeps the
	 * caller's list, so nested loaders append to that same list.
	 */
	private List<MNGTracker> trackers;
	/**
	 * Nesting level of this loader, 0 at the top. Wrappers are followed only below 5, so at most
	 * five nested loads happen.
	 */
	private int wrapperDepth;
	private int width;
	private int height;
	private Context context;
	private MNGRequestBuilder requestBuilder;

	public VastResponseLoader() {
		trackers = new ArrayList<MNGTracker>();
	}

	public VastResponseLoader(List<MNGTracker> nTrackers, int nWrapperDepth) {
		this.trackers = nTrackers;
		this.wrapperDepth = nWrapperDepth;
	}

	@Override
	public MNGVastConfiguration load() {
		return load(null, null);
	}

	/**
	 * Uses the first linear whose best media file suits the requested size, and returns null when
	 * none does. Inherited wrapper error trackers are added before the inline ad's own.
	 */
	private MNGVastConfiguration buildConfiguration(VastAd vastAd, List<MNGTracker> nTrackers) {
		for (VastLinear vastLinear : vastAd.getCreatives().getLinears()) {
			MNGMediaFile mediaFile = vastLinear.getBestMediaFile(width, height, context);
			if (mediaFile != null) {
				MNGVastConfiguration configuration = new MNGVastConfiguration();
				configuration.setLinear(vastLinear);
				configuration.addImpressionTrackers(vastAd.getImpressionTrackers());
				configuration.setClickThroughUrl(vastLinear.getClickThroughUrl());
				configuration.setMediaFile(mediaFile);
				configuration.setDuration(vastLinear.getDuration());
				configuration.setVerification(vastAd.getVerification());
				configuration.addErrorTrackers(nTrackers);
				configuration.addErrorTrackers(vastAd.getErrorTrackers());
				VastCreativeSet creatives = vastAd.getCreatives();
				configuration.setPortraitCompanion(creatives.getBestCompanion(width, height, VastCompanion.Orientation.PORTRAIT, context));
				configuration.setLandscapeCompanion(creatives.getBestCompanion(width, height, VastCompanion.Orientation.LANDSCAPE, context));
				return configuration;
			}
		}
		return null;
	}

	private MNGVastConfiguration resolveWrapper(String wrapperUrl, List<MNGTracker> wrapperTrackers) {
		// An empty URL, or a depth of 5, ends the chain with null. A request failure pings the
		// wrapper's error trackers with the timeout code and also returns null.
		if (!TextUtils.isEmpty(wrapperUrl) && wrapperDepth < 5) {
			try {
				VastResponseLoader loader = new VastResponseLoader(wrapperTrackers, wrapperDepth + 1);
				return loader.loadUrl(wrapperUrl, requestBuilder);
			} catch (RequestException e) {
				VastEventTracker.getInstance().track(wrapperTrackers, VastErrorCode.VAST_WRAPPER_TIMEOUT_ERROR, null, null, context, null);
			}
		}
		return null;
	}

	private MNGVastConfiguration parseResponse(String response, List<MNGTracker> parseTrackers) {
		try {
			VastParser parser = new VastParser();
			parser.parse(response);
			if (parser.getAds().isEmpty()) {
				if (parseTrackers != null) {
					// An empty response inside a wrapper reports no ads; at the top level it
					// reports an undefined error.
					VastErrorCode errorCode = wrapperDepth > 0 ? VastErrorCode.VAST_NO_ADS_RESPONSE_ERROR : VastErrorCode.VAST_UNDEFINED_ERROR;
					VastEventTracker.getInstance().track(parseTrackers, errorCode, null, null, context, null);
				}
				return null;
			}
			// Ads are tried in order. Invalid ones, inline ones without usable media, and wrappers
			// that resolve to nothing are skipped; the first success is returned.
			for (VastNode node : parser.getAds()) {
				if (!node.isValid())
					continue;
				if (node.isInline()) {
					MNGVastConfiguration configuration = buildConfiguration(node.getInlineAd(), parseTrackers);
					if (configuration != null)
						return configuration;
				} else if (node.isWrapper()) {
					VastWrapper vastWrapper = node.getWrapper();
					// The wrapper's error trackers join the shared list before the nested load, so
					// failures deeper in the chain ping them too.
					parseTrackers.addAll(node.getWrapper().getErrorTrackers());
					MNGVastConfiguration configuration = resolveWrapper(vastWrapper.getAdTagUri(), parseTrackers);
					if (configuration == null) {
						continue;
					}
					configuration.addImpressionTrackers(vastWrapper.getImpressionTrackers());
					configuration.addWrapperLinears(vastWrapper.getCreatives().getLinears());
					configuration.addTrackingEvents(vastWrapper.getTrackingEvents());

					// If the inner ad brought no companions, the wrapper's own are chosen.
					// Otherwise, when both orientations exist, each wrapper companion with a
					// non-empty resource adds its view and click trackers to both.
					if (!configuration.hasCompanions()) {
						VastCreativeSet wrapperCreatives = vastWrapper.getCreatives();
						configuration.setPortraitCompanion(wrapperCreatives.getBestCompanion(width, height, VastCompanion.Orientation.PORTRAIT, context));
						MNGCompanionAdConfiguration companionAd = wrapperCreatives.getBestCompanion(width, height, VastCompanion.Orientation.LANDSCAPE, context);
						configuration.setLandscapeCompanion(companionAd);
						configuration.setLandscapeCompanion(companionAd);
					} else {
						//Add wrapper trackers to current config if any
						MNGCompanionAdConfiguration portraitConfig = configuration.getPortraitCompanion();
						MNGCompanionAdConfiguration landscapeConfig = configuration.getLandscapeCompanion();
						if (portraitConfig != null && landscapeConfig != null) {
							List<VastCompanion> vastCompanions = vastWrapper.getCreatives().getCompanions();
							for (VastCompanion companion : vastCompanions) {
								if (companion.getResource().isEmpty()) {
									continue;
								}
								portraitConfig.addCreativeViewTrackers(companion.getCreativeViewTrackers());
								portraitConfig.addClickTrackers(companion.getClickTrackers());
								landscapeConfig.addCreativeViewTrackers(companion.getCreativeViewTrackers());
								landscapeConfig.addClickTrackers(companion.getClickTrackers());
							}
						}
					}
					return configuration;
				}
			}
		} catch (Exception e) {
			// Any exception while parsing or building pings the collected error trackers with the
			// parsing error code and falls through to null.
			VastEventTracker.getInstance().track(parseTrackers, VastErrorCode.VAST_PARSING_ERROR, null, null, context, null);
		}


		return null;
	}

	@Override
	public MNGVastConfiguration load(String url, MNGRequestBuilder requestBuilder) {
		// The string argument is parsed directly as VAST text. requestBuilder must be non-null,
		// because its size and context are read first.
		this.height = requestBuilder.getHeight();
		this.width = requestBuilder.getWidth();
		this.requestBuilder = requestBuilder;
		this.context = requestBuilder.getContext();
		return parseResponse(url, trackers);
	}
}
