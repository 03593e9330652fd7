/*
 * Parses the first Ad of a VAST document as a Wrapper. After the base parser runs, it reads
 * whether further wrappers may be followed and the VASTAdTagURI the wrapper points to, and stores
 * both on the reporter. A missing or blank tag URI fails with a validation exception that carries
 * error tracking URLs.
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

public final class WrapperVastParser extends com.zalnenor.android.min.VastParser {

    @Override
    public final String getBasePath() {
        return "//VAST/Ad[1]/Wrapper";
    }

    @Override
    public final EventReporter parseAd(Document document, XPath xPath, EventReporter reporter) throws XPathExpressionException {
        EventReporter result = super.parseAd(document, xPath, reporter);

        final NodeList wrapper = (NodeList)xPath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET);
        // Stays true both when no Wrapper element matches and when the attribute is absent;
        // followAdditionalWrappers="false" turns it off.
        boolean allowFurtherWrappers = true;
        if(wrapper.getLength() > 0) {
            NamedNodeMap attrs = wrapper.item(0).getAttributes();
            allowFurtherWrappers = PlayheadFormatter.getBooleanAttribute(attrs, "followAdditionalWrappers", true);
        }
        result.followAdditionalWrappers = allowFurtherWrappers;

        readWrapperUri(document, xPath, result);

        return result;
    }

    public static List<String> extractUrls(Collection<AdResource> resources) {
        // Maps each error resource to its URL so the URLs can be attached to validation
        // exceptions.
        return CollectionMapper.fromCollection(resources).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }

    public static void readWrapperUri(Document document, XPath xPath, EventReporter reporter) {
        String wrapperUri;
        try {
            NodeList wrapperUriList = (NodeList) xPath.evaluate("//VAST/Ad[1]/Wrapper" + "/VASTAdTagURI", document, XPathConstants.NODESET);

            if(wrapperUriList.getLength()>0) {
                Node wrapperUriNode = wrapperUriList.item(0);
                // Surrounding whitespace is trimmed, so a tag URI made only of whitespace counts
                // as missing.
                wrapperUri = wrapperUriNode.getTextContent().trim();
            } else {
                wrapperUri = null;
            }


            final List<String> errorTrackingUrls = Checks.mapOrDefault(
                    reporter.eventsByType.get(VastEventType.error),
                    WrapperVastParser::extractUrls,
                    Collections.emptyList()
            );

            // The exception carries the error tracker URLs gathered above.
            if(wrapperUri == null || wrapperUri.length() == 0) {
                VastException ve = new VastValidationException("wrapper without VASTAdTagURI");
                ve.trackedEvents.addAll(errorTrackingUrls);
                throw ve;
            }

            reporter.vastTag = wrapperUri;
        } catch(Throwable e) {
            // checked exceptions are passed on without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * Erasure makes the cast to T a no-op at runtime, so the original Throwable is rethrown
     * unchanged; the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
