/*
 * Base for the schedule screens of one thermostat, taking the device from the registry when
 * constructed. When the view is created it wires the action sheet, the overlays and the edit menu,
 * and it tracks a paused flag that decides whether editing is enabled. onViewCreated must run
 * before the action sheet views are used, and onCreateOptionsMenu stores editMenuItem, which the
 * enable, disable and focus helpers need. Pausing records an analytics event, shows a progress
 * dialog and sends the new state through the device service; onPostData dismisses the dialog,
 * copies geofenceTrigger into the registry's device and posts it on the event bus.
 */
package app.schedule8;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import org.json.JSONException;

import app.ui.adapter.ActionSheetAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics3.StatApiLayer;
import app.analytics5.ChangedScheduleStatusEvent;
import app.analytics5.ScheduleRunState;
import app.analytics5.ScheduleStatusKey;
import app.util.fan.CommonUtils;
import app.geofence10.BaseLocationFragment;
import device.api.ServiceSelector;
import devicecache.DeviceRegistry;
import app.model.DeviceType2;
import app.dispatch2.ClickDispatcher;
import events.EventBus;
import app.lyric.util.AppHelper;
import app.deviceflow.LogUtils;
import app.ui.progress.ProgressDialogs;
import schedule5.ScheduleType;
import schedule5.ToggleState;
import app.schedulestate.ScheduleStates;
import app.runtime.ScheduleUpdater;
import app.schedule4.ActionSheetItemClickListener;
import app.tasks.FlagRunnable;
import thermostat.ThermostatDevice;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;

/**
 * This class implements Base Schedule fragment functionality.
 */
public abstract class ScheduleBaseFragment extends BaseLocationFragment implements ItemSource {
    public static final int defaultAction = 0;
    /**
     * Item clicks in the action sheet list go to this listener, built with kind 5.
     */
    public final ActionSheetItemClickListener listItemClickListener = new ActionSheetItemClickListener(this, 5);
    /**
     * One listener serves both the pause overlay and the paired overlay.
     */
    public final ClickDispatcher overlayClickListener = new ClickDispatcher(20, this);
    /**
     * Kind 1 closes the sheet on any click on the sheet background or the cancel view.
     */
    public final ClickHandler cancelClickListener = new ClickHandler(this, 1);
    /**
     * enableEditAction uses this to schedule a focus request on the edit button, and its callback
     * is the one built in the constructor.
     */
    public final DelayedTaskScheduler focusHelper;
    /**
     * Read from the registry in the constructor. It must be a ThermostatDevice, or construction throws
     * ClassCastException.
     */
    public ThermostatDevice schedule;
    public View actionSheetListContainer;
    public ListView actionSheetList;
    public View actionSheet;
    public View actionSheetCancel;
    public ActionSheetAdapter selectorAdapter;
    public View pauseOverlay;
    public View pairedOverlay;
    /**
     * True when the schedule is paused or the device is off; it is recomputed in onViewCreated and
     * after a successful state post.
     */
    public boolean paused;
    /**
     * Reset to false on resume and after a successful state post.
     */
    public boolean menuSuppressed = false;
    public MenuItem editMenuItem = null;
    /**
     * Set when the sheet opens and cleared by hideActionSheet; while it is true, enableEditAction
     * does not request focus.
     */
    public boolean actionSheetShown = false;

    /**
     * ctor
     */
    public ScheduleBaseFragment() {
        com.google.firebase.crashlytics.TaggedCallback callback = new com.google.firebase.crashlytics.TaggedCallback(4, this);
        // Reads whatever device the registry holds at this moment, so the registry must be set
        // before the fragment is constructed.
        schedule = (ThermostatDevice) DeviceRegistry.instance.receiver;
        focusHelper = new DelayedTaskScheduler(callback);
    }

    /**
     * disable edit menu option
     */
    public final void disableEditAction() {
        // Does nothing until onCreateOptionsMenu has stored editMenuItem.
        if (editMenuItem != null) {
            int id = R.id.actionbar_schedule_options_textview;
            LyricButton button = (LyricButton) editMenuItem.getActionView().findViewById(id);
            button.setEnabled(false);
        }
    }

    /**
     * enable edit menu option
     */
    public final void enableEditAction() {
        if (editMenuItem != null) {
            int id = R.id.actionbar_schedule_options_textview;
            LyricButton button = (LyricButton) editMenuItem.getActionView().findViewById(id);
            button.setEnabled(true);
            // Skips the focus request while the action sheet is open, so focus stays in the sheet;
            // otherwise focus is scheduled with delay 0 under the MENU_REQUEST_FOCUS tag.
            if (!actionSheetShown) {
                focusHelper.schedule(0, "MENU_REQUEST_FOCUS");
            }
        }
    }

    /**
     * hide action sheet
     */
    public final void hideActionSheet() {
        Animation fade_out = CommonUtils.createFadeOutAnimation();
        // Mirrors the opening steps in ClickHandler kind 0: the sheet fades and, on phones, the
        // list container slides.
        if (actionSheetList != null) {
            actionSheet.setAnimation(fade_out);
            actionSheet.setVisibility(View.GONE);
        }
        if (!AppHelper.isTablet() && actionSheetListContainer != null) {
            Animation slide_out_up = CommonUtils.createSlideOutBottomAnimation();
            actionSheetListContainer.setAnimation(slide_out_up);
            actionSheetListContainer.setVisibility(View.GONE);
        }
        // Cleared even when no view was hidden, so the next enableEditAction may request focus
        // again.
        actionSheetShown = false;
    }

    /**
     * on action selected
     */
    public abstract void onActionSelected(int action);

    /**
     * focus edit button
     */
    public final void focusEditAction() {
        if (editMenuItem != null) {
            editMenuItem.getActionView().requestFocus();
            editMenuItem.getActionView().setFocusable(true);
            // Event type 8 is the view-focused accessibility event, so accessibility services
            // announce the button.
            editMenuItem.getActionView().sendAccessibilityEvent(8);
        }
    }

    /**
     * pause the schedule
     */
    public final void pauseSchedule() {
        // paused is set before the request is sent, so onPostData reads it to store
        // geofenceTrigger OFF.
        paused = true;
        // The old state for the analytics event comes from geofenceTrigger, which still holds its
        // value from before the pause.
        recordStatusChange(ScheduleRunState.STATUS_PAUSED);
        showPauseToast("Pause", getString(R.string.pause));
    }

    /**
     * show progress and post the schedule state
     * @param action state to post
     * @param label progress message
     */
    public final void showPauseToast(String action, String label) {
        ProgressDialogs.show(getContext(), label, true);
        // Sends the action string through the device type's service; the progress dialog shown
        // above stays up until onPostData dismisses it.
        ServiceSelector.instance.getServiceForDevice(schedule.deviceType).updateDeviceName(schedule.deviceId, action);
    }

    /**
     * update the paused state on the UI thread
     * @param state state to set
     */
    public final void updatePausedState(final boolean state) {
        // Avoids posting to an activity that has already been destroyed.
        if (!isActivityDestroyed()) {
            // FlagRunnable kind 2 carries the state onto the UI thread.
            getActivity().runOnUiThread(new FlagRunnable(this, state, 2));
        }
    }

    /**
     * record change in status
     *
     * @param newState new state of schedule
     */
    public final void recordStatusChange(ScheduleRunState newState) {
        ScheduleRunState oldState;
        // ON counts as running, and OFF or any other value counts as paused. Example:
        // geofenceTrigger ON with newState STATUS_PAUSED records running to paused.
        switch (schedule.geofenceTrigger) {
            case ON:
                oldState = ScheduleRunState.STATUS_RUNNING;
                break;
            case OFF:
            default:
                oldState = ScheduleRunState.STATUS_PAUSED;
                break;
        }
        // The event is a shared instance, so its userProperties persist between calls and each
        // call writes both status keys again.
        AmplitudeEventBase event = ChangedScheduleStatusEvent.INSTANCE;
        event.putDeviceInfo(schedule.getDeviceName(), schedule.deviceType.getValue());
        try {
            event.userProperties.put(ScheduleStatusKey.OLD_SCHEDULE_STATUS.toString(), oldState.toString());
            event.userProperties.put(ScheduleStatusKey.SCHEDULE_STATUS.toString(), newState.toString());
        } catch (JSONException e) {
            // A failed put is logged, and the event is still tracked with whatever properties it
            // already holds.
            LogUtils.logExceptionWithStack(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase trackedEvent = ChangedScheduleStatusEvent.INSTANCE;
        trackedEvent.trackEventWithProperties(trackedEvent.userProperties);
    }

    /**
     * create options menu
     *
     * @param menu     menu
     * @param inflater inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items added earlier from being doubled by this inflation.
        menu.clear();
        inflater.inflate(R.menu.fragment_edit_schedule, menu);
        MenuItem editScheduleMenuItem = menu.findItem(R.id.fragment_edit_schedule);
        editMenuItem = editScheduleMenuItem;
        // Kind 0 makes a tap on the edit action open the action sheet.
        editScheduleMenuItem.getActionView().setOnClickListener(new ClickHandler(this, 0));
        // Editing is disabled while paused; enabling also requests focus unless the sheet is open.
        if (paused) {
            disableEditAction();
        } else {
            enableEditAction();
        }
    }

    /**
     * on data POSTed
     *
     * @param object POST payload object
     */
    @Override
    public void onPostData(Object object) {
        // Dismissed for every payload type, which closes the dialog shown by showPauseToast.
        ProgressDialogs.dismiss();

        if (object instanceof PostScheduleStateSuccess) {
            // Partner schedules close the screen instead of updating local state.
            if (schedule.triggerState == ScheduleType.Partner) {
                finishActivity();
            } else {
                // paused still holds the state that was just requested, so it decides which
                // trigger value to store.
                if (paused) {
                    schedule.geofenceTrigger = ToggleState.OFF;
                } else {
                    schedule.geofenceTrigger = ToggleState.ON;
                    StatApiLayer.refreshStatDeviceStatus(schedule.deviceId);
                    if (schedule.triggerState == ScheduleType.Timed) {
                        ToastUtils.showLongToast(getResources().getString(R.string.view_timed_schedule_resume_message));
                    } else if (schedule.triggerState == ScheduleType.Geofence) {
                        ToastUtils.showLongToast(getResources().getString(R.string.view_geofence_schedule_resume_message));
                    }
                }
                // Recomputed from the device: paused if the schedule state says so, otherwise
                // paused if the device is off. Example: a schedule that is not paused on a device
                // that is off gives true.
                if (!(paused = ScheduleStates.isPaused(schedule))) {
                    paused = StatApiLayer.isDeviceOff(schedule.deviceId);
                }
                updatePausedState(paused);
                menuSuppressed = false;
                ThermostatDevice device = schedule;
                String id = device.deviceId;
                ToggleState geofenceTrigger = device.geofenceTrigger;
                // Copies the new geofenceTrigger onto the registry's device found by id, then
                // posts that device so that event bus listeners receive it.
                ScheduleUpdater updater = new ScheduleUpdater();
                ThermostatDevice dev = (ThermostatDevice) updater.deviceRegistry.getDevice(id);
                if (dev.geofenceTrigger != geofenceTrigger) {
                    dev.geofenceTrigger = geofenceTrigger;
                }
                EventBus.instance.post(dev);
            }
        } else if (object instanceof ScheduleSuccess) {
            // A successful schedule save closes the screen.
            finishActivity();
            ScheduleEvent.getInstance();
            ScheduleResponse.EDITED.toString();
        }

        // The parent handler runs for every payload, after the local handling above.
        super.onPostData(object);
    }

    /**
     * on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        menuSuppressed = false;
        BaseActivity activity = (BaseActivity) getActivity();
        activity.updateActionBar(getString(R.string.schedule), schedule.subtitle);
    }

    /**
     * on view created
     *
     * @param view               view
     * @param savedInstanceState bundle
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Devices of the TCC type get no options menu, so the edit action and its action sheet
        // never appear for them.
        if (DeviceType2.isTCCDevice(this.schedule.deviceType.getDeviceTypeValue())) {
            setHasOptionsMenu(false);
            setMenuVisibility(false);
        } else {
            setHasOptionsMenu(true);
            setMenuVisibility(true);
        }
        actionSheetListContainer = view.findViewById(R.id.view_action_sheet_selector_list_container);
        actionSheetList = (ListView) view.findViewById(R.id.view_action_sheet_selector_list);
        actionSheet = view.findViewById(R.id.view_action_sheet_selector);
        actionSheetCancel = view.findViewById(R.id.view_action_sheet_selector_cancel);
        pauseOverlay = view.findViewById(R.id.pause_overlay);
        // The paired overlay exists only in some layouts; when it is absent, pairedOverlay keeps
        // its earlier value.
        if (view.findViewById(R.id.device_paired_overlay) != null) {
            pairedOverlay = view.findViewById(R.id.device_paired_overlay);
        }
        // The adapter is built with this fragment, which implements ItemSource.
        selectorAdapter = new ActionSheetAdapter(this);
        if (actionSheetList != null) {
            actionSheetList.setAdapter(selectorAdapter);
        }
        if (pauseOverlay != null) {
            pauseOverlay.setOnClickListener(overlayClickListener);
        }
        if (pairedOverlay != null) {
            pairedOverlay.setOnClickListener(overlayClickListener);
        }
        if (actionSheet != null) {
            actionSheet.setOnClickListener(cancelClickListener);
        }
        if (actionSheetCancel != null) {
            actionSheetCancel.setOnClickListener(cancelClickListener);
        }
        if (actionSheetList != null) {
            actionSheetList.setOnItemClickListener(listItemClickListener);
        }

        // Paired with the unregister in onDestroyView, so each view registers for error events
        // once.
        EventBus.instance.register(LyricError.class, this);
        // Same rule as in onPostData: paused if the schedule state says so, otherwise if the
        // device is off.
        if (!(paused = ScheduleStates.isPaused(schedule))) {
            paused = StatApiLayer.isDeviceOff(schedule.deviceId);
        }
        updatePausedState(paused);
    }

    /**
     * on view destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.instance.unregister(LyricError.class, this);
    }
}
