/*
 * Resolves a VAST ad by loading a URL into a stream, turning the stream into a DOM Document and
 * parsing it. The parsed data is merged into one AdSessionData. When a parsed document names
 * another VAST tag, the same steps repeat on that URL, adding data from every level. resolve
 * starts the chain at depth 0 with wrappers allowed. On failure it attaches the error tracker URLs
 * gathered so far to the thrown VastException.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import lombok.SneakyThrows;

public final class VastResolver implements VastSource {
    public final AdMarker documentParser;
    public final ThrowingFunction<String, InputStream> streamLoader;
    public final ThrowingFunction<InputStream, Document> documentFactory;

    /**
     * A wrapper found at depth d is followed only while d <= maxWrapperDepth, so up to
     * maxWrapperDepth + 1 wrappers can be followed.
     */
    public final int maxWrapperDepth;

    public VastResolver(VastDocumentParser documentParser, VastStreamFactory.UriResolver streamLoader, int maxWrapperDepth, ThrowingFunction documentFactory) {
        this.documentParser = documentParser;
        this.documentFactory = documentFactory;
        this.streamLoader = streamLoader;
        this.maxWrapperDepth = maxWrapperDepth;
    }

    @SneakyThrows
    @Override
    public final AdSessionData resolve(String url) {
        AdSessionData adSessionData = new AdSessionData();
        try {
            resolveInto(url, adSessionData, 0, true);
        } catch (VastException e) {
            // Error trackers come from every level resolved before the failure, converted to URLs;
            // an empty list is used if none were collected.
            Collection<String> errors = Checks.mapOrDefault(adSessionData.eventTrackers.get(VastEventType.error), VastResolver::extractUrls, Collections.emptyList());
            e.trackedEvents.addAll(errors);
            // Nested levels overwrite errorDetail with the URL they tried to follow, so the root
            // url is only filled in for failures that happen before any wrapper is followed.
            if (e.errorDetail == null) e.errorDetail = url;
            throw e;
        }
        return adSessionData;
    }

    public static List extractUrls(List urls) {
        // Maps each resource to its URL, keeping list order.
        return CollectionMapper.of(urls).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }

    @SneakyThrows
    public final void resolveInto(String url, AdSessionData adSessionData, int depth, boolean allowAdditionalWrappers) throws VastException {
        InputStream stream;
        try {
            // Any failure to open the URL is reported as a NetworkException.
            stream = streamLoader.apply(url);
        } catch (Throwable t) {
            throw new NetworkException(t);
        }

        Document document;
        try {
            document = documentFactory.apply(stream);
        } catch (Throwable throwable) {
            // I/O failures while building the document are network errors; anything else counts as
            // a parse failure.
            if (throwable instanceof IOException) {
                throw new NetworkException(throwable);
            }
            throw new AssetParseException("SAX parsing failed", throwable);
        }
        EventReporter result = documentParser.parse(document);
        // Trackers add up across levels per event type; a new ArrayList copy is stored so later
        // addAll calls do not change the parser's own list.
        for (Map.Entry<VastEventType, List<AdResource>> entry : result.eventsByType.entrySet()) {
            List<AdResource> adResources = adSessionData.eventTrackers.get(entry.getKey());
            if (adResources != null) {
                adResources.addAll(entry.getValue());
            } else
                adSessionData.eventTrackers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        // Id, duration, ad system and config are overwritten at each level, so the deepest
        // document wins.
        adSessionData.id = result.adId;
        adSessionData.resources.addAll(result.trackers);
        adSessionData.duration = result.duration;

        adSessionData.applyConfig(result);
        adSessionData.verifications.addAll(result.verifications);
        adSessionData.adSystem = result.mediaId;
        adSessionData.trackingEvents.addAll(result.universalAdIds);

        // Click URL and ad parameters only replace earlier values when this level provides them.
        if (result.clickUrl != null)
            adSessionData.mediaUrl = result.clickUrl;
        if (result.adParameters != null)
            adSessionData.adParameters = result.adParameters;
        for (Icon icon : result.icons) {
            Iterator<Icon> iconIterator = adSessionData.interactiveFrameworks.iterator();
            while (iconIterator.hasNext()) {
                Icon existingIcon = iconIterator.next();
                // An icon with the same program is removed before the new one is added, so a
                // deeper level's icon replaces the outer one.
                if (existingIcon.getProgram().equals(icon.getProgram())) {
                    iconIterator.remove();
                }
            }
            adSessionData.interactiveFrameworks.add(icon);
        }

        if (result.vastTag != null) {
            // Whether this level may be a wrapper comes from the parent's
            // followAdditionalWrappers; the root always allows it.
            if (!allowAdditionalWrappers)
                throw new VastValidationException("no additional wrappers allowed");

            // Example with maxWrapperDepth 2: wrappers at depths 0, 1 and 2 are followed, and a
            // wrapper found at depth 3 throws.
            if (depth > maxWrapperDepth)
                throw new HttpStatusException("maximum wrapper depth exceeded: " + depth);
            try {
                resolveInto(result.vastTag, adSessionData, depth + 1, result.followAdditionalWrappers);
            } catch (VastException e) {
                // Labels the failure with the wrapper target this level tried to follow before
                // rethrowing it.
                e.errorDetail = result.vastTag;
                throw e;
            }
        }
    }

}
