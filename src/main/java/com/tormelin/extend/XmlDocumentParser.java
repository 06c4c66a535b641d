/*
 * Parses an input stream into a DOM Document with one lazily created DocumentBuilder shared by all
 * callers. The factory is asked to turn off external general and parameter entities where the
 * platform parser allows it. Parses are serialized by locking on the builder. A null stream, a
 * builder that could not be created, or any parse error yields null.
 */
package com.tormelin.extend;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlDocumentParser {
    /**
     * Created once by getDocumentBuilder and reused for every parse.
     */
    private static DocumentBuilder builder;

    public static Document parse(InputStream in) {
        Document doc = null;
        try {
            if (in != null) {
                DocumentBuilder builder = getDocumentBuilder();
                if (builder != null) {
                    // A DocumentBuilder is not guaranteed to be thread-safe, so only one parse
                    // runs on it at a time.
                    synchronized (builder) {
                        doc = builder.parse(in);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are caught here, and the method returns null.
            String msg = e.getMessage();
        }
        return doc;
    }

    /**
     * Synchronized so that concurrent first calls create only one builder.
     */
    private synchronized static DocumentBuilder getDocumentBuilder() {
        if (builder == null) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Stops the parser from pulling in outside resources that the document's
                    // entity declarations point to.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                    // the platform parser may not support these features
                }
                // If this throws, builder stays null and the next call tries again.
                builder = factory.newDocumentBuilder();
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
        return builder;
    }
}
