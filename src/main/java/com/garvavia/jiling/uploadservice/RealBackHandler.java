/*
 * A SAX handler that keeps the text of Success and DistributionPoint elements and returns the
 * DistributionPoint value from getValue; it also logs the start and end of the document.
 */
package com.garvavia.jiling.uploadservice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RealBackHandler extends DefaultHandler {

	String tagName = "";
	String Success = "";
	String UpPoint = "";
	/**
	 * Returns "" when the document has no DistributionPoint element.
	 */
	public String getValue(){
		return UpPoint;
	}
	@Override
	public void startDocument() throws SAXException {
		System.out.println("================== START_Document =====================");
	}
	@Override
	public void endDocument() throws SAXException {
		System.out.println("=================== END_Document ====================");
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// tagName is cleared at end tags, so text after an end tag is not matched against the
		// last start tag.
		tagName = localName;
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagName = "";
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagName.equals("Success")){
			// Each chunk replaces the previous one, so a value split across several characters
			// calls keeps only its last chunk.
			Success = new String(ch,start,length);
		}
		if(tagName.equals("DistributionPoint")){
			UpPoint = new String(ch,start,length);
		}
	}
	

	
}
