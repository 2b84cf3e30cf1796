/*
 * A form-encoded POST whose fields come from the series activity's requestParams map, read when
 * Volley builds the body. The reply arrives as a string.
 */
package app.callbacks;

import com.lorsato.marglii.TvSeriesOneActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TvSeriesOneRequest
  extends com.android.volley.toolbox.StringRequest
{
  public final TvSeriesOneActivity activity;
  
  public TvSeriesOneRequest(TvSeriesOneActivity activity, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener)
  {
    super(com.android.volley.Request.Method.POST, url, listener, errorListener);
    this.activity = activity;
  }
  
  @Override
  public final Map<String, String> getHeaders()
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    // The form content type matches the key/value body that getParams() builds.
    localHashMap.put("Content-Type", "application/x-www-form-urlencoded");
    return localHashMap;
  }
  
  @Override
  public final Map<String, String> getParams()
  {
    // With no map, returning null means Volley sends no form body.
    if (activity.requestParams == null) {
      return null;
    }
    // Copies the entries, so the body is a snapshot of the map at the moment Volley reads it.
    HashMap<String, String> localHashMap = new HashMap<>();
    Iterator<String> localIterator = activity.requestParams.keySet().iterator();
    while (localIterator.hasNext())
    {
      String str = localIterator.next();
      localHashMap.put(str, activity.requestParams.get(str));
    }
    return localHashMap;
  }
}
