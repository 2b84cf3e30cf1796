/*
 * A JSON request that posts the given object as its body.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InstructionsJsonRequest
  extends JsonObjectRequest
{
  public InstructionsJsonRequest(String paramString, JSONObject paramJSONObject, Response.Listener listener, Response.ErrorListener errorListener)
  {
    // Method code 1 is POST in Volley's Request.Method.
    super(1, paramString, paramJSONObject, listener, errorListener);
  }
  
  @Override
  public final Map<String, String> getHeaders()
  {
    // Returns only the JSON content type, replacing any default headers.
    HashMap<String, String> localHashMap = new HashMap<>();
    localHashMap.put("Content-Type", "application/json; charset=utf-8");
    return localHashMap;
  }
}
