/*
 * Reads, inserts and deletes ActivityHuoDongBean rows through one ORMLite DAO taken from the
 * shared DatabaseHelper singleton. The constructor must succeed for any other method to work. Each
 * method prints and swallows SQLException, and the list queries then return null instead of a
 * list.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.ActivityHuoDongBean;

import java.sql.SQLException;
import java.util.List;

public class ActivityHuoDongDBuser {

	private DatabaseHelper helper;
	/**
	 * Raw ORMLite DAO for ActivityHuoDongBean. It stays null if the constructor's getDao call
	 * threw, and every method here then fails with NullPointerException.
	 */
	Dao articleDaoOpe;

	/**
	 * 构造此类的时候是得到的 DatabaseHelper， 通过这个得到 dao， 如果需要多个表的话， 可以得到多个dao
	 * 
	 * @param context
	 */
	public ActivityHuoDongDBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(ActivityHuoDongBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ActivityHuoDongBean> getListall() {
		try {
			// Clears any objects the DAO cached, so the returned list is built from the rows now
			// in the table.
			articleDaoOpe.clearObjectCache();

			return (List<ActivityHuoDongBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 删除
	public void detel(ActivityHuoDongBean broadConfigureInfo) {
		try {
			articleDaoOpe
					.executeRaw("delete from activityhuodongbean where activeID=?",
							String.valueOf(broadConfigureInfo.getActiveID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(ActivityHuoDongBean broadConfigureInfo) {
		try {

			articleDaoOpe.create(broadConfigureInfo);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike getListall, this does not clear the object cache first. An activeID with no rows
	 * gives an empty list.
	 */
	public List<ActivityHuoDongBean> listByUserId(int activeID) {
		try {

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
