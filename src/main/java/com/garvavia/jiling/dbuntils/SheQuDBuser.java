/*
 * Stores community entries as CommunityListBean rows keyed by BBSID through an ORMLite DAO from
 * the shared DatabaseHelper singleton. Every method prints and swallows SQLException, and the two
 * queries then return null.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.CommunityListBean;

import java.sql.SQLException;
import java.util.List;

public class SheQuDBuser {

	private DatabaseHelper helper;
	/**
	 * Null when the constructor's getDao failed; later calls then throw NullPointerException.
	 */
	Dao articleDaoOpe;

	public SheQuDBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(CommunityListBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 删除
	public void detel(CommunityListBean communityListBean) {
		try {
			articleDaoOpe
					.executeRaw("delete from communitylistbean where BBSID=?",
							String.valueOf(communityListBean.getBBSID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(CommunityListBean communityListBean) {
		try {

			articleDaoOpe.create(communityListBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<CommunityListBean> getListall() {
		try {
			articleDaoOpe.clearObjectCache();
			return (List<CommunityListBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<CommunityListBean> listByUserId(int BBSID) {
		try {
			// Both queries here clear the object cache before reading, so a lookup by BBSID
			// returns instances built from the current rows.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryBuilder().where().eq("BBSID", BBSID)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
