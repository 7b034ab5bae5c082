/*
 * Handles the two buttons of the app status screen, chosen by action. Both record a retry count
 * and send a status analytics event before acting. Dismissing resets the reported count, reports
 * OKAY, finishes the activity and flushes pending AppStatusChecker callbacks. Retrying increments
 * the shared count, reports RETRY, shows a progress dialog and requests the app status again, with
 * a new checker as the callback.
 */
package status.page;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.solnetro.granite.framework.appstatus.presentation.AppStatusActivity;

import app.analytics.device.AmplitudeEventBase;

import analytics2.ApiFailureEvent;
import analytics2.ServiceStatusValue;
import analytics2.StatusKey;

import app.event.rebate.CommonResponse;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import appstatus.AppStatusChecker;
import app.deviceflow.LogUtils;

import org.json.JSONException;

public final class AppStatusClickListener implements View.OnClickListener {
    // 0 dismisses the status screen, any other value retries the status request
    public final int action;
    public final AppStatusActivity activity;

    public AppStatusClickListener(AppStatusActivity appStatusActivity, int i) {
        this.action = i;
        this.activity = appStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = AppStatusActivity.DEFAULT_INDEX;
                AppStatusActivity appStatusActivity = this.activity;
                ServiceStatusValue serviceStatusValue = ServiceStatusValue.OKAY;
                try {
                    // Dismissing reports a retry count of 0 but leaves ApiFailureEvent.errorCount
                    // unchanged.
                    ApiFailureEvent.INSTANCE.userProperties.put(StatusKey.NUMBER_OF_RETRIES.toString(), 0);
                    appStatusActivity.sendStatusAnalytics(serviceStatusValue.toString());
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                appStatusActivity.finish();
                new AppStatusChecker();
                AppStatusChecker.flushPendingCallbacks();
                return;
            default:
                int i2 = AppStatusActivity.DEFAULT_INDEX;
                AppStatusActivity appStatusActivity2 = this.activity;
                AmplitudeEventBase statusEvent = ApiFailureEvent.INSTANCE;
                // The counter is incremented before it is written, so the first retry reports 1
                // and the second reports 2.
                ApiFailureEvent.errorCount++;
                CommonResponse commonResponse = CommonResponse.RETRY;
                String string = commonResponse.toString();
                try {
                    statusEvent.userProperties.put(StatusKey.NUMBER_OF_RETRIES.toString(), Integer.valueOf(ApiFailureEvent.errorCount));
                    appStatusActivity2.sendStatusAnalytics(string);
                } catch (JSONException e) {
                    // As with dismissal, an analytics JSON failure is only logged, and the retry
                    // request still goes out.
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                ProgressDialogs.show(appStatusActivity2, appStatusActivity2.getString(R.string.progress_please_wait), false);
                AppStatusChecker.pendingAnalytics = true;
                AppStatusChecker appStatusChecker = new AppStatusChecker();
                new GraniteRestFacade().getAppStatus(appStatusChecker);
                return;
        }
    }
}
