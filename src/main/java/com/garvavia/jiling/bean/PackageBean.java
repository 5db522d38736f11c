/*
 * Wraps one result entry: metadata strings such as _index, _id and _score sit beside a nested
 * PackageSourceBean that holds the node fields.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class PackageBean implements Serializable {
	private String _index;
	private String _type;
	/**
	 * The nested object is held by reference and is Serializable like this class, so serializing a
	 * PackageBean also writes its source object.
	 */
	private PackageSourceBean _source;
	private String _id;
	private String sort;
	/**
	 * Kept as text like sort, so any numeric ordering needs parsing by the caller.
	 */
	private String _score;


	public String get_index() {
		return _index;
	}


	public void set_index(String _index) {
		this._index = _index;
	}


	public String get_type() {
		return _type;
	}


	public void set_type(String _type) {
		this._type = _type;
	}


	public PackageSourceBean get_source() {
		return _source;
	}


	public void set_source(PackageSourceBean _source) {
		this._source = _source;
	}


	public String get_id() {
		return _id;
	}


	public void set_id(String _id) {
		this._id = _id;
	}


	public String getSort() {
		return sort;
	}


	public void setSort(String sort) {
		this.sort = sort;
	}


	public String get_score() {
		return _score;
	}


	public void set_score(String _score) {
		this._score = _score;
	}


	

}
