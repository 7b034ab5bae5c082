package app.settings2;

import app.context.AppContext;
import app.settings4.SettingsCallback;
import com.honeywell.granite.restclient.base.NetworkLog;

public final class RetryCallback
    implements SettingsCallback
{
    public final RateAppFeedbackDialogFragment form;

    public RetryCallback(RateAppFeedbackDialogFragment form)
    {
        this.form = form;
    }

    @Override
    public final void onRequestFailure()
    {
        int initialRatingState = RateAppFeedbackDialogFragment.INITIAL_RATING_STATE;
        RateAppFeedbackDialogFragment form = this.form;
        form.getClass();
        AppContext appContext = AppContext.INSTANCE;
        // When not connected, the failure is taken as final and the form closes without retrying.
        if(!appContext.connected) {
            form.notifyDismiss();
            return;
        }
        else {

            // Count this retry.
            form.ratingCount += 1;
            // The counter lives on the form, so it carries across callbacks. First call: count 1,
            // posts with "false". Second: count 2, logId becomes "0", posts with "true". Third:
            // count 3, the form closes.
            NetworkLog.logDebug("mRetryCount = " + form.ratingCount);

            // Retry once with the log, once without it, then stop
            if(form.ratingCount < 2) {
                // Retry posting log
                NetworkLog.logDebug("Retrying " + form.ratingCount + " time with log....");
                form.postFeedbackLog("false");
            }
            else if(form.ratingCount == 2) {
                form.logId = "0";
                form.postFeedbackLog("true");
                NetworkLog.logDebug("Retrying " + form.ratingCount + " time without log....");
            }
            else {
                NetworkLog.logDebug("Stopping retry attempts!");
                form.notifyDismiss();
            }
        }
    }

    @Override
    public final void onRequestSuccess()
    {
        int initialRatingState = RateAppFeedbackDialogFragment.INITIAL_RATING_STATE;
        RateAppFeedbackDialogFragment form = this.form;
        // A delivered post closes the form.
        form.notifyDismiss();
    }
}
