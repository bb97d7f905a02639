/*
 * Creates the ExpressNum table that DBManager reads and writes; an upgrade reruns the same create
 * statement.
 */
package com.melvetro.express.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static Integer sqliteLock = 1100;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is not passed on; null makes SQLite use its default cursor.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String expressNum = "create table if not exists ExpressNum (id integer primary key autoincrement,"
				+ "expressNumber varchar(20),expressCompany varchar(20), inserttime varchar(25), recentQueryTime varchar(25),"
				+ "isSendIntegral integer(2),isSendedIntegral integer(2),isRightNum integer(2),isRequestSuccess integer(2),"
				+ "queryCount integer(2),state varchar(11), otherInfo varchar(25) )";
		db.execSQL(expressNum);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because the statement is create table if not exists, an upgrade keeps an existing table
		// and its rows unchanged.
		this.onCreate(db);
	}
}
