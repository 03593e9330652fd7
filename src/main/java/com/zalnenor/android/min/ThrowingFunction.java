/*
 * One-argument function whose apply may throw the listed checked HTTP, I/O, mapping, URI and XML
 * parsing exceptions.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ThrowingFunction<T, R> {
    R apply(T input) throws HttpException, IOException, ProtoMappingException, URISyntaxException, ParserConfigurationException, SAXException;
}
