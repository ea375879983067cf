/*
 * Owns the SQLite file favorite.db with one Favorite table and reads its rows into FavoriteItem
 * lists. Both read methods go through query, which maps columns by position, so each SELECT must
 * list imagecatname, imageurl and imagevip in that order.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.FavoriteItem;

/**
 * The favorites database: table Favorite(imagecatname, imageurl, imagevip). SlideImageActivity
 * inserts and deletes its rows itself through getWritableDatabase.
 */
public final class FavoriteHelper extends SQLiteOpenHelper {

    /**
     * The slide screen's session: init when it resumes, release when it pauses or ends.
     */
    public enum AdSession {
        INSTANCE;

        /**
         * Set by release and cleared by init; false until the first release.
         */
        public boolean released;

        public void init(Context context) {
            released = false;
        }

        public void release() {
            released = true;
        }
    }

    public FavoriteHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so a version bump would keep the existing
        // table as it is.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorite (imagecatname TEXT, imageurl TEXT, imagevip INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The rows saved for this image URL.
    public ArrayList<FavoriteItem> getFavorites(String imageUrl) {
        // The table has no unique key, so the same URL can yield several rows; an empty list means
        // the image is not saved.
        return query("SELECT imagecatname, imageurl, imagevip FROM Favorite WHERE imageurl = ?", new String[]{imageUrl});
    }

    // Every saved row, oldest first.
    public ArrayList<FavoriteItem> getAllFavorites() {
        return query("SELECT imagecatname, imageurl, imagevip FROM Favorite ORDER BY rowid", null);
    }

    private ArrayList<FavoriteItem> query(String sql, String[] args) {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            FavoriteItem item = new FavoriteItem();
            item.catName = cursor.getString(0);
            item.image = cursor.getString(1);
            item.vip = cursor.getInt(2);
            items.add(item);
        }
        // An empty result gives an empty list, never null.
        cursor.close();
        return items;
    }
}
