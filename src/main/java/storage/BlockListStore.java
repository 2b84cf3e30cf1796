package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * The hidden categories, one table per content type ("catptable" live, "movieptable" movies,
 * "seriesptable" series). Each entry is the current user followed by the category name, so the
 * hide screens write what the category lists filter out.
 */
public class BlockListStore extends SQLiteOpenHelper {

    public BlockListStore(Context context) {
        super(context, "BlockListDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fixed table names; block, unblock and loadBlockList must be given one of them.
        for (String table : new String[]{"catptable", "movieptable", "seriesptable"}) {
            db.execSQL("CREATE TABLE " + table + " (entry TEXT PRIMARY KEY)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void block(String entry, String table) {
        ContentValues values = new ContentValues();
        values.put("entry", entry);
        // entry is the primary key and conflicts are ignored, so blocking twice keeps one row.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void unblock(String entry, String table) {
        // Removing an entry that isn't there changes nothing.
        getWritableDatabase().delete(table, "entry = ?", new String[]{entry});
    }

    public Vector<String> loadBlockList(String table) {
        Vector<String> entries = new Vector<String>();
        // No ORDER BY, so the order is SQLite's; an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"entry"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            entries.add(cursor.getString(0));
        }
        cursor.close();
        return entries;
    }
}
