/*
 * Reacts to system bar changes: when either the hide-navigation or the fullscreen flag is off, it
 * posts an EmptyRunnable after 2000 ms.
 */
package com.lorsato.marglii;

import android.os.Handler;
import android.view.View;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 || (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            new Handler().postDelayed(new EmptyRunnable(), 2000L);
        }
    }
}
