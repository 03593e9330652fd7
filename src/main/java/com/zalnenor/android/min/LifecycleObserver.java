/*
 * Builds the verification sessions for an ad and wraps them in a single event reporter.
 * Verification elements are grouped by service, and a service missing from the tag's allowed list
 * is skipped. Each element of an allowed service must pass the vendor whitelist before a session
 * is made for it. Elements rejected by the whitelist, or that get no supported session, are
 * reported to the error consumer and left out. The remaining sessions feed a CompositeListener
 * inside the returned VerificationEventReporter.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Creates the verification sessions for the verification vendors of an ad
 */
public final class LifecycleObserver {

    public final Context context;

    public LifecycleObserver(Context ctx) {
        this.context = ctx;
    }

    public final VerificationEventReporter createController(
            ValueProvider stateProvider,
            String placementId,
            NativeAdContext adData,
            ValueProvider sessionContext,
            UrlResolver urlResolver,
            Consumer<VerificationException> errorConsumer,
            AdRequestQueue requestQueue) {

        ArrayList vendors = new ArrayList<>();
        Map<VerificationService, ? extends Collection<ElementNode>> sdkResources = VerificationUtil.groupVerifications(adData.adInfo.getElements());
        for (Map.Entry<VerificationService, ? extends Collection<ElementNode>> sdkEntry : sdkResources.entrySet()) {
            final VerificationService vendor = sdkEntry.getKey();
            final Collection<ElementNode> parameters = sdkEntry.getValue();
            // Services missing from the tag's list are skipped without any error report.
            if (!adData.getResponse().getTag().getVerificationServicesList().contains(vendor)) {
                vendor.name();
                continue;
            }
            for (ElementNode vendorData : parameters) {
                if (!CollectionUtils.isAllowedBy(vendorData.name, adData.getResponse().getTag().getVerificationVendorWhitelistList())) {
                    // Whitelist failures are reported with code 1, and the element gets no
                    // session.
                    errorConsumer.accept(new VerificationException("Vendor not whitelisted", vendorData, 1, null));
                    continue;
                }
                OmidAdSession omidSessionManager = createOmidSession(stateProvider, placementId, vendor, vendorData, adData, sessionContext, urlResolver, errorConsumer, requestQueue, adData.getResponse().getTrackingConfig().getContentUrl());
                if (omidSessionManager == null) {
                    vendor.name();
                    // A null session means the service or the element has no supported session; it
                    // is reported with code 2.
                    errorConsumer.accept(new VerificationException("Framework not implemented", vendorData, 2, null));
                } else {
                    vendor.name();
                    vendors.add(omidSessionManager);
                }
            }
        }
        CompositeListener vendorList = new CompositeListener(vendors);
        return new VerificationEventReporter(vendorList, adData.getResponse(), requestQueue);

    }

    public final OmidAdSession createOmidSession(ValueProvider stateProvider, String placementId, VerificationService vendor, ElementNode vendorData, NativeAdContext adData, ValueProvider displayableInfo, UrlResolver urlResolver, Consumer<VerificationException> errorConsumer, AdRequestQueue requestQueue, String contentUrl) {
        // Only the Open Measurement service yields a session, and only when findFirstVerification
        // finds a verification in the element's attributes; every other case returns null.
        if (vendor == VerificationService.VerificationServiceOpenMeasurement) {
            Object vendorReference = VerificationUtil.findFirstVerification(vendorData.attributes);
            // Tracking URLs are resolved through resolveTrackingUrl each time the session calls
            // the given function.
            return vendorReference != null ? new OmidAdSession(context, stateProvider, placementId, vendorData, adData, displayableInfo, url -> resolveTrackingUrl(urlResolver, adData, url), errorConsumer, requestQueue, contentUrl) : null;
        }
        return null;
    }

    public static URI resolveTrackingUrl(UrlResolver urlResolver, NativeAdContext adData, String url) throws URISyntaxException {
        // The encoding mode comes from the tag config's unknown-macros setting, the same source
        // that CustomEventData.getFormat uses.
        return urlResolver.resolve(url, EncodingMode.fromMacros(adData.getResponse().getTag().getConfig().getUnknownMacros()));
    }

}
