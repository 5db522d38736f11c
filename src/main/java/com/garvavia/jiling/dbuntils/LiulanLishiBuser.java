/*
 * Keeps FindDetailBean rows through an ORMLite DAO from the shared DatabaseHelper singleton; the
 * isSelected flag marks an entry as a favourite. Rows are matched on the fileID column. The
 * favourite methods add isSelected to that filter, while detel, detelID and listByUserId ignore it
 * and affect or return any row for the given value. SQLException is printed and swallowed, so the
 * queries then return null.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.FindDetailBean;

import java.sql.SQLException;
import java.util.List;

public class LiulanLishiBuser {


	private DatabaseHelper helper;
	Dao articleDaoOpe;

	/**
	 * 构造此类的时候是得到的 DatabaseHelper， 通过这个得到 dao， 如果需要多个表的话， 可以得到多个dao
	 * 
	 * @param context
	 */
	public LiulanLishiBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(FindDetailBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 删除
	public void detel(FindDetailBean findDetailBean) {
		try {
			// Binds the bean's getDownURL value against fileID, whereas detelID binds getFileID.
			// getFrom and listByUserId likewise compare fileID with a downURL argument.
			articleDaoOpe.executeRaw("delete from finddetailbean where fileID=?",
					String.valueOf(findDetailBean.getDownURL()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// 删除
	public void detelID(FindDetailBean findDetailBean) {
			try {
				articleDaoOpe.executeRaw("delete from finddetailbean where fileID=?",
						String.valueOf(findDetailBean.getFileID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
		
	/**
	 * 收藏用这个删除 可以删除自定义参数 即布尔值
	 * @param findDetailBean
	 */
	// 删除
		public void detelFrom(FindDetailBean findDetailBean) {
			try {
				// The isSelected=1 clause limits the delete to the favourite row, so a
				// non-favourite row with the same fileID stays.
				articleDaoOpe.executeRaw("delete from finddetailbean where fileID=?"
						+ " and  isSelected=1",
						String.valueOf(findDetailBean.getFileID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
    //收藏查询
	
	public List<FindDetailBean> getFrom(String downURL) {

		try {
			return articleDaoOpe.queryBuilder().where().eq("fileID", downURL).and().eq("isSelected", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} return null;

		
	}
	
	public List<FindDetailBean> getFromShouCang() {

		try {
			return articleDaoOpe.queryBuilder().where().eq("isSelected", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} return null;

		
	}

	// 添加
	public void add(FindDetailBean findDetailBean) {
		try {

			articleDaoOpe.create(findDetailBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 更新
		public void update(FindDetailBean findDetailBean) {
			try {

				// Dao.update finds the row by the bean's ORMLite id field and writes every mapped
				// column.
				articleDaoOpe.update(findDetailBean);

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	public List<FindDetailBean> getListall() {
		try {
			articleDaoOpe.clearObjectCache();
			return (List<FindDetailBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<FindDetailBean> listByUserId(String downURL) {
		try {
			return articleDaoOpe.queryBuilder().where().eq("fileID", downURL)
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
		 helper.close();

	}
}
