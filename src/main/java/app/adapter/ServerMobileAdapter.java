/*
 * Mobile list of playlist servers showing each entry's name, its stored expiry date and an online
 * or offline badge, using a single row layout and no URL. Both values are read from
 * SharedPreferences on every getView call. The expiry comes from M3UPreferences keyed by the entry
 * name, and the active playlist name comes from Server_Activated_Playlist_Pref.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import model.PlaylistEntry;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class ServerMobileAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, read on every count, item and view call.
     */
    public Vector<PlaylistEntry> servers;

    public ServerMobileAdapter(Context context, Vector<PlaylistEntry> serversVector) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.servers = serversVector;
    }

    @Override
    public final int getCount() {
        return servers.size();
    }

    @Override
    public final Object getItem(int position) {
        return servers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the item id.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // Inflated without a parent, so inflate applies no layout parameters from the row's
            // root. Recycled rows are reused and every view is rebound below.
            view = this.inflater.inflate(R.layout.server_item_mobile, (ViewGroup) null);
        }
        PlaylistEntry currEntry = this.servers.get(position);
        TextView name = view.findViewById(R.id.server_text);
        TextView expiryView = view.findViewById(R.id.server_expiry);
        expiryView.setSelected(true);
        TextView online = view.findViewById(R.id.server_online_status);
        TextView offline = view.findViewById(R.id.server_offline_status);
        // A null name becomes the text "null" through the concatenation.
        name.setText("" + currEntry.name);
        // Expiry dates are keyed by the playlist name.
        String storedExpiry = this.context.getSharedPreferences("M3UPreferences", Context.MODE_PRIVATE)
                .getString(currEntry.name, "");
        // An empty result, which is also what a missing key gives, clears the expiry text.
        if (!storedExpiry.isEmpty()) {
            expiryView.setText("Expiry Date: " + storedExpiry);
        } else {
            expiryView.setText("");
        }
        // 8 is View.GONE and 0 is View.VISIBLE. Both badges are hidden first, then one is shown by
        // the check below.
        online.setVisibility(8);
        offline.setVisibility(8);
        // With "Home" stored as the active name, the entry "Home" gets the online badge and any
        // other entry gets offline.
        String activeServerName = this.context.getSharedPreferences("Server_Activated_Playlist_Pref", Context.MODE_PRIVATE)
                .getString("Server_Activated_Playlist_Pref_Name", "");
        // Offline is shown unless an active name is stored and equals this entry's name.
        if (activeServerName == null || activeServerName.isEmpty() || !activeServerName.equals(currEntry.name)) {
            online.setVisibility(8);
            offline.setVisibility(0);
        } else {
            online.setVisibility(0);
            offline.setVisibility(8);
        }
        return view;
    }
}
