/*
 * Shows a vector of category labels with one of two row layouts chosen by the constructor's type.
 * Type 0 rows use text_item_tv with the logo hidden, and every other type uses
 * category_text_item24 with a single label. getView inflates a new row on each call and casts each
 * item to CharSequence.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsato.marglii.R;

import java.util.Vector;

public class TextItemArrayAdapter extends ArrayAdapter {

    public final int type;

    public TextItemArrayAdapter(Context context, Vector vector, int j) {
        super(context, getLayout(j), vector);
        type = j;
        this.context = context;
        items = vector;
    }

    /**
     * 1 maps to category_text_item24 and every other value maps to text_item_tv; this id only goes
     * to super, because getView inflates by its own switch.
     */
    private static int getLayout(int layoutType) {
        if (layoutType == 1) {
            return R.layout.category_text_item24;
        } else {
            return R.layout.text_item_tv;
        }

    }

    public Context context;
    public Vector items;

    public View getView(int i, View view, ViewGroup parentGroup) {
        // Type 0 takes the text_item_tv branch; any other type, including 1, falls to default.
        switch (type) {
            default:
                LayoutInflater labelInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View labelRow = labelInflater.inflate(R.layout.category_text_item24, parentGroup, false);
                ((TextView) labelRow.findViewById(R.id.label)).setText((CharSequence) items.get(i));
                return labelRow;

            case 0:
                LayoutInflater rowInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tvRow = rowInflater.inflate(R.layout.text_item_tv, parentGroup, false);
                TextView catNameText = (TextView) tvRow.findViewById(R.id.cat_name);
                ImageView catLogoView = (ImageView) tvRow.findViewById(R.id.cat_logo);
                catNameText.setText((CharSequence) items.get(i));
                // Type 0 rows never show the category logo.
                catLogoView.setVisibility(View.GONE);
                return tvRow;
        }
    }
}
