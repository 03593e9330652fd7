/*
 * Gives each thread one lazily built DOM parser, wrapped as a function from an input stream to a
 * parsed Document. A thread's first get() builds its parser, and later calls on that thread reuse
 * it.
 */
package com.zalnenor.android.min;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Hands each thread its own XML document parser (DocumentBuilder is not thread-safe), for the VAST
 * loaders of one factory.
 */
public final class XPathProvider {

    public final ThreadLocal<ThrowingFunction<InputStream, Document>> xPathHolder =
            ThreadLocal.withInitial(() -> {
                try {
                    // The bound method reference keeps this one DocumentBuilder, so every parse on
                    // a thread runs through the same builder.
                    return DocumentBuilderFactory.newInstance().newDocumentBuilder()::parse;
                } catch (ParserConfigurationException e) {
                    // the platform's default parser configuration is always available
                    throw new IllegalStateException(e);
                }
            });
}
