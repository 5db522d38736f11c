/*
 * Carries one draft as read from its XML file: the title, a list of strings, the author, content
 * and contact fields, and dataXmlPath pointing back at the source file. It is Serializable so a
 * whole draft can be written out or handed on as a single object. CommonActivity.getCaoGaoMsg
 * fills dataXmlPath after parsing. Only title, dataXmlPath and list have getters.
 */
package com.garvavia.jiling.upload;

import java.io.Serializable;
import java.util.ArrayList;

public class RSSBean implements Serializable {
    private String title;
    /**
     * Set after parsing from the file that was read, not from the XML content itself.
     */
    private String dataXmlPath;
    /**
     * Declared as ArrayList, which is Serializable, so the bean stays serializable with a list in
     * it.
     */
    private ArrayList<String> list;
    private String action;
    private String address;
    private String atName;
    private String atperson;
    private String author;
    private String content;
    /**
     * Kept as the raw string from the draft; nothing here parses it.
     */
    private String datetime;
    private String mode;
    private String name;
    private String tel;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataXmlPath() {
        return dataXmlPath;
    }

    public void setDataXmlPath(String dataXmlPath) {
        this.dataXmlPath = dataXmlPath;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setAtperson(String atperson) {
        this.atperson = atperson;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
