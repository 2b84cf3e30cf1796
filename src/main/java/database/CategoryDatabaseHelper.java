/*
 * Stores live-TV categories in an SQLite file, with one table per user named from the user string
 * with punctuation stripped. Tables are created on first use by createTableIfNeeded, which
 * listCategories and saveAll call first, rather than in onCreate. Reads build LiveCategory objects
 * from the four columns, saves append rows, and deleteCategories drops the user's table.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.LiveCategory;

import java.util.Vector;

/**
 * Saved live categories of the modern player, one table per user (the portal address).
 */
public class CategoryDatabaseHelper extends SQLiteOpenHelper {
    public Context context;

    public CategoryDatabaseHelper(Context context) {
        super(context, "LiveTvCatDB11", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String tableName(String user) {
        // Strips - , . : / + and _ from the user to form the table name, so "a.b:80/x" gives
        // "ab80x".
        return user.replaceAll("[-,.:/+_]", "");
    }

    public void createTableIfNeeded(String tableName) {
        // The name is wrapped in double quotes so SQLite takes it as an identifier even when it
        // starts with a digit.
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName
                + "\" (catid TEXT, catname TEXT, parentid TEXT, sortorder INTEGER)");
    }

    /**
     * Each call opens the database anew and closes it, so a file deleted meanwhile is made again.
     */
    public Vector<LiveCategory> listCategories(String user) {
        Vector<LiveCategory> categories = new Vector<>();
        String table = tableName(user);
        createTableIfNeeded(table);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("\"" + table + "\"", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The query selects all columns in table order, so indexes 0 to 3 are catid, catname,
            // parentid and sortorder.
            categories.add(new LiveCategory(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        db.close();
        return categories;
    }

    public Vector<String> getCategoryNames(String user) {
        Vector<String> names = new Vector<>();
        for (LiveCategory category : listCategories(user)) {
            names.add(category.name);
        }
        return names;
    }

    public void insertCategory(LiveCategory category, String user) {
        // A one-item batch, so a single insert goes through the same table-creating path as
        // saveAll.
        Vector<LiveCategory> categories = new Vector<>();
        categories.add(category);
        saveAll(categories, user);
    }

    public void saveAll(Vector<LiveCategory> categories, String user) {
        String table = tableName(user);
        createTableIfNeeded(table);
        SQLiteDatabase db = getWritableDatabase();
        // Rows are only appended and there is no key, so saving a category twice stores it twice.
        // An empty vector inserts nothing but still creates the table.
        for (LiveCategory category : categories) {
            ContentValues values = new ContentValues();
            values.put("catid", category.categoryId);
            values.put("catname", category.name);
            values.put("parentid", category.parentId);
            values.put("sortorder", category.sortOrder);
            db.insert("\"" + table + "\"", null, values);
        }
        db.close();
    }

    public void deleteCategories(String user) {
        SQLiteDatabase db = getWritableDatabase();
        // The next read or save recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS \"" + tableName(user) + "\"");
        db.close();
    }
}
