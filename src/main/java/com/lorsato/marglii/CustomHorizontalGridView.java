/*
 * A leanback HorizontalGridView that adds no behaviour, with only the two-argument constructor
 * used when a layout is inflated.
 */
package com.lorsato.marglii;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

/** The home screen's row of modules. */
public class CustomHorizontalGridView extends HorizontalGridView {
    public CustomHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
