/*
 * A SAX handler that copies the text of Success, FileID, Breakpoints and message elements into one
 * ServerMsgInfo, matching on the qualified tag name. tagName holds the open tag and is cleared at
 * each end tag, so text between elements is ignored.
 */
package com.garvavia.jiling.uploadservice;

import com.garvavia.jiling.upload.ServerMsgInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 类描述：把服务器返回的消息解析到 ServerMsgInfo
 */
public class RarUpHandler extends DefaultHandler {

	String tagName = "";
	ServerMsgInfo info = new ServerMsgInfo();
	public ServerMsgInfo getValue(){
		return info;
	}
	@Override
	public void startDocument() throws SAXException {
		
	}
	@Override
	public void endDocument() throws SAXException {
		
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = qName;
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
			// Each characters call replaces the field with that chunk alone, so a value split
			// across several calls keeps only its last chunk.
			info.setSuccess(new String(ch,start,length));
		}
		if(tagName.equals("FileID")){
			info.setFileID(new String(ch,start,length));
		}
		if(tagName.equals("Breakpoints")){
			info.setBreakpoints(new String(ch,start,length));
		}
		// The match is case-sensitive: "message" is lower case, while the other tags start with a
		// capital letter.
		if(tagName.equals("message")){
			info.setMessage(new String(ch,start,length));
		}
		
	}
	
}
