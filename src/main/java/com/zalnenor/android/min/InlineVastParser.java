/*
 * Parses the InLine section of the first Ad in a VAST document, building on the base parser's
 * result. After the base parseAd fills the EventReporter, it adds a MediaFile for each MediaFile
 * element with non-blank text and collects click-through URLs. It then reads the required
 * Duration, the AdServingId, the UniversalAdId entries of the first creative and the AdParameters
 * text. All reads go through XPath, and the same reporter instance is mutated and returned.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InlineVastParser extends VastParser {

	/**
	 * Maps a collection of AdResource items to their URLs; used to build the error-tracking URLs
	 * that are attached to duration failures.
	 */
	public static List extractUrls(Collection events) {
		return CollectionMapper.fromCollection((Collection<AdResource>) events)
				.map(AdResource::getUrl).items;
	}

	@Override
	public final EventReporter parseAd(Document doc, XPath xpath, EventReporter w) throws XPathExpressionException {
		// The base parser runs first and may return a different reporter, so w is reassigned
		// before anything is added to it.
		w = super.parseAd(doc, xpath, w);

		/* gets all the media files of the VAST document*/
		NodeList files = (NodeList) xpath.evaluate(getLinearPath() + "/MediaFiles/MediaFile", doc, XPathConstants.NODESET);

		/* iterates every Media file and collect how to resolve the media file*/
		for (int i = 0; i < files.getLength(); i++) {
			Node item = files.item(i);
			String type = null, url;
			int width = 0, height = 0, bitrate = 0;
			Boolean isScalable = false, maintainAspectRatio = true;
			String apiFramework = null;

			url = item.getTextContent().trim();
			// Media files whose text is empty or whitespace are skipped, so no MediaFile is
			// created for them.
			if (url.length() > 0) {
				NamedNodeMap attributes = item.getAttributes();
				type = PlayheadFormatter.getAttribute(attributes, "type");
				String widthStr = PlayheadFormatter.getAttribute(attributes, "width");
				// A missing or non-numeric width, height or bitrate leaves the value at 0; for
				// example width="abc" gives width 0 instead of failing the parse.
				if (widthStr != null) {
					try {
						width = Integer.parseInt(widthStr);
					} catch (Exception e) {
						width = 0;
					}
				}
				String heightStr = PlayheadFormatter.getAttribute(attributes, "height");
				if (heightStr != null) {
					try {
						height = Integer.parseInt(heightStr);
					} catch (Exception e) {
						height = 0;
					}
				}
				String bitrateStr = PlayheadFormatter.getAttribute(attributes, "bitrate");
				if (bitrateStr != null) {
					try {
						bitrate = Integer.parseInt(bitrateStr);
					} catch (Exception e) {
						bitrate = 0;
					}
				}
				// The third argument is the default passed for each flag: false for scalable, true
				// for maintainAspectRatio.
				isScalable = PlayheadFormatter.getBooleanAttribute(attributes, "scalable", false);
				maintainAspectRatio = PlayheadFormatter.getBooleanAttribute(attributes, "maintainAspectRatio", true);
				apiFramework = PlayheadFormatter.getAttribute(attributes, "apiFramework");

				MediaFile info = new MediaFile(
						url,
						type,
						width,
						height,
						bitrate,
						isScalable,
						maintainAspectRatio,
						apiFramework
				);
				// Media files are appended in document order.
				w.trackers.add(info);
			}
		}

		// video clicks
		parseClickThrough(doc, xpath, w);

		// Throws if no Duration element is found or its text is null, which aborts the parse after
		// media files and click-throughs were already added to w.
		parseDuration(doc, xpath, w);

		String adSystem;

		// parse <AdServingId>
		NodeList names = (NodeList) xpath.evaluate("//VAST/Ad[1]" + "/InLine" + "/AdServingId", doc, XPathConstants.NODESET);

		// Only the first AdServingId is read; its trimmed text replaces adId, and null text leaves
		// adId unchanged.
		if (names.getLength() > 0) {
			Node item = names.item(0);
			String textContent = item.getTextContent();
			if (textContent != null) {
				adSystem = textContent.trim();
				w.adId = adSystem;
			}
		}

		// parse universal ad id value
		names = (NodeList) xpath.evaluate("//VAST/Ad[1]" + "/InLine" + "/Creatives/Creative[1]/UniversalAdId", doc, XPathConstants.NODESET);

		// Each UniversalAdId under the first creative adds one PlacementKey made of its idRegistry
		// attribute and its trimmed text.
		for (int i = 0; i < names.getLength(); i++) {
			Node item = names.item(i);
			String attributeValue = PlayheadFormatter.getAttribute(item.getAttributes(), "idRegistry");
			String textContent = item.getTextContent();
			String id = textContent == null ? null : textContent.trim();
			PlacementKey placementKey = new PlacementKey(attributeValue, id);
			w.universalAdIds.add(placementKey);
		}

		// parse ad parameters
		names = (NodeList) xpath.evaluate(getLinearPath() + "/AdParameters", doc, XPathConstants.NODESET);
		// Only the first AdParameters node is used, and its text is stored untrimmed.
		if (names.getLength() > 0) {
			Node item = names.item(0);
			w.adParameters = item.getTextContent();
		}

		return w;
	}

	/**
	 * Each trimmed, non-blank ClickThrough text goes to the reporter's addClickThrough in document
	 * order; blank entries are dropped.
	 */
	public final void parseClickThrough(Document doc, XPath xpath, EventReporter w) throws XPathExpressionException {
		String expr = getLinearPath() + "/VideoClicks/ClickThrough";
		NodeList list = (NodeList) xpath.evaluate(expr, doc, XPathConstants.NODESET);

		Consumer<String> handles = w::addClickThrough;

		for (int j = 0; j < list.getLength(); j++) {
			String clickThroughUrl = list.item(j).getTextContent().trim();
			if (clickThroughUrl.length() > 0) {
					handles.accept(clickThroughUrl);
			}
		}
	}

	/**
	 *  Parses the duration of the VAST
	 * @param doc
	 *  The document of the VAST
	 * @param xpath
	 *  The command to extract values of the VAST
	 * @param w
	 *  The EventReporter instance
	 * @throws VastFormatException
	 *  It is thrown in case the vast document does not contain a valid duration
	 */
	public final void parseDuration(Document doc, XPath xpath, EventReporter w) {
		NodeList durationNodes = null;
		// Every failure, including XPath errors and the format exceptions built here, is rethrown
		// through sneakyThrow, so checked exceptions escape without a throws clause.
		try {
			durationNodes = (NodeList) xpath.evaluate(getLinearPath() + "/Duration", doc, XPathConstants.NODESET);

			// Error-tracking URLs are gathered before the checks so each format exception, with
			// code 101, carries them in trackedEvents.
			final Collection<String> errorUrls = Checks.mapOrDefault(
					w.eventsByType.get(VastEventType.error), InlineVastParser::extractUrls, Collections.emptyList());

			if (durationNodes.getLength() == 0) {
				VastException exception = new VastFormatException("Linear is missing Duration element", 101);
				exception.trackedEvents.addAll(errorUrls);
				throw exception;
			}

			String duration = durationNodes.item(0).getTextContent();
			if (duration == null) {
				VastException exception = new VastFormatException("Duration value is not set", 101);
				exception.trackedEvents.addAll(errorUrls);
				throw exception;
			} else {
				w.duration = PlayheadFormatter.parseDuration(duration);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final String getBasePath() {
		return "//VAST/Ad[1]/InLine";
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged and no
		// value is ever returned.
		throw (T) thrown;
	}
}
