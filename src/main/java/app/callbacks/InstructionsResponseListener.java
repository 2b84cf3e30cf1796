/*
 * Reads the data field of the JSON reply, decrypts it with the activity's encryptionKey, parses
 * the plain text as JSON and shows its device_key.
 */
package app.callbacks;

import com.android.volley.Response;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.InstructionsActivity;

import org.json.JSONObject;

import util.AppUtils;

public final class InstructionsResponseListener
  implements Response.Listener
{
  public final InstructionsActivity activity;
  
  public InstructionsResponseListener(InstructionsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResponse(Object paramObject)
  {
    JSONObject response = (JSONObject)paramObject;
    try
    {
      Log.d("InstructionsActivity", "onResponse: From S1");
      // A missing data field, a failed decrypt, or plain text without device_key all land in the
      // catch below.
      String decrypted = AppUtils.decrypt(activity.encryptionKey, response.getString("data"));
      JSONObject data = new JSONObject(decrypted);
      activity.deviceKeyView.setText(data.getString("device_key"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Try again shortly when the response could not be read.
      new Handler().postDelayed(new InstructionsRunnable(this), 1500L);
    }
  }
}
