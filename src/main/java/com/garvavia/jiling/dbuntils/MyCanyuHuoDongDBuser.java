/*
 * Reads, inserts and deletes MyActivityHuoDongBean rows keyed by activeID through one ORMLite DAO
 * from the shared DatabaseHelper singleton. Each method prints and swallows SQLException, so the
 * list queries return null instead of throwing.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.MyActivityHuoDongBean;

import java.sql.SQLException;
import java.util.List;

public class MyCanyuHuoDongDBuser {


	private DatabaseHelper helper;
	/**
	 * Stays null if getDao threw in the constructor, and every method then throws
	 * NullPointerException.
	 */
	Dao articleDaoOpe;

	/**
	 * 构造此类的时候是得到的 DatabaseHelper， 通过这个得到 dao， 如果需要多个表的话， 可以得到多个dao
	 * 
	 * @param context
	 */
	public MyCanyuHuoDongDBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(MyActivityHuoDongBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<MyActivityHuoDongBean> getListall() {
		try {
			// Clearing the object cache first means the list is built from current rows, not from
			// reused instances.
			articleDaoOpe.clearObjectCache();

			return (List<MyActivityHuoDongBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 删除
	public void detel(MyActivityHuoDongBean myactivityHuoDongBean) {
		try {
			articleDaoOpe
					.executeRaw("delete from myactivityhuodongbean where activeID=?",
							String.valueOf(myactivityHuoDongBean.getActiveID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(MyActivityHuoDongBean myactivityHuoDongBean) {
		try {

			articleDaoOpe.create(myactivityHuoDongBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<MyActivityHuoDongBean> listByUserId(int activeID) {
		try {

			// There is no cache clear here, unlike getListall. An activeID with no rows yields an
			// empty list.
			return articleDaoOpe.queryBuilder().where().eq("activeID", activeID)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * 清除对象缓存
	 */
	public void clearCache() {

		articleDaoOpe.clearObjectCache();

	}
}
