/*
 * Reads and updates credit rules held as CreditRuleBean rows, through one ORMLite DAO from the
 * shared DatabaseHelper singleton. Rules can be found by action or by ruleId, and progress is
 * written into the AlreadyDone column by action. Every method prints and then swallows
 * SQLException, and the list queries then return null.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.jiling.bean.CreditRuleBean;

import java.sql.SQLException;
import java.util.List;

public class CreditRuleDBuser {

	private DatabaseHelper helper;
	/**
	 * Null if the constructor's getDao call threw; all methods then fail with
	 * NullPointerException.
	 */
	Dao articleDaoOpe;

	/**
	 * 构造此类的时候是得到的 DatabaseHelper， 通过这个得到 dao， 如果需要多个表的话， 可以得到多个dao
	 * 
	 * @param context
	 */
	public CreditRuleDBuser(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(CreditRuleBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<CreditRuleBean> getListall() {
		try {
			articleDaoOpe.clearObjectCache();

			return (List<CreditRuleBean>) articleDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 删除
	public void detel(CreditRuleBean creditRulebean) {
		try {
			articleDaoOpe.executeRaw("delete from creditrulebean where ruleId=?",
					String.valueOf(creditRulebean.getRuleId()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 更新
	public void update(CreditRuleBean creditRulebean, int finishAllCredit) {
		try {
			System.out.println("article" + creditRulebean.getRuleId());
			String result = "update creditrulebean set AlreadyDone="
					+ finishAllCredit + " where action='"
					+ creditRulebean.getAction() + "'";
			System.out.println("result" + result);

			// Matches on action rather than ruleId, so every row with that action gets the same
			// AlreadyDone value. For example, finishAllCredit 3 sets 3 on all of them.
			articleDaoOpe.executeRaw("update creditrulebean set AlreadyDone="
					+ finishAllCredit + " where action=?",
					String.valueOf(creditRulebean.getAction()));

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(CreditRuleBean creditRulebean) {
		try {
			articleDaoOpe.create(creditRulebean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up by the action column. Unlike the int overload, it clears the object cache before
	 * querying.
	 */
	public List<CreditRuleBean> listByUserId(String action) {
		try {
			articleDaoOpe.clearObjectCache();

			return articleDaoOpe.queryBuilder().where().eq("action", action)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<CreditRuleBean> listByUserId(int ruleId) {
		try {
			return articleDaoOpe.queryBuilder().where().eq("ruleId", ruleId)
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
