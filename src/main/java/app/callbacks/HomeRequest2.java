package app.callbacks;

import com.lorsato.marglii.HomeActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Method 1 request whose body comes from the activity's requestParams.
 */
public final class HomeRequest2
  extends c1.l_2
{
  public final HomeActivity activity;
  
  public HomeRequest2(HomeActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener)
  {
    super(1, url, listener, errorListener);
    this.activity = activity;
  }
  
  @Override
  public final Map<String, String> m()
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    // The form content type matches the key/value body that n() builds.
    localHashMap.put("Content-Type", "application/x-www-form-urlencoded");
    return localHashMap;
  }
  
  @Override
  public final Map<String, String> n()
  {
    // A null map means the request is sent without params.
    if (activity.requestParams == null) {
      return null;
    }
    HashMap<String, String> localHashMap = new HashMap<>();
    // Copies the params, so later changes to the activity's map do not alter this body.
    Iterator<String> localIterator = activity.requestParams.keySet().iterator();
    while (localIterator.hasNext())
    {
      String str = localIterator.next();
      localHashMap.put(str, activity.requestParams.get(str));
    }
    return localHashMap;
  }
}
