/*
 * Keeps contacts in a local SQLite database, contacts.db, with one table keyed by username. The
 * helper creates the table on first open, and updateContact then inserts or replaces a row.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地联系人表：手机号（聊天账号）和备注名
 */
public class UserDao {

    private final SQLiteOpenHelper helper;

    public UserDao(Context context) {
        helper = new SQLiteOpenHelper(context, "contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // username is the primary key, which lets the replace-on-conflict insert below act
                // as an upsert.
                db.execSQL("CREATE TABLE contact (username TEXT PRIMARY KEY, nick TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 保存联系人的字段（如备注名 nick），没有这个联系人时新建
     */
    public void updateContact(String username, ContentValues values) {
        // Writes the key into the caller's ContentValues, so that object holds username afterwards
        // too.
        values.put("username", username);
        // SQLite REPLACE deletes the old row and inserts a new one, so any column missing from
        // values becomes null; with nick as the only other column, saving nick loses nothing.
        helper.getWritableDatabase().insertWithOnConflict("contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
