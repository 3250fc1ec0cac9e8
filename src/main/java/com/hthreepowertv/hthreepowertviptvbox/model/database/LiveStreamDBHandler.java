/*
 * Stores live categories and their streams in two SQLite tables joined by category id. It answers
 * the read queries of the player and EPG screens: counts by stream type, the count for category
 * "-6", every category with its count, and the channel names of one category. Each query gets the
 * readable database on demand, and the first open creates both tables.
 */
package com.hthreepowertv.hthreepowertviptvbox.model.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hthreepowertv.hthreepowertviptvbox.model.LiveStreamCategoryIdDBModel;

import java.util.ArrayList;

/* Live categories and their streams, as a playlist login stores them. */
public class LiveStreamDBHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "live_streams.db";

    public LiveStreamDBHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // category_id is the primary key, so inserting the same category id twice fails.
        db.execSQL("CREATE TABLE live_categories (category_id TEXT PRIMARY KEY, category_name TEXT)");
        db.execSQL("CREATE TABLE live_streams (name TEXT, stream_type TEXT, category_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getStreamCountByType(String streamType) {
        // Counts streams of the type in every category, including those filed under "-6".
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "live_streams",
                "stream_type = ?", new String[]{streamType});
    }

    /* Streams of the special category "-6". */
    public int getSpecialCategoryCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "live_streams",
                "category_id = ?", new String[]{"-6"});
    }

    /* The stored categories in the order they were saved, each with its stream count. */
    public ArrayList<LiveStreamCategoryIdDBModel> getAllCategories() {
        ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
        // The correlated subquery counts streams of every type, so a category with one live and
        // one radio stream reports 2, and a category with no streams reports 0. Ordering by rowid
        // keeps insertion order.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT c.category_id, c.category_name,"
                + " (SELECT COUNT(*) FROM live_streams s WHERE s.category_id = c.category_id)"
                + " FROM live_categories c ORDER BY c.rowid", null)) {
            while (cursor.moveToNext()) {
                categories.add(new LiveStreamCategoryIdDBModel(cursor.getString(0),
                        cursor.getString(1), cursor.getInt(2)));
            }
        }
        return categories;
    }

    /* Channel names of one category; "-1" stands for every stream of the given type. */
    public ArrayList<String> getChannelNames(String categoryId, String streamType) {
        ArrayList<String> names = new ArrayList<>();
        // When the category id is "-1", the second condition is true for every row and only the
        // type filters. Otherwise a row must match both, and an unknown id gives an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM live_streams"
                        + " WHERE stream_type = ? AND (? = '-1' OR category_id = ?) ORDER BY rowid",
                new String[]{streamType, categoryId, categoryId})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
