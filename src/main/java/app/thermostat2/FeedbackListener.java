/*
 * Adapts Volley's success and error listener interfaces to feedback reporting: each response is
 * logged through NetworkLog and then forwarded to the SettingsCallback in the wrapped
 * FeedbackRequestCallback's feedbackResponse field. That field is read when a response arrives,
 * not at construction, so it must be assigned by then; if it is still null, the call throws
 * NullPointerException.
 */
package app.thermostat2;

import app.settings4.SettingsCallback;

import com.honeywell.granite.restclient.base.NetworkLog;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FeedbackListener implements Response.ErrorListener, Response.Listener
{
   public final FeedbackRequestCallback presenter;

   public FeedbackListener(FeedbackRequestCallback feedbackRequestCallback)
   {
      presenter = feedbackRequestCallback;
   }

   @Override
   public void onResponse(Object response)
   {
      FeedbackRequestCallback feedbackRequestCallback = this.presenter;
      // The response must be a NetworkResponse; any other type throws ClassCastException before the
      // callback runs.
      NetworkResponse response2 = (NetworkResponse) response;
      NetworkLog.logDebug("Success: " + response2.statusCode);
      SettingsCallback settingsCallback = feedbackRequestCallback.feedbackResponse;
      settingsCallback.onRequestSuccess();
   }

   @Override
   public void onErrorResponse(VolleyError error)
   {
      FeedbackRequestCallback feedbackRequestCallback = this.presenter;
      // If getLocalizedMessage returns null, string concatenation logs the text null, and the
      // failure callback still runs.
      NetworkLog.logDebug("onErrorResponse: " + error.getLocalizedMessage());
      SettingsCallback settingsCallback = feedbackRequestCallback.feedbackResponse;
      settingsCallback.onRequestFailure();
   }
}
