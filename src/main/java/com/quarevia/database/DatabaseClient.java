/*
 * Stores the given context and, when constructed, creates its own DatabaseHelper rather than using
 * the shared getInstance one.
 */
package com.quarevia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseClient {
	private DatabaseHelper DBHelper;
	private final Context mContext;
	private static SQLiteDatabase db;

	public DatabaseClient(Context ctx) {
		mContext = ctx;
		DBHelper = new DatabaseHelper(mContext);
	}
}
