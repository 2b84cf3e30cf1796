package com.renvavo.ibo4k.sport.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one of the search fields.
 */
class RTXSport$3 implements TextWatcher {
    final /* synthetic */ RTXSport this$0;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this$0.leaguesAdapter.getFilter().filter(charSequence);
    }

    /**
     * Holds the owning activity so the text callbacks can filter its lists.
     */
    RTXSport$3(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
