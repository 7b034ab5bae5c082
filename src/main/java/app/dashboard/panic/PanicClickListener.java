package app.dashboard.panic;

import android.view.View;

import app.alarm.analytics.AlarmNotificationText;
import app.alarm.analytics.AlarmScreenAnalytics;
import app.camera.settings4.SolutionCardFragment;
import app.crash.report.DeviceHelper;
import app.analytics.events2.AlarmState;
import app.analytics.events2.AlertEventValue;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;

/**
 * Click listener for the Panic Alarm dialog: mode 0 triggers the
 * panic alarm, any other mode just dismisses the dialog.
 */
public final class PanicClickListener implements View.OnClickListener {

    public final int type;

    public final PanicAlarmDialog target;

    /**
     * Constructs a new instance with the provided mode.
     * @param dialog the target dialog
     * @param mode the mode to work in
     */
    public PanicClickListener(final PanicAlarmDialog dialog, final int mode) {
        type = mode;
        target = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 comes from the alarm icon and mode 1 from the cancel button. Any mode other than
        // 0 only dismisses.
        switch (type) {

            case 0:
                // With no listener, mode 0 does nothing at all and the dialog stays open.
                if(target.listener != null){
                    // The listener must be a SolutionCardFragment; any other PanicListener
                    // throws ClassCastException here.
                    SolutionCardFragment feature =
                        (SolutionCardFragment) target.listener;

                    Logger2.debug(
                        "wc.b", "Panic alarm api called");
                    // The panic type sent is always "Police", and the fragment receives the
                    // result.
                    DeviceHelper.requestPanicAlarm(
                        feature.device.deviceId,"Police", feature);
                    String loading =
                        feature.getString(
                            R.string.camera_primary_card_loading);
                    // The progress dialog needs an attached fragment. Any open progress dialog is
                    // dismissed first so only one shows.
                    if(feature.isAdded()) {
                        ProgressDialogs.dismiss();
                        ProgressDialogs.show(
                            feature.getContext(),
                            loading, true);
                    }

                    // Analytics panic alarm triggered
                    AlarmScreenAnalytics analytics =
                        AlarmScreenAnalytics.getInstance();
                    // Analytics and alarm state both record the base station camera attention
                    // source before the dialog closes.
                    analytics
                        .recordTrigger(
                            AlarmNotificationText
                                .BASE_STATION_CAMERA_ATTENTION);
                    AlarmState
                        .INSTANCE.setTriggeredBy(
                        AlertEventValue
                            .BASE_STATION_CAMERA_ATTENTION);
                    target.closeSheet();
                }
                break;

            default:
                int defaultMode = PanicAlarmDialog.DEFAULT_MODE;
                target.closeSheet();
                break;
        }
    }

}
