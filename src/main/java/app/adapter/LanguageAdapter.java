/*
 * Shows a Vector of languages as a list with one row per entry, showing the entry's name. The row
 * layout is whatever the caller passes, and it must contain a language_name TextView, because
 * getView casts it and sets its text without a null check.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsato.marglii.R;

import java.util.Vector;

import model.Language;

/**
 * Rows of the language page: one name per row, in the row layout the page picked.
 */
public class LanguageAdapter extends BaseAdapter {
    public Context context;
    public int rowLayout;
    public Vector<Language> languages;

    public LanguageAdapter(Context context, int rowLayout, Vector<Language> languages) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.languages = languages;
    }

    public int getCount() {
        return languages.size();
    }

    public Object getItem(int position) {
        return languages.get(position);
    }

    /**
     * The id is only the position, so ids do not follow an entry when the vector changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it comes; only its name text is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.language_name)).setText(languages.get(position).name);
        return convertView;
    }
}
