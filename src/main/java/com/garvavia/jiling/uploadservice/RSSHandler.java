package com.garvavia.jiling.uploadservice;

import com.garvavia.jiling.upload.RSSBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a single RSSBean; <path> texts are collected into a list.
 */
public class RSSHandler extends DefaultHandler {

	String tagName = "";
	ArrayList list = new ArrayList();
	RSSBean bean = new RSSBean();
	public RSSBean getBean(){
		return bean;
	}
	@Override
	public void startDocument() throws SAXException {
		
	}
	@Override
	public void endDocument() throws SAXException {
		// The path list is attached only when the document ends.
		bean.setList(list);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// tagName keeps the last start tag, so text that follows its end tag is still applied to
		// that field.
		tagName = localName;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagName.equals("action")){
			// SAX may split one text node over several calls, and each call overwrites the field
			// with only its own chunk.
			bean.setAction(new String(ch,start,length));
		}
		if(tagName.equals("mode")){
			bean.setMode(new String(ch,start,length));
		}
		if(tagName.equals("title")){
			bean.setTitle(new String(ch,start,length));
		}
		if(tagName.equals("node")){
			// The text of <node> is stored as the type.
			bean.setType(new String(ch,start,length));
		}
		if(tagName.equals("content")){
			bean.setContent(new String(ch,start,length));
		}
		if(tagName.equals("username")){
			bean.setAuthor(new String(ch,start,length));
		}
		if(tagName.equals("datetime")){
			bean.setDatetime(new String(ch,start,length));
		}
		if(tagName.equals("path")){
			String path= new String(ch,start,length);
			list.add(path);
		}
	}

	
}
