/*
 * Handles the positive button of an alarm-screen dialog by sending a police request or an alarm
 * dismissal for the activity's current device. Action 0 requests police, and any other value
 * dismisses the alarm and also records analytics. Both paths build a fresh SecurityDeviceHandler
 * whose listener is the activity, send the REST call with that handler as callback, show a
 * progress dialog and store the pending command on the activity. Negative and neutral clicks do
 * nothing.
 */
package app.camera.settings4;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import ui.dialog.DialogListener;
import activitylog.SecurityDeviceHandler;
import app.alarm.SecurityCommand;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.analytics6.TaggedEvent;
import app.alarm.analytics.AlarmScreenAnalytics;
import app.alarm.analytics.AlarmNotificationText;
import app.alarm.analytics.AlarmEventField;
import app.analytics.events2.AlertEventValue;

import java.util.HashMap;

/**
 * Click listener for alarm screen dialog
 * {@link com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity}
 */
public final class AlarmDialogClickListener implements DialogListener {

    public final GalviTecHandlerActivity activity;
    /**
     * Chooses the request sent on a positive click: 0 requests police, and every other value,
     * negative ones included, dismisses the alarm.
     */
    public final int action;

    public AlarmDialogClickListener(final GalviTecHandlerActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void doPositiveClick() {
        switch (action) {
            case 0: {
                String deviceId = activity.deviceId;
                SecurityDeviceHandler handler = new SecurityDeviceHandler();
                GraniteRestFacade restFacade = new GraniteRestFacade();
                handler.lastCommand = SecurityCommand.RequestPolice;
                handler.commandListener = activity;
                // The device is looked up by the activity's deviceId and cast to
                // DeviceStateManager, and its category becomes the handler's session, which
                // supplies the location id for the request.
                DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                handler.currentDevice = device;
                handler.session = device.category;
                // The handler is the callback, so its command, listener, device and session are
                // all set before the request is sent.
                restFacade.requestPolice(handler.session.locationId, device.deviceId, handler);
                activity.showProgress(activity.getString(R.string.progress_dialog_alarm_activity));
                // Records on the activity which request is now in flight, next to the progress
                // dialog just shown.
                activity.pendingCommand = AlarmAction.REQUEST_POLICE;
                break;
            }
            default: {
                String deviceId = activity.deviceId;
                SecurityDeviceHandler handler = new SecurityDeviceHandler();
                GraniteRestFacade restFacade = new GraniteRestFacade();
                handler.lastCommand = SecurityCommand.DismissAlarm;
                handler.commandListener = activity;
                DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                handler.currentDevice = device;
                handler.session = device.category;
                // The partition id is the string form of the title of the device's first command.
                String partitionId = String.valueOf(device.getFirstCommand().title);
                restFacade.dismissAlarm(handler.session.locationId, handler.currentDevice.deviceId, partitionId, handler);
                activity.showProgress(activity.getString(R.string.progress_dialog_alarm_activity));
                activity.pendingCommand = AlarmAction.DISMISS_ALARM;
                // Record the action taken only once per alarm event
                TaggedEvent event = AlarmScreenAnalytics.getInstance();
                AlarmNotificationText actionValue = AlarmNotificationText.DISMISS;
                HashMap attributes = event.tags;
                AlarmEventField field = AlarmEventField.ACTION_TAKEN;
                // containsKey keeps the first recorded action: if ACTION_TAKEN is already in the
                // shared event's tags, DISMISS does not overwrite it.
                if (!attributes.containsKey(field)) {
                    event.tags.put(field, actionValue.toString());
                }
                // This report runs on every dismissal, unlike the tag above: it is a silence when
                // dismissSilenceFlag is set on the activity, otherwise a dismiss.
                GalviTecHandlerActivity.reportAction(activity,
                        activity.dismissSilenceFlag ? AlertEventValue.ACTION_SILENCE : AlertEventValue.ACTION_DISMISS);
                break;
            }
        }
    }

    @Override
    public final void doNegativeClick() {
        // no-op
    }

    @Override
    public final void doNeutralClick() {
        // no-op
    }

}
