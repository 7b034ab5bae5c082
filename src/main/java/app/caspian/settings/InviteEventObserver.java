/*
 * Handles the results of alert-settings requests made for CaspianAlertsFragment2, with kind
 * choosing the handler. Kind 0 takes fetched settings: a non-empty list fills the fragment's
 * originalSettings and currentSettings from its first item and rebuilds the settings list. An
 * empty list starts a second request for an event id, whose result goes to a new observer that
 * this file creates with kind 2. Kind 1 handles a save result and closes the fragment on success,
 * while the default case builds settings with push and email both on. Each error branch dismisses
 * the progress dialog and shows the fragment's error dialog.
 */
package app.caspian.settings;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.dispatch2.BaseReceiverHolder;
import app.ui.text.NotificationSettingsAdapter;

import app.caspian.CaspianAlertsCallback;
import app.caspian.TestModeViewModel;
import app.caspian.util.CaspianUtilsKt;
import app.card.SortableCard;
import app.ui.progress.ProgressDialogs;
import app.waterleak.CaspianModel;
import app.waterleak.WaterLeakStatusViewModel;
import caspian.models.CaspianEventModel;
import caspian.models.EventGetError;
import caspian.models.EventGetSuccess;
import caspian.models.EventIdReceived;
import caspian.models.EventList;
import caspian.models.EventUpdateError;
import caspian.models.EventUpdateSuccess;
import caspian.models.InviteEvent;
import app.api.HomeApiFacade;
import logging.Logger2;

import java.util.ArrayList;

/**
 * Implements the untyped LiveData Observer, so each branch casts the incoming value to
 * InviteEvent.
 */
public final class InviteEventObserver
        implements Observer {
    public final CaspianAlertsFragment2 fragment;
    /**
     * Selects the branch in onChanged: 0 for a settings fetch, 1 for a settings update, any other
     * value for an event-id result.
     */
    public final int kind;

    public InviteEventObserver(
            final CaspianAlertsFragment2 fragment,
            int kind
    ) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0: {
                CaspianAlertsFragment2 fragment = this.fragment;
                final InviteEvent event = (InviteEvent) value;
                if (event instanceof EventGetSuccess) {
                    EventList eventList = ((EventGetSuccess) event).caspianAlertSettings;
                    ProgressDialogs.dismiss();
                    // With no stored settings, the first dialog is replaced by a please_wait
                    // dialog while the event id is fetched; the kind 2 observer dismisses it when
                    // its result arrives.
                    if (eventList.items.isEmpty()) {
                        String str = fragment.getString(R.string.please_wait);
                        ProgressDialogs.show(fragment.getContext(), str, true);
                        if (fragment.viewModel != null) {

                            SortableCard receiverHolder = CaspianModel.currentDevice;
                            // Both ids come from CaspianModel.currentDevice, and the cast fails
                            // unless it is a WaterLeakStatusViewModel.
                            String locationId = ((WaterLeakStatusViewModel) receiverHolder).category.locationId;

                            String caspianId = ((WaterLeakStatusViewModel) receiverHolder).getDeviceId();

                            final TestModeViewModel viewStateData = new TestModeViewModel();
                            final HomeApiFacade homeApiFacade = new HomeApiFacade();
                            Logger2.logWithTag(
                                    "CaspianAlertsLogic",
                                    "fetch device alert settings when subcribe response is null"
                            );
                            homeApiFacade.getEventIdFromAlertSettings(
                                    caspianId,
                                    locationId,
                                    new CaspianAlertsCallback(
                                            viewStateData, 1
                                    ),
                                    false
                            );
                            // The event-id result is read from detailData, not statusData, and its
                            // observer is bound to the view lifecycle.
                            final LiveData statusData = viewStateData.detailData;
                            if (statusData != null) {
                                statusData.observe(
                                        fragment.getViewLifecycleOwner(),
                                        new InviteEventObserver(
                                                fragment,
                                                2
                                        )
                                );
                            }
                        }
                    } else {

                        // Only the first settings item is used; any further items are ignored.
                        CaspianEventModel model = (CaspianEventModel) eventList.items.get(0);
                        fragment.originalSettings = model;
                        if (fragment.originalSettings != null) {
                            boolean currentEmailState = fragment.originalSettings.isEmailNotificationEnabled;
                            boolean currentPushState = fragment.originalSettings.isPushNotificationEnabled;
                            // currentSettings is a separate object built from originalSettings'
                            // fields, so edits made through the list change currentSettings while
                            // originalSettings keeps the fetched values.
                            fragment.currentSettings = new CaspianEventModel(fragment.originalSettings.eventTypeId, currentPushState, currentEmailState);
                        } else {
                            fragment.currentSettings = null;
                        }

                        NotificationSettingsAdapter settingsAdapter = null;
                        // Without a context the adapter stays null, and setting a null adapter
                        // empties the list.
                        Context context = fragment.getContext();
                        if (context != null) {
                            ArrayList items = CaspianUtilsKt.buildNotificationSettings(context, fragment.currentSettings);
                            settingsAdapter = new NotificationSettingsAdapter(items, fragment);
                        }
                        
                        RecyclerView rv = fragment.settingsList;
                        if (rv != null) {
                            rv.setAdapter(settingsAdapter);
                        }
                    }
                } else if (event instanceof EventGetError) {
                    ProgressDialogs.dismiss();
                    fragment.showErrorDialog();
                } else {
                    Logger2.logInfo("Do Nothing");
                }
                return;
            }
            case 1: {
                CaspianAlertsFragment2 fragment = this.fragment;
                final InviteEvent event = (InviteEvent) value;
                if (event instanceof EventUpdateSuccess) {
                    ProgressDialogs.dismiss();
                    // Success dismisses the dialog and closes the fragment. An update error
                    // dismisses the dialog and shows an error message.
                    fragment.close();
                } else if (event instanceof EventUpdateError) {
                    ProgressDialogs.dismiss();
                    fragment.showErrorDialog();
                } else {
                    Logger2.logInfo("Do Nothing");
                }
                return;
            }
            default: {
                CaspianAlertsFragment2 fragment = this.fragment;
                final InviteEvent event = (InviteEvent) value;
                if (event instanceof EventIdReceived) {
                    int eventId = ((EventIdReceived) event).eventId;
                    ProgressDialogs.dismiss();
                    // With no stored settings, push and email both start enabled for the received
                    // id; for example, eventId 7 gives originalSettings and currentSettings of (7,
                    // true, true).
                    final CaspianEventModel settingObj = new CaspianEventModel(eventId, true, true);
                    fragment.originalSettings = settingObj;
                    boolean currentEmailState = fragment.originalSettings.isEmailNotificationEnabled;
                    boolean currentPushState = fragment.originalSettings.isPushNotificationEnabled;
                    fragment.currentSettings = new CaspianEventModel(
                            fragment.originalSettings.eventTypeId,
                            currentPushState,
                            currentEmailState
                    );

                    NotificationSettingsAdapter settingsAdapter = null;
                    Context context = fragment.getContext();
                    if (context != null) {
                        ArrayList items = CaspianUtilsKt.buildNotificationSettings(context, fragment.currentSettings);
                        settingsAdapter = new NotificationSettingsAdapter(items, fragment);
                    }

                    RecyclerView rv = fragment.settingsList;
                    if (rv != null) {
                        rv.setAdapter(settingsAdapter);
                    }
                } else if (event instanceof EventGetError) {
                    ProgressDialogs.dismiss();
                    fragment.showErrorDialog();
                } else {
                    Logger2.logInfo("Do Nothing");
                }
                return;
            }
        }
    }
}
