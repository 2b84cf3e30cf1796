package com.renvavo.ibo4k.twake;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns true only for text that parses as a JSON object; a top-level array yields false.
     */
    public static boolean isJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If no exception is thrown, then the JSON string is valid
            return true;
        } catch (JSONException e) {
            // If an exception is thrown, then the JSON string is not valid
            return false;
        }
    }

}
