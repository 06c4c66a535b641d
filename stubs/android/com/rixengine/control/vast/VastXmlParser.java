/*
 * Stand-in for RixEngine's VAST XML parser: parses the document with the platform's XML parser
 * and keeps the first MediaFile URL as the result (null when the XML is not VAST).
 */
package com.rixengine.control.vast;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class VastXmlParser {
    private String result;

    public void parse(String xml) {
        result = null;
        if (xml == null) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            if (!"VAST".equals(doc.getDocumentElement().getNodeName())) {
                return;
            }
            NodeList media = doc.getElementsByTagName("MediaFile");
            result = media.getLength() > 0 ? media.item(0).getTextContent().trim() : "";
        } catch (Exception e) {
            result = null;
        }
    }

    /** The first media file URL ("" when none), or null when parsing failed. */
    public String getResult() {
        return result;
    }
}
