/*
 * Holds five text columns of one row, with snake_case accessors that store and return values
 * unchanged.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class PackageBagRowsBean implements Serializable {
	private String id;//  产品包关联记录主键
	private String bag_name;//  产品包名称
	/**
	 * The expiry time is a raw string, so comparing it with the current time needs parsing by the
	 * caller. It is null until set.
	 */
	private String validity_time;//  产品包过期时间
	private String user_id;//  用户ID
	private String goods_id;//  产品包ID
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBag_name() {
		return bag_name;
	}
	public void setBag_name(String bag_name) {
		this.bag_name = bag_name;
	}
	public String getValidity_time() {
		return validity_time;
	}
	public void setValidity_time(String validity_time) {
		this.validity_time = validity_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
