package com.renvavo.ibo4k.sport.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

/**
 * Watches one of the search fields.
 */
class RTXSport$2 implements TextWatcher {
    final /* synthetic */ RTXSport this$0;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ((Filterable) this$0.Event_list.getAdapter()).getFilter().filter(charSequence);
    }

    /**
     * Holds the owning activity so the text callbacks can filter its lists.
     */
    RTXSport$2(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
