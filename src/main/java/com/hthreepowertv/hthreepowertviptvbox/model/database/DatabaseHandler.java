/*
 * Keeps one table of streams, each tagged with a user id and a stream type, and counts the rows
 * that match one user and one type.
 */
package com.hthreepowertv.hthreepowertviptvbox.model.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* Streams saved for each user of a non-M3U login. */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "user_streams.db";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE streams (user_id INTEGER, name TEXT, stream_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int countStreams(String streamType, int userId) {
        // The user id is bound as text, but the integer affinity of user_id converts it for the
        // comparison, so user 7 matches the value 7. The long count is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "streams",
                "stream_type = ? AND user_id = ?", new String[]{streamType, String.valueOf(userId)});
    }
}
