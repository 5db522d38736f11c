/*
 * Pairs one music category with the list of its second-level type entries; it has no logic, and
 * the setter keeps the list reference it is given, which the getter returns.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

//全部分类Bean
public class AllTypeBean implements Serializable {
	private MusicClassifyBean classify;

	private List<SecondTypeBean> resultList;//所有条

	public MusicClassifyBean getClassify() {
		return classify;
	}

	public void setClassify(MusicClassifyBean classify) {
		this.classify = classify;
	}

	public List<SecondTypeBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<SecondTypeBean> resultList) {
		this.resultList = resultList;
	}
	
	
}
