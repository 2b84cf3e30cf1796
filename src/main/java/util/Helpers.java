package util;

import android.util.Log;
import android.widget.EditText;

import java.util.HashMap;

/** Small helpers the compiler inlined into several classes. */
public final class Helpers {

    /** A map holding the one entry key = value. */
    public static HashMap<String, String> mapOf(String key, String value) {
        // A mutable HashMap, so callers may add entries.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Logs the text with the value appended under the tag. */
    public static void appendAndLog(StringBuilder text, int value, String tag) {
        // The builder is changed in place; the caller sees the appended value.
        text.append(value);
        Log.d(tag, text.toString());
    }

    /** True when the field holds only blanks. */
    public static boolean isBlank(EditText editText) {
        // Text of only whitespace counts as blank.
        return editText.getText().toString().trim().isEmpty();
    }
}
