/*
 * Lists playlist servers with name, URL, stored expiry date and an online or offline badge. On
 * every getView call it reads both the expiry date and the active playlist name from
 * SharedPreferences. The layout mode chosen at construction selects the row layout: 0 uses the TV
 * row and any other value the standard row. Count, item and id lookups behave the same in every
 * mode. The Vector must hold PlaylistEntry objects because getView casts each item to that type.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import model.PlaylistEntry;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class ServerAdapter extends BaseAdapter {
    /**
     * 0 selects server_item_tv in getView, and every other value falls to the default branch with
     * server_item.
     */
    public final int layoutMode;
    public Context context;
    public LayoutInflater inflater;
    public Vector servers;

    public ServerAdapter(Context context, Vector serversVector, int layout) {
        layoutMode = layout;

        // Both branches store the same context, inflater and list, so the mode changes only which
        // row getView builds.
        switch (layoutMode) {
            case 1:
                this.context = context;
                this.inflater = LayoutInflater.from(this.context);
                this.servers = serversVector;
                break;

            default:
                this.context = context;
                this.inflater = LayoutInflater.from(this.context);
                this.servers = serversVector;
                break;
        }

    }

    @Override
    public final int getCount() {
        // The size is read from the shared Vector on each call, so it reflects the Vector's
        // contents at that moment.
        switch (layoutMode) {
            case 0:
                return servers.size();
            default:
                return servers.size();
        }

    }

    @Override
    public final Object getItem(int position) {
        switch (layoutMode) {
            case 0:
                // Returns the raw Vector element. Callers cast it as getView does.
                return servers.get(position);
            default:
                return servers.get(position);
        }

    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id in every mode.
        switch (layoutMode) {
            case 0:
                return position;
            default:
                return position;
        }

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (layoutMode) {
            case 0: {
                if (convertView == null) {
                    // Inflated with no parent, so inflate does not apply layout parameters from
                    // the row's root. A recycled row is reused as it is and all five views are
                    // rebound below.
                    convertView = inflater.inflate(R.layout.server_item_tv, null);
                }
                PlaylistEntry currEntry = (PlaylistEntry) servers.get(position);
                TextView name = (TextView) convertView.findViewById(R.id.server_text);
                TextView url = (TextView) convertView.findViewById(R.id.server_url);
                TextView expiryView = (TextView) convertView.findViewById(R.id.server_expiry);
                TextView online = (TextView) convertView.findViewById(R.id.server_online_status);
                TextView offline = (TextView) convertView.findViewById(R.id.server_offline_status);
                // Concatenating with an empty string turns a null name or URL into the text "null"
                // instead of throwing.
                name.setText("" + currEntry.name);
                url.setText("" + currEntry.url);

                // Expiry dates are stored per playlist, keyed by the playlist name.
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "M3UPreferences", Context.MODE_PRIVATE);
                // For an entry named "Home", the expiry shown is the M3UPreferences value stored
                // under the key "Home". A missing key yields "", and the else branch clears the
                // text so a recycled row shows no earlier date.
                String storedExpiry = sharedPreferences.getString(currEntry.name, "");
                if (!storedExpiry.isEmpty()) {
                    expiryView.setText("Expiry Date: " + storedExpiry);

                } else {
                    expiryView.setText("");
                }

                // Both badges are hidden before the active-server check decides which one appears.
                online.setVisibility(View.GONE);
                offline.setVisibility(View.GONE);

                SharedPreferences sharedPreferences1 = context.getSharedPreferences(
                        "Server_Activated_Playlist_Pref",
                        Context.MODE_PRIVATE);
                // The empty default stands for no active playlist having been stored.
                String activeServerName = sharedPreferences1
                        .getString("Server_Activated_Playlist_Pref_Name", "");

                // Exactly one status is shown: online only when the stored active name equals this
                // entry's name, otherwise offline, including when nothing is active.
                if (activeServerName != null && !activeServerName.isEmpty()) {
                    // With "Home" stored as active, the row for "Home" shows online and a row for
                    // "Work" shows offline.
                    if (activeServerName.equals(currEntry.name)) {
                        online.setVisibility(View.VISIBLE);
                        offline.setVisibility(View.GONE);
                    } else {
                        online.setVisibility(View.GONE);
                        offline.setVisibility(View.VISIBLE);
                    }
                } else {
                    online.setVisibility(View.GONE);
                    offline.setVisibility(View.VISIBLE);
                }




                return convertView;
            }

            default: {
                if (convertView == null) {
                    // Standard-layout branch with the same binding as the TV branch. server_item
                    // must therefore contain the same five view ids.
                    convertView = inflater.inflate(R.layout.server_item, null);
                }
                PlaylistEntry currEntry1 = (PlaylistEntry) servers.get(position);
                TextView name1 = (TextView) convertView.findViewById(R.id.server_text);
                TextView url1 = (TextView) convertView.findViewById(R.id.server_url);
                TextView expiryView1 = (TextView) convertView.findViewById(R.id.server_expiry);
                TextView online1 = (TextView) convertView.findViewById(R.id.server_online_status);
                TextView offline1 = (TextView) convertView.findViewById(R.id.server_offline_status);
                name1.setText("" + currEntry1.name);
                url1.setText("" + currEntry1.url);

                // Expiry is looked up per entry name from M3UPreferences, exactly as for the TV
                // row.
                SharedPreferences sharedPreferences1 = context.getSharedPreferences(
                        "M3UPreferences", Context.MODE_PRIVATE);
                String storedExpiry1 = sharedPreferences1.getString(currEntry1.name, "");
                if (!storedExpiry1.isEmpty()) {
                    expiryView1.setText("Expiry Date: " + storedExpiry1);

                } else {
                    expiryView1.setText("");
                }

                // Badges are cleared first so that only the result of the check below is visible
                // on a recycled row.
                online1.setVisibility(View.GONE);
                offline1.setVisibility(View.GONE);

                SharedPreferences sharedPreferences11 = context.getSharedPreferences(
                        "Server_Activated_Playlist_Pref",
                        Context.MODE_PRIVATE);
                String activeServerName1 = sharedPreferences11
                        .getString("Server_Activated_Playlist_Pref_Name", "");

                // When no active name is stored, every row shows offline.
                if (activeServerName1 != null && !activeServerName1.isEmpty()) {
                    if (activeServerName1.equals(currEntry1.name)) {
                        online1.setVisibility(View.VISIBLE);
                        offline1.setVisibility(View.GONE);
                    } else {
                        online1.setVisibility(View.GONE);
                        offline1.setVisibility(View.VISIBLE);
                    }
                } else {
                    online1.setVisibility(View.GONE);
                    offline1.setVisibility(View.VISIBLE);
                }


                return convertView;
            }
        }

    }
}
