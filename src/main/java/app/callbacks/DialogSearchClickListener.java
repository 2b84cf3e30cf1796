package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.lorsato.marglii.ExoMobileChannelsActivity;
import com.lorsato.marglii.R;

import model.ChannelItem;

/**
 * Runs the channel search from the dialog and rebuilds the activity's filtered channel list from
 * ChannelStore.allChannels.
 */
public final class DialogSearchClickListener implements View.OnClickListener {
    public final ExoMobileChannelsActivity activity;
    public final EditText searchText;
    public final Dialog dialog;

    public DialogSearchClickListener(ExoMobileChannelsActivity exoMobileChannelsActivity, EditText editText, Dialog dialog) {
        this.activity = exoMobileChannelsActivity;
        this.searchText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.searchText;
        // If the field is blank, only a toast is shown and the dialog stays open.
        if (editText != null && editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before filtering, so it closes even if filtering throws.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        ExoMobileChannelsActivity activity = this.activity;
        String query = this.searchText.getText().toString();
        try {
            // An empty query leaves the current filtered list and adapter untouched.
            if (query.length() != 0) {
                // Keep only the channels whose name contains the query, ignoring case
                activity.filteredChannels.clear();
                for (ChannelItem channel : ChannelStore.allChannels) {
                    // A channel with a null name throws here, which leaves filteredChannels partly
                    // rebuilt and the adapter not refreshed.
                    if (channel.name.toLowerCase().contains(query.toLowerCase())) {
                        activity.filteredChannels.add(channel);
                    }
                }
                activity.channelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
