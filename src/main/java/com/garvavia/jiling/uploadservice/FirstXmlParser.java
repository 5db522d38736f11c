/*
 * Reads an XML file with Android's pull parser and returns a list of ListTitleBean, one for each
 * node element. A nodes start tag creates the result list, each node start tag creates a new bean
 * with new url and picture lists, and the child tags fill them. The node end tag then attaches
 * both lists to the bean and appends it. The fields carry this state from one event to the next,
 * so two calls running at once on one instance would share it.
 */
package com.garvavia.jiling.uploadservice;

import android.util.Xml;

import com.garvavia.jiling.upload.ListTitleBean;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Descprition  解析xml文件，根据标签获取相应的值
 */
public class FirstXmlParser {
	
	/**
	 * Assigned only when a nodes tag is read; for a file without one, parserXml returns whatever
	 * an earlier call left here, or null on the first call.
	 */
	private List<ListTitleBean> list;
	private ListTitleBean titleBean;
	private ArrayList<String> urlList;
	private ArrayList<String> node_pic;
	/**
	 * 解析流程：
	 * 1.初始化参数，获取流并且声明解析器
	 * 2.判断是否获取到文件结尾
	 * 3.对解析的标签进行分类操作
	 * 
	 */
	
	public List<ListTitleBean> parserXml(String path) throws Exception{
		
		// Opened before the try, so a failed open leaves nothing to close; once it is open, the
		// finally closes it even when parsing throws.
		FileInputStream is = new FileInputStream(path);
		try {
		
		XmlPullParser pp = Xml.newPullParser();
		pp.setInput(is, "UTF-8");
		//此参数用来保持当前标签的状态
		int eventType = pp.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if("nodes".equals(pp.getName())){
					list = new ArrayList<ListTitleBean>();
				}else if("node".equals(pp.getName())){
					titleBean = new ListTitleBean();
					urlList = new ArrayList<String>();
					node_pic = new ArrayList<String>();
				}else if("name".equals(pp.getName())){
					// nextText reads the element's text and moves on to its end tag, so the
					// END_TAG case never sees these child elements; of all the values, only the
					// name is trimmed.
					String name = pp.nextText();
					titleBean.setName((name.trim()));
				}else if("attr".equals(pp.getName())){
					String attr = pp.nextText();
					titleBean.setAttr(attr);
				}else if("xml_url".equals(pp.getName())){
					String str = pp.nextText();
					System.out.println("xxx" + str);
					urlList.add(str);
				}else if("node_pic".equals(pp.getName())){
					String pic = pp.nextText();
					node_pic.add(pic);
				}else if("news_arg4".equals(pp.getName())){
					String news_arg4 = pp.nextText();
					titleBean.setNews_arg4(news_arg4);
				}
				break;
			case XmlPullParser.END_TAG:
				if("node".equals(pp.getName())){
					titleBean.setAddress(urlList);
					titleBean.setImageurl(node_pic);
					list.add(titleBean);
					titleBean = null;
				}
				break;
			}
			eventType = pp.next();
		}
		
		return list;
		} finally {
			is.close();
		}
	}
}
