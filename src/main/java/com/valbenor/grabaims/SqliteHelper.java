/*
 * Opens the local database, the web view's database file for the app's pages, which the setup page
 * creates; the native screens read and write it through this class. The schema lives here alone:
 * the tables that are missing are created whenever the file is opened.
 */
package com.valbenor.grabaims;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteHelper {
	static final String DB_NAME = "0000000000000001.db";
	private static final String[] TABLES = {
			"LOGIN_INFO (STUDENT_ID INTEGER, LOGIN_STATUS INTEGER)",
			"STUDENT_RESPONSE (TEST_ID INTEGER, TEST_TYPE INTEGER, STUDENT_ANSWER TEXT, RESPONSE_TIME TEXT, "
					+ "RIGHT_QUESTIONS INTEGER, WRONG_QUESTIONS INTEGER, LEFT_QUESTIONS INTEGER, NEGATIVE_MARKS INTEGER, "
					+ "CORRECT_MARKS INTEGER, LEFT_MARKS INTEGER, STATUS_STRING TEXT, ATTEMPT_NUMBER INTEGER, TEST_COMPLETE INTEGER)",
			"NEWS (NEWS_ID INTEGER, DATE TEXT, DAY TEXT, NEWS_HEADLINE TEXT, NEWS_DETAILS TEXT)",
			"INBOX (MAIL_ID INTEGER, DATE TEXT, SUBJECT TEXT, MAIL_TEXT TEXT, USER_ID TEXT, EMAIL TEXT, VIEWED INTEGER)" };

	public SQLiteDatabase mySqliteDataBase = null;
	private Context context;

	public SqliteHelper(Context context) {
		this.context = context;
	}

	/** Opens the existing file for reading and writing; a missing file throws. */
	public void openDBWrite() {
		String path = context.getDir("database", Context.MODE_PRIVATE) + "/file__0/" + DB_NAME;
		mySqliteDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		for (String table : TABLES) {
			mySqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	public Cursor selectQuery(String query) {
		return mySqliteDataBase.rawQuery(query, null);
	}

	public void updateLoginStatus(int loginStatus) {
		ContentValues cv = new ContentValues();
		cv.put("LOGIN_STATUS", loginStatus);
		mySqliteDataBase.update("LOGIN_INFO", cv, null, null);
	}

	public void close() {
		if (mySqliteDataBase != null) {
			mySqliteDataBase.close();
		}
	}
}
