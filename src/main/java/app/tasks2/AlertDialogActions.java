/*
 * Handles the positive button of the thermostat screen's alert dialogs. The constructor's
 * actionType picks one of four actions in doPositiveClick: record an opt-out analytics event, end
 * the thermostat's vacation with a device request, open another app or its store page, or mark a
 * pending alert as read through a REST delete call. Every branch reads its state from the
 * ThermostatFragment passed in, or from shared singletons such as LocationManager2 and
 * ServiceSelector.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.runtime.DrEventStateUpdater;
import app.analytics5.OptOutIntegratedHeatingEvent;
import app.context.AppContext;
import app.card.SortableCard;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import ui.dialog.DialogListener;
import app.model.LocationManager2;
import app.model.SmartCueAlert;
import app.notification.NotificationHolder;
import app.notification.NotificationPayload;
import app.ui.progress.ProgressDialogs;
import device.api.DeviceRequestSender;
import device.api.ServiceSelector;
import app.model3.NotificationStatus;
import thermostat.ThermostatDevice;

import java.util.Iterator;

public final class AlertDialogActions implements DialogListener {
    /**
     * Values 0, 1 and 2 select the explicit branches of doPositiveClick, and any other value
     * selects the alert-deletion branch.
     */
    public final int actionType;
    public final ThermostatFragment fragment;

    public AlertDialogActions(ThermostatFragment fragment, int i) {
        this.actionType = i;
        this.fragment = fragment;
    }

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        int actionType = this.actionType;
        ThermostatFragment thermostatFragment = this.fragment;
        switch (actionType) {
            case 0:
                int initialValue = ThermostatFragment.initialValue;
                OptOutIntegratedHeatingEvent optOutIntegratedHeatingEvent = OptOutIntegratedHeatingEvent.INSTANCE;
                ThermostatDevice thermostatDevice = thermostatFragment.thermostat;
                // Only the fragment's thermostat is passed, with the other arguments null or
                // false, and no device request is sent in this branch.
                optOutIntegratedHeatingEvent.populateOptOut(null, false, thermostatDevice, null);
                return;
            case 1:
                // The schedule is cleared first because sendSystemState reads status
                // from the same thermostat object, so the request carries null.
                thermostatFragment.thermostat.status = null;
                String string = thermostatFragment.getString(R.string.progress_ending_vacation);
                ProgressDialogs.show(thermostatFragment.getContext(), string, false);
                DeviceRequestSender serviceFor = ServiceSelector.instance.getServiceFor(thermostatFragment.thermostat.deviceType);
                SortableCard sortableCard = thermostatFragment.thermostat;
                // Ending sends the device's own vacation range switched off.
                dates.DateRange vacation = thermostatFragment.thermostat.dateRange;
                // A fresh DateRange is built rather than the stored one being changed, so the
                // thermostat's own dateRange keeps its flag until the device reports back; the
                // outcome goes to the fragment's fetchCallbackListener.
                serviceFor.sendSystemState(sortableCard.deviceId, new dates.DateRange(vacation.start, vacation.end, false), sortableCard.status, null, thermostatFragment.fetchCallbackListener);
                return;
            case 2:
                Context context = AppContext.instance.getContext();
                // Opens the Total Comfort app, or its store page when it is not installed
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.honeywell.mobile.android.totalComfort");
                if (launchIntentForPackage == null) {
                    launchIntentForPackage = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage.setData(Uri.parse("market://details?id=com.honeywell.mobile.android.totalComfort"));
                }
                // The context comes from AppContext rather than from the fragment, and Android
                // requires this flag when an activity is started outside an activity context.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntentForPackage);
                return;
            default:
                // The popup fragment's arguments must hold a data_extra bundle, or this line
                // throws. A missing alertID yields -1, which matches only an alert whose id is -1.
                long alertId = thermostatFragment.popupFragment.getArguments().getBundle("data_extra").getLong("alertID", -1L);
                DrEventStateUpdater drEventStateUpdater = new DrEventStateUpdater();
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                // The pending queue is scanned by id. For example, alertID 42 matches only the
                // SmartCueAlert whose id is 42.
                Iterator it = LocationManager2.INSTANCE.pendingQueue.iterator();
                while (it.hasNext()) {
                    if (((SmartCueAlert) it.next()).id == alertId) {
                        drEventStateUpdater.alertId = alertId;
                        NotificationPayload notificationPayload = new NotificationPayload(1, NotificationStatus.Read.toString(), alertId);
                        // The method returns after the first match, so each click sends at most
                        // one deletion. With no match nothing is sent and no updater is used.
                        graniteRestFacade.deleteSelectedSmartCueAlertList(new NotificationHolder(notificationPayload), drEventStateUpdater);
                        return;
                    }
                }
                return;
        }
    }
}
