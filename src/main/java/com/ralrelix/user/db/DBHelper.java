/*
 * Stores logins in a users table keyed by userId, with the token secret and a remember flag.
 * Saving replaces any row with the same id. UpdateUserInfo empties the table first, so only one
 * login is kept. Reads return User objects filtered by the remember flag.
 */
package com.ralrelix.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the remembered login in SQLite, one row per user.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "users.db";
	private static final String TABLE = "users";

	public DBHelper(Context context) {
		// Schema version 1. onUpgrade does nothing, so a later version change alters no table.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// userId is the primary key, which is what makes the CONFLICT_REPLACE insert below
		// overwrite a row with the same id.
		db.execSQL("CREATE TABLE " + TABLE + " (userId TEXT PRIMARY KEY, tokenSecret TEXT, remember INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored users whose remember flag equals the one given. */
	public List<User> GetUserList(boolean remember) {
		List<User> users = new ArrayList<User>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "userId", "tokenSecret" },
				"remember = ?", new String[] { remember ? "1" : "0" }, null, null, null);
		while (c.moveToNext()) {
			User user = new User();
			user.setUserId(c.getString(0));
			user.setTokenSecret(c.getString(1));
			users.add(user);
		}
		// The cursor is closed once all rows are copied. The database itself stays open for the
		// helper to reuse.
		c.close();
		return users;
	}

	public void SaveUserInfo(User user) {
		ContentValues values = new ContentValues();
		values.put("userId", user.getUserId());
		values.put("tokenSecret", user.getTokenSecret());
		// The flag is always 1 here, so no row this class writes is returned by
		// GetUserList(false).
		values.put("remember", 1);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Replaces the stored user with this one. */
	public void UpdateUserInfo(User user) {
		// Afterwards the table holds exactly this one row.
		DelAllUsers();
		SaveUserInfo(user);
	}

	public void DelUserInfo(String userId) {
		getWritableDatabase().delete(TABLE, "userId = ?", new String[] { userId });
	}

	public void DelAllUsers() {
		// A null where clause deletes every row.
		getWritableDatabase().delete(TABLE, null, null);
	}
}
