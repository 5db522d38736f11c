/*
 * Groups a list of MusicPubNewsBean items with one MusicClassifyBean. The setters store the
 * references given, so caller and bean share the same list object.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

public class MusicBean implements Serializable {
	private List<MusicPubNewsBean> PubNews;
	private MusicClassifyBean classify;

	public List<MusicPubNewsBean> getPubNews() {
		return PubNews;
	}

	public void setPubNews(List<MusicPubNewsBean> pubNews) {
		PubNews = pubNews;
	}

	public MusicClassifyBean getClassify() {
		return classify;
	}

	public void setClassify(MusicClassifyBean classify) {
		this.classify = classify;
	}
}
