package app.callbacks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Method 1 request that sends a JSON body.
 */
public final class JsonPostRequest3
  extends c1.h
{
  public JsonPostRequest3(String paramString, JSONObject paramJSONObject, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener)
  {
    super(1, paramString, paramJSONObject, listener, errorListener);
  }
  
  @Override
  public final Map<String, String> m()
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    // The UTF-8 JSON header matches the JSONObject body.
    localHashMap.put("Content-Type", "application/json; charset=utf-8");
    return localHashMap;
  }
}
