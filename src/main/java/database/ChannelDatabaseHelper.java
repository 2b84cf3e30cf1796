/*
 * Stores live-TV channels in an SQLite file, one table per key, named from the key with
 * punctuation stripped. getChannels, saveChannels and deleteChannel first create the table if it
 * is missing, so they work on a key that has never been used; clearTable drops the table outright.
 * Reads, saves and deletes each close the database when done. Channels are stored as
 * LiveChannelItem fields mapped to seven columns in a fixed order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.LiveChannelItem;

import java.util.Vector;

/**
 * Saved live channels of the modern player, one table per key: user + "_" + category, Favourite or History.
 */
public class ChannelDatabaseHelper extends SQLiteOpenHelper {
    public Context context;

    public ChannelDatabaseHelper(Context context) {
        super(context, "LiveTvChannelsDB11", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String tableName(String key) {
        // Stripping - , . : / + and _ turns "a.b:80_12" into "ab8012".
        return key.replaceAll("[-,.:/+_]", "");
    }

    public void createTableIfNeeded(String tableName) {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName
                + "\" (channel_name TEXT, number INTEGER, stream_id TEXT, logo TEXT, category_id TEXT, status TEXT, sortorder INTEGER)");
    }

    public Vector<LiveChannelItem> getChannels(String key) {
        Vector<LiveChannelItem> channels = new Vector<>();
        String table = tableName(key);
        createTableIfNeeded(table);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("\"" + table + "\"", null, null, null, null, null, null);
        // Column indexes follow the CREATE TABLE order, from 0 for channel_name to 6 for
        // sortorder, so adding a column means updating both places.
        while (cursor.moveToNext()) {
            LiveChannelItem channel = new LiveChannelItem();
            channel.name = cursor.getString(0);
            channel.number = cursor.getInt(1);
            channel.streamId = cursor.getString(2);
            channel.logo = cursor.getString(3);
            channel.categoryId = cursor.getString(4);
            channel.status = cursor.getString(5);
            channel.sortOrder = cursor.getInt(6);
            channels.add(channel);
        }
        cursor.close();
        db.close();
        return channels;
    }

    public Vector<String> getChannelNames(String key) {
        Vector<String> names = new Vector<>();
        for (LiveChannelItem channel : getChannels(key)) {
            names.add(channel.name);
        }
        return names;
    }

    public void insertChannel(LiveChannelItem channel, String key) {
        // A one-item batch, so a single insert uses the same transaction path as saveChannels.
        Vector<LiveChannelItem> channels = new Vector<>();
        channels.add(channel);
        saveChannels(channels, key);
    }

    /**
     * Each call opens the database anew and closes it, so a file deleted meanwhile is made again.
     */
    public void saveChannels(Vector<LiveChannelItem> channels, String key) {
        String table = tableName(key);
        createTableIfNeeded(table);
        SQLiteDatabase db = getWritableDatabase();
        // All inserts form one transaction. setTransactionSuccessful marks it to commit at
        // endTransaction; without that call every insert in the batch is rolled back.
        db.beginTransaction();
        for (LiveChannelItem channel : channels) {
            ContentValues values = new ContentValues();
            values.put("channel_name", channel.name);
            values.put("number", channel.number);
            values.put("stream_id", channel.streamId);
            values.put("logo", channel.logo);
            values.put("category_id", channel.categoryId);
            values.put("status", channel.status);
            values.put("sortorder", channel.sortOrder);
            db.insert("\"" + table + "\"", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void deleteChannel(String name, String key) {
        String table = tableName(key);
        createTableIfNeeded(table);
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with exactly that name, duplicates included. Creating the table first
        // keeps a delete on an unused key from failing on a missing table.
        db.delete("\"" + table + "\"", "channel_name = ?", new String[]{name});
        db.close();
    }

    public void clearTable(String key) {
        SQLiteDatabase db = getWritableDatabase();
        // The table is not recreated here; the next read or save creates it empty.
        db.execSQL("DROP TABLE IF EXISTS \"" + tableName(key) + "\"");
        db.close();
    }
}
