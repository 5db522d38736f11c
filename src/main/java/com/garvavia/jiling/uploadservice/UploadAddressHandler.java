/*
 * SAX handler that keeps the first non-blank, trimmed text found at the end of any element as the
 * upload address; getValue stays null until such text is seen, and later text is ignored.
 */
package com.garvavia.jiling.uploadservice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * uploadAddress.xml：取第一个有文字的节点，即上传服务器的地址
 */
public class UploadAddressHandler extends DefaultHandler {

    private String address;
    private final StringBuilder text = new StringBuilder();

    public String getValue() {
        return address;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing here means a parent sees only the text after its last child ends: in
        // <a>x<b>y</b></a> the value is y.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String value = text.toString().trim();
        if (address == null && value.length() > 0) {
            address = value;
        }
        text.setLength(0);
    }
}
