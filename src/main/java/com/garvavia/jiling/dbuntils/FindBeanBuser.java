/*
 * Reads, inserts and deletes FindListBean rows keyed by nodeID through an ORMLite DAO from the
 * shared DatabaseHelper singleton. SQLException is printed and swallowed everywhere, so the list
 * queries then return null.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.FindListBean;

import java.sql.SQLException;
import java.util.List;

public class FindBeanBuser {

	private DatabaseHelper helper;
	Dao finbeanDaoOpe;
	
	public FindBeanBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			finbeanDaoOpe = helper.getDao(FindListBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// 删除
	public void detel(FindListBean findListBean) {
		try {
			finbeanDaoOpe.executeRaw("delete from findlistbean where nodeID=?",
					String.valueOf(findListBean.getNodeID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(FindListBean findListBean) {
		try {

			finbeanDaoOpe.create(findListBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<FindListBean> getListall() {
		try {
			// Drops any cached objects so the full list is rebuilt from the table.
			finbeanDaoOpe.clearObjectCache();
			return (List<FindListBean>) finbeanDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<FindListBean> listByUserId(int nodeID) {
		try {
			return finbeanDaoOpe.queryBuilder().where().eq("nodeID", nodeID)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 退出程序结束数据库的操作
	 */
	public void close() {
		 // Closes the DatabaseHelper shared by every DB user class, not a connection owned by this
		 // object alone.
		 helper.close();

	}
}
