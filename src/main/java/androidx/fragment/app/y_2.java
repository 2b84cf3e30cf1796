package androidx.fragment.app;

import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers the compiler left behind: a one-entry map and the blank-text test.
 */
public final class y_2 {
    public static Map<String, String> b(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static boolean d(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
