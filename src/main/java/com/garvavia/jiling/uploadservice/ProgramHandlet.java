package com.garvavia.jiling.uploadservice;

import com.garvavia.jiling.upload.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Program names and ids are collected separately and paired by position.
 */
public class ProgramHandlet extends DefaultHandler {

	List list = new ArrayList();
	String tagName = "";
	List pIdList = new ArrayList();
	
	
	/**
	 * The i-th name gets the i-th id, so there must be at least as many ids as names.
	 */
	public List getValue(){
		for(int i = 0;i < list.size();i++){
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
		// tagName is not cleared at end tags.
		tagName = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		ProgramInfo p = null;
		if(tagName.equals("Pname")){
			String Pname = new String(ch,start,length).trim();
			// Whitespace-only text between tags trims to "" and adds nothing.
			if(Pname != null && Pname != "null" && !"".equals(Pname)){
				p = new ProgramInfo();
				p.setpName(Pname);
			}
		}
		if(tagName.equals("Pid")){
			String Pid = new String(ch, start, length).trim();
			if(!"".equals(Pid) && Pid != null)
			pIdList.add(Pid);
		}
		if(p != null){
			list.add(p);
		}
    }
	@Override
	public void endDocument() throws SAXException {
		
	}
}
