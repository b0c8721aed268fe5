/*
 * SQLite store of one JSON string per (category, page) pair, kept in a single table whose
 * composite primary key makes each pair unique. query reads a pair back, insert adds a new pair
 * and update replaces the JSON of an existing one. Callers must choose correctly between the two
 * writes: inserting an existing pair breaks the key constraint, and updating a missing pair
 * changes no row.
 */
package com.tornenor.wuxian.browser.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The last article list of each news category and page, as JSON.
 */
public class ArticleCache extends SQLiteOpenHelper {

    private static final String DB_NAME = "article_cache.db";
    /**
     * Raising this number runs onUpgrade, which drops every cached article.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE = "article_cache";
    private static final String COL_CATEGORY = "category";
    private static final String COL_PAGE = "page";
    private static final String COL_JSON = "json";

    public ArticleCache(Context context) {
        // Keeps the application context, so the helper never holds on to an activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_CATEGORY + " TEXT NOT NULL, " + COL_PAGE + " TEXT NOT NULL, "
                + COL_JSON + " TEXT, PRIMARY KEY (" + COL_CATEGORY + ", " + COL_PAGE + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all cached data rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The cached JSON of the category's page, or null when none is cached.
     */
    public String query(String category, String page) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_JSON},
                COL_CATEGORY + " = ? AND " + COL_PAGE + " = ?", new String[]{category, page}, null, null, null);
        try {
            // The primary key allows at most one row. A row whose json is NULL also returns null,
            // which looks the same as a miss.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Note that json comes before page here, unlike the argument order of query.
     */
    public void insert(String category, String json, String page) {
        ContentValues values = new ContentValues();
        values.put(COL_CATEGORY, category);
        values.put(COL_PAGE, page);
        values.put(COL_JSON, json);
        // SQLiteDatabase.insert logs a constraint failure and returns -1 instead of throwing, so
        // inserting an existing pair silently keeps the old JSON.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void update(String category, String json, String page) {
        ContentValues values = new ContentValues();
        values.put(COL_JSON, json);
        // Affects zero rows when the pair is not cached yet, and then nothing is stored.
        getWritableDatabase().update(TABLE, values, COL_CATEGORY + " = ? AND " + COL_PAGE + " = ?",
                new String[]{category, page});
    }
}
