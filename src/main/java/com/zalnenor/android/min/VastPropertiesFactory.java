/*
 * Builds Open Measurement VAST properties and verification script resources for a native ad. The
 * skippable or non-skippable properties variant is chosen from the ad's duration and ad type, and
 * both use the tracking config's autoplay flag and a position mapped from its placement context.
 * Verification resources are built one per node attribute through a caller-supplied URI builder,
 * and any attribute whose URI fails is dropped.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.VerificationScriptResource;
import com.iab.omid.library.feedad.adsession.media.Position;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.List;

public final class VastPropertiesFactory {
    public static VastProperties createVastProperties(NativeAdContext ad_context) {
        VastProperties properties;
        // The skippable variant needs a known duration (not -1) and an ad type of interstitial or
        // standalone. Any other combination, for example an interstitial with duration -1, takes
        // the non-skippable branch.
        if (ad_context.adInfo.getDuration() != -1 && EnumUtil.containsValue(ad_context.getResponse().getTag().getAdType(), new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone})) {
            // The ad's duration goes in as the first argument, together with autoplay and the
            // mapped position.
            properties = VastProperties.createVastPropertiesForSkippableMedia(ad_context.adInfo.getDuration(), ad_context.getResponse().getTrackingConfig().getAutoplay(), mapPlacementContext(ad_context.getResponse().getTrackingConfig().getPlacementContext()));
        } else {
            properties = VastProperties.createVastPropertiesForNonSkippableMedia(ad_context.getResponse().getTrackingConfig().getAutoplay(), mapPlacementContext(ad_context.getResponse().getTrackingConfig().getPlacementContext()));
        }
        return properties;
    }

    // Maps the placement context by its position in the enum: 2 preroll, 3 midroll, 4 postroll.
    private static Position mapPlacementContext(PlacementContext2 placement_context) {
        if (placement_context != null) {
            switch (placement_context.ordinal()) {
                case 2:
                    return Position.PREROLL;
                case 3:
                    return Position.MIDROLL;
                case 4:
                    return Position.POSTROLL;
            }
        }
        // Also reached for a null context and for any ordinal other than 2, 3 or 4.
        return Position.STANDALONE;
    }

    /**
     * One resource is built per script attribute of the node. Those whose URI cannot be built yield null
     * and are filtered out, so the list holds no nulls.
     */
    public static List<VerificationScriptResource> buildVerificationResources(ElementNode node, ThrowingFunction<String, URI> uri_builder) {
        return CollectionMapper.fromCollection((Collection) node.attributes)
                .map((Mapper<ElementNode.Attribute, VerificationScriptResource>) attribute -> createResource(node, uri_builder, attribute))
                .filter((Predicate<VerificationScriptResource>) CollectionUtils::isNonNull).items;
    }

    public static VerificationScriptResource createResource(ElementNode source, ThrowingFunction<String, URI> uri_builder, ElementNode.Attribute attribute) {
        String text = source.text;
        URL url;
        try {
            // Any Throwable from the builder or from toURL is caught here, including an unchecked
            // one, so a single bad attribute yields null and the others still build.
            url = uri_builder.apply(attribute.attrName).toURL();
        } catch (Throwable e) {
            return null;
        }
        // With no node text, the resource carries only the URL. Otherwise the node's name is
        // passed as the vendor key and its text as the verification parameters.
        if (text == null) {
            return VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
        }
        return VerificationScriptResource.createVerificationScriptResourceWithParameters(source.name, url, text);
    }
}
