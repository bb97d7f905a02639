/*
 * Wraps one SQLite database that stores express numbers in the ExpressNum table. On its first
 * call, getDBManagerInit creates the shared DBManager, the DatabaseHelper and the writable
 * database, and later calls return the same manager. It must be called before any query because
 * the database handle is static. Each query maps rows through getExpressNum and closes its cursor.
 * closedatabase drops the handle, and the next getDBManagerInit reopens it.
 */
package com.melvetro.express.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvetro.express.model.ExpressNumModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 数据库操作类
 *
 */
public class DBManager {

	public static final String DB_NAME = "CALLTICK";
	private static final String LOG = "queue";

	public static Integer sqliteLock = 1100;
	private Context context;
	private static DatabaseHelper databaseHelper = null;

	private static SQLiteDatabase db = null;

	private static DBManager dbManager = null;

	public DBManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is used. Later calls reuse the helper, and after closedatabase
	 * they only reopen the database through it.
	 */
	public static DBManager getDBManagerInit(Context context) {
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}

		if (databaseHelper == null) {
			// Version 4 is passed to DatabaseHelper, so a lower stored version triggers its
			// onUpgrade.
			databaseHelper = new DatabaseHelper(context, DB_NAME, null, 4);
		}

		if (db == null) {
			db = databaseHelper.getWritableDatabase();
		}

		return dbManager;
	}

	public void closedatabase() {
		if (db != null) {
			db.close();
			// Clearing the field lets getDBManagerInit open a fresh handle; until then, the
			// instance methods have no database to use.
			db = null;
		}
	}

	/**
	 * 插入一条快递单数据
	 * @param expressNum
	 */
	public void insertExpressNum(ExpressNumModel expressNum) {
		ContentValues cv = new ContentValues();
		cv.put("expressNumber", expressNum.expressNumber);
		cv.put("expressCompany", expressNum.expressCompany);
		cv.put("inserttime", expressNum.inserttime);
		cv.put("recentQueryTime", expressNum.recentQueryTime);
		cv.put("state", expressNum.state);
		cv.put("otherInfo", expressNum.otherInfo);
		cv.put("isSendIntegral", expressNum.isSendIntegral);
		cv.put("isSendedIntegral", expressNum.isSendedIntegral);
		cv.put("isRightNum", expressNum.isRightNum);
		cv.put("isRequestSuccess", expressNum.isRequestSuccess);
		cv.put("queryCount", expressNum.queryCount);
		db.insert("ExpressNum", null, cv);
	}

	
	/**
	 * 由查询游标cur，返回一个expressNum对象
	 * 
	 * @param cur
	 * @return
	 */
	public ExpressNumModel getExpressNum(Cursor cur) {
		// Columns are read by name, so the cursor must come from a select * on ExpressNum.
		ExpressNumModel pn = new ExpressNumModel();
		pn.id = cur.getInt(cur.getColumnIndex("id"));
		pn.expressNumber = cur.getString(cur.getColumnIndex("expressNumber"));
		pn.expressCompany = cur.getString(cur.getColumnIndex("expressCompany"));
		pn.inserttime = cur.getString(cur.getColumnIndex("inserttime"));
		pn.recentQueryTime = cur.getString(cur.getColumnIndex("recentQueryTime"));
		pn.state = cur.getString(cur.getColumnIndex("state"));
		pn.otherInfo = cur.getString(cur.getColumnIndex("otherInfo"));
		pn.isSendIntegral = cur.getInt(cur.getColumnIndex("isSendIntegral"));
		pn.isSendedIntegral = cur.getInt(cur.getColumnIndex("isSendedIntegral"));
		pn.isRightNum = cur.getInt(cur.getColumnIndex("isRightNum"));
		pn.isRequestSuccess = cur.getInt(cur.getColumnIndex("isRequestSuccess"));
		pn.queryCount = cur.getInt(cur.getColumnIndex("queryCount"));
		return pn;
	}

	
	
	/**
	 * 通过快递单号查询快递
	 */
	public ExpressNumModel queryExpressNumByNum(String expressNumber) {
		ExpressNumModel pn = null;
		String sql = "select * from ExpressNum where expressNumber=?";
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(expressNumber) });
		if (cur != null) {
			// The loop walks all matches, so if a number is stored twice the last row wins; with
			// no match, pn stays null.
			while (cur.moveToNext()) {
				pn = getExpressNum(cur);
			}
		}
		closeCursor(cur);
		return pn;
	}


	/**
	 * 查询所有快递
	 */
	public List<ExpressNumModel> queryAllExpressNum() {
		List<ExpressNumModel> list = new ArrayList<ExpressNumModel>();
		String sql = "select * from ExpressNum where 1=1 "
				 + " order by id desc";
		Cursor cur = db.rawQuery(sql, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				list.add(getExpressNum(cur));
			}
		}
		closeCursor(cur);
		return list;
	}

	
	/**
	 * 通过快递单号模糊查询快递
	 */
	public List<ExpressNumModel> queryExpressNumLikeNum(String expressNumber) {
		List<ExpressNumModel> list = new ArrayList<ExpressNumModel>();
		String sql = "select * from ExpressNum where expressNumber like ?";
		// Wraps the input in % so it matches anywhere in the number; for example, 123 finds
		// 9912345. A % or _ in the input also acts as a wildcard.
		Cursor cur = db.rawQuery(sql, new String[] { "%" + expressNumber + "%" });
		if (cur != null) {
			while (cur.moveToNext()) {
				list.add(getExpressNum(cur));
			}
		}
		closeCursor(cur);
		return list;
	}

	/**
	 * 更新快递的最近查询时间
	 */
	public void updateExpressNumByNum(String expressNum, String recentQueryTime) {
		// Changes every row with that number and sets queryCount to 1.
		String sql = "update ExpressNum set recentQueryTime = ?"
				+ ", queryCount=1  where expressNumber = ?";
		db.execSQL(sql, new Object[] { recentQueryTime, expressNum });
	}

	/**
	 * 删除快递状态
	 * @param id
	 */
	public void delExpressNumById(int id) {
		// id is an int, so concatenating it adds only digits to the statement.
		String sql = "delete from ExpressNum where id=" + id;
		db.execSQL(sql);
	}

	/**
	 * 删除表格内所有数据
	 */
	public void delAllExpressNum() {
		String sql = "delete from ExpressNum";
		db.execSQL(sql);
	}

	public void closeCursor(Cursor cur) {
		if (cur != null) {
			cur.close();
		}
	}
}
