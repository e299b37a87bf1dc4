/*
 * Wraps one shared SQLite handle for the records table, whose rows hold an autoincrement id, a
 * type string and a byte blob. open must run after CAAgent holds a context. Every other method
 * uses the handle directly, so calling one while isOpen is false throws NullPointerException. Ids
 * only grow, so id order is insertion order, which queryOldest and deleteUpTo rely on.
 */
package com.cocos.analytics.buffer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.Logger;

/**
 * The records that wait for upload, in SQLite.
 */
public final class EventDatabase {
    private static SQLiteDatabase db = null;

    // Left closed when there is no context or opening fails.
    public static synchronized void open() {
        // Cleared before anything else, so a reopen never keeps the previous handle, even when
        // this call returns early.
        db = null;
        Context context = CAAgent.sharedInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            db = context.openOrCreateDatabase("analytics.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS records (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, value BLOB)");
        } catch (SQLException e) {
            db = null;
            Logger.logException(e);
        }
    }

    static boolean isOpen() {
        return db != null && db.isOpen();
    }

    static void insert(String type, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        db.insert("records", null, values);
    }

    static long getRecordCount() {
        return DatabaseUtils.queryNumEntries(db, "records");
    }

    // The oldest records as (id, value) rows in id order.
    static Cursor queryOldest(int limit) {
        return db.query("records", new String[] { "id", "value" }, null, null, null, null, "id", String.valueOf(limit));
    }

    static void deleteUpTo(long id) {
        db.delete("records", "id <= ?", new String[] { String.valueOf(id) });
    }
}
