/*
 * Owns the app's single SQLite database file through ORMLite and creates or rebuilds its eight
 * bean tables. Every DB user class in this package gets the same instance from getHelper and asks
 * it for a DAO, so closing it affects all of them. Android calls onCreate on a fresh install, and
 * calls onUpgrade when DATABASE_VERSION is above the version stored in an existing file.
 */
package com.garvavia.jiling.dbuntils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.bean.AlarmClockBean;
import com.garvavia.jiling.bean.CommunityListBean;
import com.garvavia.jiling.bean.CreditRuleBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.MyActivityHuoDongBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;

import java.sql.SQLException;

/**
 * sqlite全局工具类
 * 
 *
 */
@SuppressLint("SdCardPath")
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper instance;

	private static final String DATABASE_NAME = "jlradios.db";
	private static final int DATABASE_VERSION = 4;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		// Any SQLException, such as a table that already exists, stops the remaining createTable
		// calls and is only printed.
		try {
			TableUtils.createTable(connectionSource, ActivityHuoDongBean.class);
			TableUtils.createTable(connectionSource, CommunityListBean.class);
			TableUtils.createTable(connectionSource, AlarmClockBean.class);
			TableUtils.createTable(connectionSource, RadioStationProgramBean.class);
			TableUtils.createTable(connectionSource, FindListBean.class);
			TableUtils.createTable(connectionSource, FindDetailBean.class);
			TableUtils.createTable(connectionSource, MyActivityHuoDongBean.class);
			TableUtils.createTable(connectionSource, CreditRuleBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int i, int i1) {
		// Runs the same steps whatever the old and new versions are. Three tables lose all their
		// rows by being dropped, with errors ignored, while the other five keep their data.
		try {
			TableUtils.dropTable(connectionSource, ActivityHuoDongBean.class,
					true);
			TableUtils.dropTable(connectionSource, CommunityListBean.class,
					true);
			TableUtils.dropTable(connectionSource, AlarmClockBean.class,
					true);
			TableUtils.createTableIfNotExists(connectionSource, RadioStationProgramBean.class);
			TableUtils.createTableIfNotExists(connectionSource, FindListBean.class);
			TableUtils.createTableIfNotExists(connectionSource, FindDetailBean.class);
			TableUtils.createTableIfNotExists(connectionSource, MyActivityHuoDongBean.class);
			TableUtils.createTableIfNotExists(connectionSource, CreditRuleBean.class);
			// onCreate lists the three dropped tables first, so they are rebuilt before its fourth
			// createTable meets an existing table. That call throws, which ends onCreate there.
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单例获取该Helper
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		// Keeps only the application context, so the long-lived singleton holds no Activity. A
		// null context throws NullPointerException here.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}

		return instance;
	}

}
