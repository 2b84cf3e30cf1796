package db;

import android.content.Context;

/**
 * Recently watched channels of the classic player, oldest first.
 */
public class HistoryStore extends FavoriteStore {

    public HistoryStore(Context context) {
        // This uses the same entries table as FavoriteStore, but in a separate database file.
        super(context, "LiveTvHistoryDB");
    }
}
