/*
 * SAX handler that appends the trimmed text of each element, in closing order, to one list,
 * skipping elements whose text is blank.
 */
package com.garvavia.jiling.uploadservice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传接口的回复：按出现顺序取各叶子节点的文字，
 * 如 <Success>1</Success><message>true</message> 得到 ["1", "true"]
 */
public class UploadHandler extends DefaultHandler {

    /**
     * Never cleared, and getValue hands out this same list, so parsing another reply with the same
     * handler appends to the earlier values.
     */
    private final List<String> values = new ArrayList<String>();
    private final StringBuilder text = new StringBuilder();

    public List<String> getValue() {
        return values;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String value = text.toString().trim();
        // For <a>x<b>y</b></a> only y is added: b's start clears x, and a ends with no new text.
        if (value.length() > 0) {
            values.add(value);
        }
        text.setLength(0);
    }
}
