/*
 * Pairs a LoginResultBean user with a MyCommentNewsBean news item, both held by reference.
 * Serializing it also writes both non-null nested objects, which must themselves be Serializable.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {
	private LoginResultBean user;
	private MyCommentNewsBean news;

	public LoginResultBean getUser() {
		return user;
	}

	public void setUser(LoginResultBean user) {
		this.user = user;
	}

	public MyCommentNewsBean getNews() {
		return news;
	}

	public void setNews(MyCommentNewsBean news) {
		this.news = news;
	}
}
