package app.thermostat2;

import app.settings4.SettingsCallback;

import com.honeywell.granite.restclient.base.NetworkLog;

import h3.o_2;
import h3.p_2;
import h3.t;

/**
 * Forwards the outcome to presenter.feedbackResponse: onRequestSuccess when a response arrives,
 * onRequestFailure on error.
 */
public final class FeedbackListener implements p_2, o_2
{
   public final FeedbackRequestCallback presenter;

   public FeedbackListener(FeedbackRequestCallback feedbackRequestCallback)
   {
      presenter = feedbackRequestCallback;
   }

   @Override
   public void a(Object response)
   {
      FeedbackRequestCallback feedbackRequestCallback = this.presenter;
      // The response must be an h3.i_2; any other type throws ClassCastException before the
      // callback runs.
      h3.i_2 response2 = (h3.i_2) response;
      NetworkLog.logDebug("Success: " + response2.a);
      SettingsCallback settingsCallback = feedbackRequestCallback.feedbackResponse;
      settingsCallback.onRequestSuccess();
   }

   @Override
   public void b(t error)
   {
      FeedbackRequestCallback feedbackRequestCallback = this.presenter;
      NetworkLog.logDebug("onErrorResponse: " + error.getLocalizedMessage());
      SettingsCallback settingsCallback = feedbackRequestCallback.feedbackResponse;
      settingsCallback.onRequestFailure();
   }
}
