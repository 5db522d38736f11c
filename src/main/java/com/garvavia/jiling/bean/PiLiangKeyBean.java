/*
 * Pairs a list key string with a selection flag that reads false until setSelect(true) is called.
 */
package com.garvavia.jiling.bean;

public class PiLiangKeyBean {
	private String listKey;
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getListKey() {
		return listKey;
	}

	public void setListKey(String listKey) {
		this.listKey = listKey;
	}

	

}
