package com.renvavo.ibo4k.sport.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one of the search fields.
 */
class RTXSport$2 implements TextWatcher {
    final /* synthetic */ RTXSport this$0;

    @Override // android.text.TextWatcher
    public native void beforeTextChanged(CharSequence s, int i, int i2, int i3);

    @Override // android.text.TextWatcher
    public native void onTextChanged(CharSequence charSequence, int i, int i2, int i3);

    /**
     * Holds the owning activity so the text callbacks can filter its lists.
     */
    RTXSport$2(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // android.text.TextWatcher
    public native void afterTextChanged(Editable editable);
}
