/*
 * Reads a draft XML file into an RSSBean through a SAX parser with RSSHandler as its content
 * handler, then records the file's path on the bean. Any failure, such as a missing file,
 * malformed XML or no bean from the handler, is printed and turned into a null result.
 */
package com.garvavia.jiling.upload;

import android.app.Activity;

import com.garvavia.jiling.uploadservice.RSSHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 读草稿 xml 的公共方法
 */
public class CommonActivity extends Activity {

    /** 解析草稿 xml 得到稿件；读不了时为 null */
    public static RSSBean getCaoGaoMsg(File xmlFile) {
        // try-with-resources closes the file stream on every path, including parse errors.
        try (InputStream in = new FileInputStream(xmlFile)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, the handler receives local names and namespace URIs for
            // each element.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            RSSHandler handler = new RSSHandler();
            reader.setContentHandler(handler);
            InputSource source = new InputSource(in);
            // Tells the parser to decode the byte stream as UTF-8.
            source.setEncoding("UTF-8");
            reader.parse(source);
            RSSBean bean = handler.getBean();
            // If the handler produced no bean, this call throws and the catch returns null.
            bean.setDataXmlPath(xmlFile.getPath());
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
