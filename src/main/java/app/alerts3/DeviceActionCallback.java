/*
 * Reports the outcome of an asynchronous device action back to one of two screens, chosen by which
 * constructor built the callback. For a thermostat settings screen, a success records an analytics
 * event with the remote property set to ON or OFF. For a filter reminder screen, a success either
 * refreshes or closes it. Both outcomes dismiss the shared progress dialog in each mode.
 */
package app.alerts3;

import app.airfilter.FilterReminderFragment;

import app.analytics.device.AmplitudeEventBase;

import app.analytics5.RemoteIlluminationKey;
import app.analytics5.StatUpdateRemoteEvent;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import app.geofence10.BaseLocationFragment;

import app.lyric.util.AppHelper;

import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import thermostat.ThermostatDevice;

import results.ResultCallback;

import org.json.JSONException;

public final class DeviceActionCallback implements ResultCallback {
    // 0 for ThermostatSettingsFragment2, 1 for FilterReminderFragment
    public final int mode;
    /**
     * In mode 0 this picks ON or OFF for the analytics property; in mode 1, true refreshes the
     * filter reminder screen and false closes it.
     */
    public final boolean flag;
    public final BaseLocationFragment target;

    public DeviceActionCallback(FilterReminderFragment target, boolean isDelete) {
        super();
        this.mode = 1;
        this.flag = isDelete;
        this.target = target;
    }

    public DeviceActionCallback( ThermostatSettingsFragment2 target, boolean isDelete) {
        this.mode = 0;
        this.target = target;
        this.flag = isDelete;
    }

    @Override
    public final void onSuccess() {
        int mode = this.mode;
        boolean flag = this.flag;
        BaseLocationFragment target = this.target;
        // Any mode other than 0 takes the default branch, so only the two constructors' values 0
        // and 1 are expected here.
        switch (mode) {
            case 0:
                {
                    AmplitudeEventBase eventBase = StatUpdateRemoteEvent.INSTANCE;
                    ThermostatDevice device = ((ThermostatSettingsFragment2) target).device;
                    eventBase.putDeviceInfo(device.getDeviceName(), device.deviceType.getValue());

                    // A JSONException is only logged; the event is still tracked below with
                    // whatever properties were already set.
                    try {
                        eventBase.userProperties.put(RemoteIlluminationKey.REMOTE.toString(), flag ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                    } catch (JSONException jsonException) {
                        LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
                    }

                    eventBase.trackEventWithProperties(eventBase.userProperties);
                    ProgressDialogs.dismiss();
                    return;
                }
            default:
                ProgressDialogs.dismiss();
                // The progress dialog is dismissed before the screen is closed or refreshed.
                if (!flag) {
                    ((FilterReminderFragment)target).close();
                } else {
                    ((FilterReminderFragment)target).updateUI();
                }
                return;
        }

    }

    @Override
    public final void onError(LyricError error) {
        // An error in either mode only dismisses the progress dialog; the target screen is left as
        // it is.
        switch (this.mode) {
            case 0:
                ProgressDialogs.dismiss();
                return;
            default:
                ProgressDialogs.dismiss();
                return;
        }
    }
}
