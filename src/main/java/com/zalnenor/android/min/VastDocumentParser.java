/*
 * Turns a DOM VAST document into an EventReporter. parse builds the reporter from the root version
 * attribute, records the root Error URLs as error events, then requires a first Ad element and
 * hands it to a wrapper or inline parser that fills the reporter further. XPath failures come out
 * as InvalidXPathException; a missing Ad leaves as VastValidationException carrying the recorded
 * error URLs; an Ad with neither child leaves as AssetParseException.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class VastDocumentParser implements AdMarker {

    /**
     * Reads the version attribute of the VAST root and builds the model for it. An absent or
     * unparseable version, or one below 2, is rejected with UnsupportedVastVersionException.
     */
    public static EventReporter createModel(Document document, XPath xPath) throws UnsupportedVastVersionException, XPathExpressionException {
        // A missing attribute evaluates to the empty string, not null, so the parse below sees an
        // empty version.
        String version = xPath.evaluate("//VAST/@version", document);
        try {
            VastVersion parsed = new VastVersion(VastVersion.parseComponents(version));
            // Versions below 2 are refused here, before any Ad content is looked at.
            if(parsed.compareTo(new VastVersion(2)) < 0) {
                throw new UnsupportedVastVersionException(version);
            }
            return new EventReporter(parsed);
        } catch(NumberFormatException nfe) {
            throw new UnsupportedVastVersionException(version);
        }
    }

    /**
     * Maps each resource to its URL, keeping the order of the collection.
     */
    public static List<String> extractUrls(Collection<AdResource> resources) {
        // Used by requireAdElement to turn recorded error events into the URL strings the
        // exception tracks.
        return CollectionMapper.fromCollection(resources).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }

    /**
     * Throws a VastValidationException when the document has no first Ad element. The exception
     * carries the root error URLs already collected in the reporter, or none if no error event was
     * recorded.
     */
    public static void requireAdElement(Document document, XPath xPath, EventReporter reporter) {
        // The catch takes everything, including the VastValidationException just thrown, and
        // rethrows it unchanged; a checked XPathExpressionException thus leaves undeclared and is
        // then caught by parse, which wraps it in InvalidXPathException.
        try {
            // Only the first Ad is considered, matching the Ad[1] paths used later in parse.
            NodeList adList = (NodeList) xPath.evaluate("//VAST/Ad[1]", document, XPathConstants.NODESET);
            if(adList.getLength() == 0) {
                VastException ve = new VastValidationException("no Ad element found");

                /* the <Error> URLs of the VAST root are collected before this check, so they
                 * are tracked on a VAST without Ad */
                ve.trackedEvents.addAll(Checks.mapOrDefault(
                        reporter.eventsByType.get(VastEventType.error),
                        VastDocumentParser::extractUrls,
                        Collections.emptyList()
                ));

                throw ve;
            }
        } catch(Throwable e) {
            // checked exceptions are passed on without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * The order here matters. The root error URLs are collected before the Ad check, so they ride
     * on the validation exception. The wrapper check comes before the InLine check, so an Ad
     * holding both is parsed as a wrapper.
     */
    @Override
    public final EventReporter parse(Document document) throws InvalidXPathException, AssetParseException, UnsupportedVastVersionException {
        // A new XPath per call, since XPath objects are not meant to be shared across threads.
        final XPath xPath = XPathFactory.newInstance().newXPath();
        try {
            EventReporter model = createModel(document, xPath);

            // the optional <Error> elements of the VAST root
            final NodeList errorNodes = (NodeList)xPath.evaluate("//VAST/Error", document, XPathConstants.NODESET);
            for(int i=0; i < errorNodes.getLength(); i++) {
                final Node node = errorNodes.item(i);
                // Trimmed so whitespace around a URL in the XML is dropped.
                final String errorUri = node.getTextContent().trim();
                // Blank Error elements are skipped, so no empty URL gets tracked.
                if(errorUri.length()>0) {
                    // Each non-blank URL is registered as one error event, in document order.
                    model.registerEvent(VastEventType.error, errorUri, null);
                }
            }

            // Throws on a document without an Ad, so everything below can rely on Ad[1] existing.
            requireAdElement(document, xPath, model);

            VastParser vastParser = null;

            // we have a wrapper
            NodeList wrapper = (NodeList)xPath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET);
            // Any Wrapper child wins, so the InLine query only runs when there is none.
            if(wrapper.getLength()>0) {
                vastParser = new WrapperVastParser();
            } else {
                NodeList inline = (NodeList)xPath.evaluate("//VAST/Ad[1]/InLine", document, XPathConstants.NODESET);
                if(inline.getLength()>0) {
                    vastParser = new InlineVastParser();
                }
            }


            if(vastParser != null) {
                // The ad parser returns the reporter to use from here on, and it replaces model.
                model = vastParser.parseAd(document, xPath, model);
            } else {
                // Reached when the first Ad has neither a Wrapper nor an InLine child.
                throw new AssetParseException("This is no VAST Tag", null);
            }

            return model;
        } catch(XPathExpressionException ex) {
            throw new InvalidXPathException(ex);
        }
    }

    /**
     * The cast is erased at run time, so any Throwable leaves the method unchanged and unwrapped.
     * The return type lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
