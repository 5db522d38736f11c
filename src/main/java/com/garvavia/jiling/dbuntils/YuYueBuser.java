/*
 * Stores RadioStationProgramBean rows through an ORMLite DAO from the shared DatabaseHelper
 * singleton, with inserts, deletes by ID, and lookups by ID plus day. SQLException is printed and
 * swallowed, so the queries return null on failure.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.RadioStationProgramBean;

import java.sql.SQLException;
import java.util.List;

public class YuYueBuser {

	private DatabaseHelper helper;
	Dao articleDaoOpe;

	/**
	 * 构造此类的时候是得到的 DatabaseHelper， 通过这个得到 dao， 如果需要多个表的话， 可以得到多个dao
	 * 
	 * @param context
	 */
	public YuYueBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(RadioStationProgramBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 删除
	public void detel(RadioStationProgramBean radioStationProgramBean) {
		try {
			articleDaoOpe
					.executeRaw("delete from radiostationprogrambean where ID=?",
							String.valueOf(radioStationProgramBean.getId()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(RadioStationProgramBean radioStationProgramBean) {
		try {

			articleDaoOpe.create(radioStationProgramBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<RadioStationProgramBean> getListall() {
		try {
			articleDaoOpe.clearObjectCache();
			return (List<RadioStationProgramBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<RadioStationProgramBean> listByUserId(int ID,String day) {
		try {
			// A row must match both the id and the day string; the same id on another day is not
			// returned.
			return articleDaoOpe.queryBuilder().where().eq("id", ID).and().eq("day", day)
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
		 // Closes the DatabaseHelper singleton that every DB user class shares, not a handle owned
		 // by this object.
		 helper.close();

	}
}
