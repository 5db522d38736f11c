/*
 * A SAX handler that fills a single RSSBean from the elements action, mode, title, node, content,
 * username and datetime. Each path element adds one entry to a list, which endDocument puts into
 * the bean. Text is gathered per element in text, which is reset at every start and end tag. Read
 * getBean after parsing.
 */
package com.garvavia.jiling.uploadservice;

import com.garvavia.jiling.upload.RSSBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler {

	String tagName = "";
	StringBuilder text = new StringBuilder();
	ArrayList list = new ArrayList();
	/**
	 * One bean per handler, so a repeated element overwrites its field and the last one wins.
	 */
	RSSBean bean = new RSSBean();
	public RSSBean getBean(){
		return bean;
	}
	@Override
	public void startDocument() throws SAXException {
		
	}
	@Override
	public void endDocument() throws SAXException {
		// The path list reaches the bean only here, once parsing is finished.
		bean.setList(list);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// tagName keeps the current start tag until its end tag is reached.
		tagName = localName;
		text.setLength(0);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagName = "";
		text.setLength(0);
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Between elements tagName is "", so text there, such as whitespace, is ignored.
		if(tagName.equals("")){
			return;
		}
		text.append(ch, start, length);
		if(tagName.equals("action")){
			// SAX may split one text node over several calls, so each call stores the text
			// gathered so far for the current element.
			bean.setAction(text.toString());
		}
		if(tagName.equals("mode")){
			bean.setMode(text.toString());
		}
		if(tagName.equals("title")){
			bean.setTitle(text.toString());
		}
		if(tagName.equals("node")){
			bean.setType(text.toString());
		}
		if(tagName.equals("content")){
			bean.setContent(text.toString());
		}
		if(tagName.equals("username")){
			bean.setAuthor(text.toString());
		}
		if(tagName.equals("datetime")){
			bean.setDatetime(text.toString());
		}
		if(tagName.equals("path")){
			String path= text.toString();
			// The first chunk of a path element has the same length as the whole buffer, so it
			// adds a new entry; later chunks replace that entry with the longer text. For example,
			// "a/b" and then "/c.jpg" give "a/b" and then "a/b/c.jpg".
			if(text.length() == length){
				list.add(path);
			}else{
				list.set(list.size() - 1, path);
			}
		}
	}

	
}
