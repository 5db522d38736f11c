/*
 * A SAX handler that collects program names and ids from Pname and Pid elements into two separate
 * lists and pairs them by position in getValue. startElement records the tag and clears the
 * matching buffer, characters appends text while that tag is current, and endElement trims the
 * buffer and keeps non-empty values. Call getValue after parsing has finished.
 */
package com.garvavia.jiling.uploadservice;

import com.garvavia.jiling.upload.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProgramHandlet extends DefaultHandler {

	List list = new ArrayList();
	/**
	 * Not reset at end tags, so whitespace after a closing Pid is still added to pIdBuf; the next
	 * Pid start tag clears it.
	 */
	String tagName = "";
	List pIdList = new ArrayList();
	StringBuilder pNameBuf = new StringBuilder();
	StringBuilder pIdBuf = new StringBuilder();
	
	
	/**
	 * The i-th name gets the i-th id; names beyond the last id get no id.
	 */
	public List getValue(){
		for(int i = 0;i < list.size() && i < pIdList.size();i++){
			((ProgramInfo)list.get(i)).setpId((String)pIdList.get(i));
		}
		return list;
	}
	
	
	
	
	
	@Override
	public void startDocument() throws SAXException {
		
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// localName is filled only when the parser is namespace-aware.
		tagName = localName;
		if(tagName.equals("Pname")){
			pNameBuf.setLength(0);
		}
		if(tagName.equals("Pid")){
			pIdBuf.setLength(0);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if("Pname".equals(localName)){
			String Pname = pNameBuf.toString().trim();
			pNameBuf.setLength(0);
			// Skips empty names and the literal text "null"; trim never returns null, so the first
			// check always holds.
			if(Pname != null && !"null".equals(Pname) && !"".equals(Pname)){
				ProgramInfo p = new ProgramInfo();
				p.setpName(Pname);
				list.add(p);
			}
		}
		if("Pid".equals(localName)){
			String Pid = pIdBuf.toString().trim();
			// Empty ids are not stored.
			if(!"".equals(Pid))
			pIdList.add(Pid);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagName.equals("Pname")){
			pNameBuf.append(ch, start, length);
		}
		if(tagName.equals("Pid")){
			pIdBuf.append(ch, start, length);
		}
    }
	@Override
	public void endDocument() throws SAXException {
		
	}
}
