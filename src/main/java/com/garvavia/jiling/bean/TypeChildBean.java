/*
 * Serializable pairing of one MusicClassifyBean entry with a list of child MusicClassifyBean
 * entries. The list reference is stored and returned as given, so changes made through either side
 * are shared.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

public class TypeChildBean implements Serializable {
    private List<MusicClassifyBean> childList;
    private MusicClassifyBean classify;

    public List<MusicClassifyBean> getChildList() {
        return childList;
    }

    public void setChildList(List<MusicClassifyBean> childList) {
        this.childList = childList;
    }

    public MusicClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(MusicClassifyBean classify) {
        this.classify = classify;
    }
}
