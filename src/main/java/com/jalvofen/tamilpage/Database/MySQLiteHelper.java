/*
 * Keeps the user's favourite businesses in a local SQLite table of post id and title, created on
 * first open. The reading and writing methods each get a database from SQLiteOpenHelper and close
 * it after their work, so no connection is held between calls. insertBusinessToFavorite is the
 * checked entry point: it asks isFavoriteBusiness first, inserts only for a new id, and shows a
 * Toast otherwise. Errors inside the try blocks are logged rather than thrown.
 */
package com.jalvofen.tamilpage.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.jalvofen.tamilpage.Database.Model.BusinessItem;

import java.util.LinkedList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = "MySQLiteHelper";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops the
     * table, so every stored favourite is lost.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "tamilpageDBV4";
    private static final String TABLE_FAVORITE_BUSINESS = "FAVORITE_BUSINESS";

    private static final String KEY_POST_ID = "post_id";
    private static final String KEY_POST_TITLE = "post_title";

    /**
     * Lists post_id first, so column index 0 in cursors from this projection is the id.
     */
    private static final String[] COLUMNS_FAVORITE_BUSINESS = {KEY_POST_ID,KEY_POST_TITLE};

    private Context context;

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Makes post_id the primary key, so a second row with the same id is rejected and insert
        // reports -1.
        String queryFavoriteBusiness = "CREATE TABLE " + TABLE_FAVORITE_BUSINESS + " ( " +
                "post_id INTEGER PRIMARY KEY, " +
                "post_title TEXT)";

        try {
            db.execSQL(queryFavoriteBusiness);
        } catch (Exception ex) {
            Log.e(TAG, "OnCreate(): Unable to create database table: " + ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Drops the table instead of migrating it, whatever oldVersion and newVersion are;
            // onCreate then builds an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_BUSINESS);
            this.onCreate(db);
        } catch (Exception ex) {
            Log.e(TAG, "onUpgrade(): Unable to create database table: " + ex);
        }
    }

    public void insertBusinessToFavorite(BusinessItem businessItem) {
        try {
            // The check and the insert each open and close the database on their own, so the two
            // steps do not run as one transaction.
            boolean isFavoriteBusiness = isFavoriteBusiness(String.valueOf(businessItem.getPost_id()));
            if (!isFavoriteBusiness) {
                // Add business item to favorite business
                addBusinessItemToFavorite(businessItem);
            } else {
                Toast.makeText(context, "Already added to favorite.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e(TAG, "insertBusinessItem(): Unable to insert item with id " +
                    businessItem.getPost_id() + " to the database: " + ex);
        }
    }

    public synchronized List<String> getAllFavoriteBusinessID() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> businessIDList = new LinkedList<String>();

        try {
            // SELECT * relies on the table's column order, so getString(0) reads post_id. Ids come
            // back as text, ordered by title rather than by id.
            String query = "SELECT  * FROM " + TABLE_FAVORITE_BUSINESS +
                    " ORDER BY " + KEY_POST_TITLE + " ASC";

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        businessIDList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e(TAG, "getAllBusiness(): Unable to get business: " + ex);
        }
        db.close();
        return businessIDList;
    }

    public boolean isFavoriteBusiness(String postID) {
        SQLiteDatabase database = this.getReadableDatabase();

        boolean isFavorite = false;
        try {
            // The WHERE clause already narrows the rows to the given id, and the loop below
            // compares the returned text with postID again. Callers should therefore pass
            // String.valueOf of the id, as insertBusinessToFavorite does, so that it matches the
            // decimal text SQLite returns for the integer column.
            Cursor c = database.query(TABLE_FAVORITE_BUSINESS,
                    COLUMNS_FAVORITE_BUSINESS, KEY_POST_ID + " = ?",
                    new String[]{postID}, null, null, null, null);

                if (c != null) {
                   if (c.moveToFirst()) {
                        do {
                            if (c.getString(0).equals(postID)) {
                                isFavorite = true;
                                break;
                            }
                        } while (c.moveToNext());
                    }
                }
                c.close();
        } catch (Exception ex) {
            Log.i(TAG, "getEventSceduleById(): Unable to get the scheduled event "
                    + ex.getMessage());
        }
        database.close();
        return isFavorite;
    }

    public synchronized void addBusinessItemToFavorite(BusinessItem businessItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_POST_ID, businessItem.getPost_id());
            values.put(KEY_POST_TITLE, businessItem.getPost_title());

            // insert returns -1 instead of throwing on a constraint failure such as a duplicate
            // post_id, so that case is only logged.
            if (db.insert(TABLE_FAVORITE_BUSINESS, null, values) == -1) {
                Log.e(TAG, "addBusinessItem(): Unable to add item with id " + businessItem.getPost_id());
            }
        } catch (Exception ex) {
            Log.e(TAG, "addBusinessItem(): Unable to updaddate item with id " +
                    businessItem.getPost_id() + " to the database: " + ex);
        }
        db.close();
    }

    public void removeBusinessItemFromFavorite(int post_id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "DELETE FROM " + TABLE_FAVORITE_BUSINESS + " WHERE " +
                    KEY_POST_ID + "= '" + Integer.toString(post_id) + "'";
            db.execSQL(query);
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "removeBusinessItemFromFavorite(): Unable to remove business item with id " +
                    post_id + " to the database: " + e);
        }
    }
}
