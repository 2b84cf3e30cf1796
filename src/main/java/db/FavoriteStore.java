/*
 * Keeps a list of strings in a single-column SQLite table named entries, in a database file named
 * by the constructor, so another file name gives a separate list with the same code. Entries are
 * added one row at a time, read back all together and removed by exact match.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * Favourite channels of the classic player, as keys (portal address + channel name) in the order added.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    public FavoriteStore(Context context) {
        this(context, "LiveTvFavouriteDB");
    }

    public FavoriteStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created. With version 1 and an empty
        // onUpgrade, the table is never altered afterwards.
        db.execSQL("CREATE TABLE entries (name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Vector<String> getAll() {
        Vector<String> entries = new Vector<>();
        Cursor cursor = getReadableDatabase().query("entries", new String[]{"name"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            entries.add(cursor.getString(0));
        }
        cursor.close();
        return entries;
    }

    public void add(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // There is no duplicate check, so adding a name twice stores two rows and remove deletes
        // both.
        getWritableDatabase().insert("entries", null, values);
    }

    public void remove(String name) {
        getWritableDatabase().delete("entries", "name = ?", new String[]{name});
    }
}
