package com.zalnenor.android.min;

import org.w3c.dom.Document;

/**
 * Turns one VAST document into the ad data it describes.
 */
public interface AdMarker {

    EventReporter parse(Document document) throws InvalidXPathException, AssetParseException, UnsupportedVastVersionException;
}
