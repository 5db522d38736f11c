/*
 * Stores alarm clocks as AlarmClockBean rows through an ORMLite DAO from the shared DatabaseHelper
 * singleton, keyed by the ID column for delete, update and lookup. Inserts go through the DAO.
 * Deletes and updates run raw SQL, with the values bound to ? placeholders as strings. Failures
 * print a stack trace and are swallowed, so callers get no signal beyond a null list from the
 * queries.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.AlarmClockBean;

import java.sql.SQLException;
import java.util.List;

public class AlarmColorDBuser {

	private DatabaseHelper helper;
	/**
	 * Stays null if getDao threw in the constructor, after which every method throws
	 * NullPointerException.
	 */
	Dao articleDaoOpe;

	public AlarmColorDBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(AlarmClockBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 删除
	public void detel(AlarmClockBean alarmBean) {
		try {
			articleDaoOpe
					.executeRaw("delete from alarmclockbean where ID=?",
							String.valueOf(alarmBean.getID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加
	public void add(AlarmClockBean alarmBean) {
		try {

			articleDaoOpe.create(alarmBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 修改

	public void udate(AlarmClockBean alarmBean) {
		// Each column is written by its own UPDATE on the same ID, with no transaction around
		// them. If one statement throws, the ones before it stay applied and the rest are skipped.
		try {
			String id = String.valueOf(alarmBean.getID());
			articleDaoOpe
					.executeRaw("update alarmclockbean  set  hour = ?"
							+ "   where ID = ?",
							String.valueOf(alarmBean.getHour()), id);
			articleDaoOpe.executeRaw("update alarmclockbean  set  clockvideoname = ?"
					+ "   where ID = ?",
					String.valueOf(alarmBean.getClockvideoname()), id);
			articleDaoOpe.executeRaw("update alarmclockbean  set  chongfutype = ?"
					+ "   where ID = ?",
					String.valueOf(alarmBean.getChongfutype()), id);
			articleDaoOpe
					.executeRaw("update alarmclockbean  set  hour = ?"
							+ "   where ID = ?",
							String.valueOf(alarmBean.getHour()), id);
			articleDaoOpe
					.executeRaw("update alarmclockbean  set  minute = ?"
							+ "   where ID = ?",
							String.valueOf(alarmBean.getMinute()), id);
			articleDaoOpe
					.executeRaw("update alarmclockbean  set  diantaiviewoname = ?"
							+ "   where ID = ?",
							String.valueOf(alarmBean.getDiantaiviewoname()), id);
			articleDaoOpe
					.executeRaw("update alarmclockbean  set  statues = ?"
							+ "   where ID = ?",
							String.valueOf(alarmBean.getStatues()), id);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<AlarmClockBean> getListall() {
		try {
			// Clears any cached objects so queryForAll builds fresh instances from the rows.
			articleDaoOpe.clearObjectCache();
			return (List<AlarmClockBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<AlarmClockBean> listByUserId(int id) {
		try {
			return articleDaoOpe.queryBuilder().where().eq("ID", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
