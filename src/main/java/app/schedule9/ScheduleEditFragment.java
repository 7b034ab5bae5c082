/*
 * Edits one period of a thermostat schedule: start and end time choosers, a heat/cool temperature
 * chooser, a save or next button, a delete menu and back navigation. State comes from the
 * saved-instance bundle or, failing that, the fragment arguments, under the keys "EDIT_MODEL" and
 * "DEVICE_ID". That state is read by initState, which runs from onCreate, onCreateView and
 * onViewCreated; the stateRestored flag lets only the first successful read take effect. The
 * static scheduleModel, temperatureChooser and scheduleContainerLayout are shared through the
 * class rather than the instance. Between view creation and view destruction the fragment listens
 * on the event bus for schedule success and errors. On success, onPostData hands the saved or
 * deleted period to the controller and closes.
 */
package app.schedule9;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ControlValue;
import app.analytics5.PeriodKey;
import app.analytics5.SchedulePeriodEdit;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.deviceflow.LogUtils;
import app.geofence10.BaseLocationFragment;
import app.geofence9.GeofenceTriageFragment;
import app.lyric.util.AppHelper;
import app.tormerex.SplitConfirmationFragment;
import app.model.TransitionAnim;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.AutomationType;
import app.schedule.ScheduleItem;
import app.schedule8.ScheduleCallback;
import app.schedule8.ScheduleController;
import app.airfilter.ModeCallback;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleOptionValue;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.ThermostatEditEvent;
import app.thermostat.events.ThermostatEventKey;
import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;
import events.EventBus;
import app.solratec.StateCallbackDispatcher;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import customschedule.CustomScheduleDaysFragment;
import devicecache.DeviceRegistry;
import dial.PermissionUtils;
import dialog.DialogParams;
import app.editor.ActionDispatcher;
import logging.Logger2;
import model.sections.SectionGroup;
import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;
import scheduling.model.ScheduleEditModel;
import scheduling.model.TemperatureSetPoints;
import support.Preconditions;
import thermostat.ThermostatDevice;
import zwave3.DialogClickDispatcher;

import java.util.List;

import org.json.JSONException;

/**
 * Implements ScheduleCallback so the schedule controller can be handed in through
 * onScheduleChanged. That controller is what onBackPressed and onPostData report to.
 */
public class ScheduleEditFragment extends BaseLocationFragment implements ScheduleCallback {
    /**
     * Static, so every instance reads and writes the same chooser. It is assigned in onCreateView
     * and cleared in onDestroyView only when it still belongs to the view being destroyed.
     */
    public static TemperatureChooserLayout temperatureChooser;
    /**
     * Seeded in onCreateView only while null, from the Sleep defaults or the period's stored set
     * points. A value already held survives a rebuild of the view.
     */
    public Temperature coolSetPoint;
    public LyricTextView customHeader;
    public View customHeaderDivider;
    public FrameLayout customLayoutAbove;
    public FrameLayout customLayoutBelow;
    /**
     * Read from the bundle under "DEVICE_ID" and used by initState to look up the thermostat. It
     * is written back in onSaveInstanceState.
     */
    public String deviceId;
    public LyricTextView disablePeriodButton;
    public Temperature heatSetPoint;
    /**
     * Copied from the edit model. When true, onCreateOptionsMenu replaces the menu with the delete
     * menu.
     */
    public boolean isDeleteMode;
    /**
     * Static period being edited, shared across instances. onCreateView resets it to this
     * fragment's own edit model so a second instance cannot leave it pointing at another period.
     */
    public static ScheduleItem scheduleModel;
    /**
     * Chooses the layout variant and dialog texts: TIMED_EMEA, GEOFENCE and CUSTOM each take their
     * own branch in onCreateView, showDeleteDialog and isTimeLocked.
     */
    public AutomationType scheduleProvision;
    public Button skipButton;
    /**
     * Guards restoreState so repeated initState calls in one lifecycle do not reread bundles.
     * onSaveInstanceState clears it so the next restore reads the saved bundle again.
     */
    public boolean stateRestored;
    public LyricTextView tempChooserHeader;
    public ThermostatDevice thermostat;
    public LinearLayout timePickerView;
    public static View scheduleContainerLayout = null;
    /**
     * Checked in onPostData only when savedPeriod is null. A pending save therefore takes
     * precedence over a pending delete.
     */
    public ScheduleRecord deletedPeriod;
    public ScheduleRecord savedPeriod;
    public ScheduleItem draftModel;
    public ScheduleEditModel editModel;
    public ScheduleController scheduleController;
    public EditMode editMode = EditMode.EDIT;
    /**
     * Attached to startTimeChooser in onCreateView; endTimeListener, built with 3, goes to
     * endTimeChooser.
     */
    public final ScheduleActionListener startTimeListener = new ScheduleActionListener(this, 2);
    public final ScheduleActionListener endTimeListener = new ScheduleActionListener(this, 3);
    public LyricTextView startTimeLabel;
    public LyricTextView endTimeLabel;
    public LyricTextView startTimeChooser;
    public LyricTextView endTimeChooser;
    public ViewGroup startTimeChooserLayout;
    public ViewGroup endTimeChooserLayout;
    public View endTimeDivider;
    /**
     * Attached to the next/save button in onCreateView; skipListener, built with 0, goes to the
     * skip button.
     */
    public final ScheduleActionListener nextListener = new ScheduleActionListener(this, 1);
    public final ScheduleActionListener skipListener = new ScheduleActionListener(this, 0);
    public final ActionDispatcher actionDispatcher = new ActionDispatcher(21, this);
    public final StateCallbackDispatcher stateDispatcher = new StateCallbackDispatcher(29, this);
    // Receives the start time picked in the time picker (kind 23); the end time goes to stateDispatcher.
    public final StateCallbackDispatcher startTimeView = new StateCallbackDispatcher(23, this);

    // Minutes must fall on the thermostat's schedule step; an end time must come after the start time
    public static boolean validateTime(ScheduleEditFragment fragment, boolean isEndTime, int hour, int minute) {
        // Example: with lockLevel 15, minute 30 leaves remainder 0 and passes, while minute 20
        // leaves 5 and shows the step message with "15". The start time is parsed from the
        // chooser's displayed text, so an end time of 08:00 against a shown start of 08:00 fails,
        // because isBefore is false.
        int remainder = minute % fragment.thermostat.lockLevel;
        boolean valid = false;
        if (remainder == 0) {
            String selectedInitialTime = fragment.startTimeChooser.getText().toString();
            LyricTime startTime = new LyricTime(selectedInitialTime);
            LyricTime lyricTime = new LyricTime(hour, minute);
            // Only the end-time check compares against the start. A start time passes on the step
            // rule alone.
            if (isEndTime && !startTime.isBefore(lyricTime)) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.schedule_end_time_invalid), Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.schedule_time_invalid, String.valueOf(fragment.thermostat.lockLevel)), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    public static boolean isTimeLocked(ScheduleEditFragment fragment) {
        // Time is locked for every TIMED_EMEA period and for a geofence period named Sleep in any
        // letter case. This reads the static scheduleModel, so that field must already be set.
        return fragment.scheduleProvision == AutomationType.TIMED_EMEA || (fragment.isGeofenceSchedule() && "Sleep".equalsIgnoreCase(scheduleModel.source.scheduleName));
    }

    /**
     * Stores the controller that back navigation and onPostData report to. Until this is called
     * both treat the fragment as having no controller.
     */
    @Override
    public final void onScheduleChanged(ScheduleController c) {
        this.scheduleController = c;
    }

    public final void showCustomLayout(View view) {
        // The upper custom area is always hidden. The temperature chooser is always shown, whether
        // or not a view is given.
        this.customLayoutAbove.setVisibility(View.GONE);
        if (view != null) {
            // With a null view, the lower area is hidden and nothing is added.
            this.customLayoutBelow.addView(view);
            this.customLayoutBelow.setVisibility(View.VISIBLE);
        } else {
            this.customLayoutBelow.setVisibility(View.GONE);
        }
        temperatureChooser.setVisibility(View.VISIBLE);
    }

    public final void initState(Bundle savedInstanceState, boolean populateEditEvent) {
        Logger2.debug("ql.e", "Thermostat: checkAndInitStat() Save Bundle: " + savedInstanceState);
        // The saved-instance bundle is tried first and the arguments only if it was not used.
        // Because restoreState refuses once stateRestored is set, later calls in the same
        // lifecycle fall through without rereading.
        if (!restoreState(savedInstanceState)) {
            Bundle argument = getArguments();
            Logger2.debug("ql.e", "Thermostat: checkAndInitStat() Argument Bundle: " + argument);
            restoreState(argument);
        }
        // Lookup order is the registry entry for deviceId, then the registry's receiver, then
        // closing the fragment. The edit event is populated only when a thermostat was found and
        // the caller asked for it, which only onCreate does.
        if (this.thermostat == null) {
            Logger2.debug("ql.e", "Thermostat: checkAndInitStat() with Thermostat value as null");
            String str = this.deviceId;
            if (str != null) {
                this.thermostat = (ThermostatDevice) DeviceRegistry.instance.getByKey(str);
            }
            if (this.thermostat == null) {
                Logger2.debug("ql.e", "Thermostat: initStat() with DeviceId value as null");
                this.thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
            }
            if (this.thermostat == null) {
                Logger2.debug("ql.e", "Thermostat: initStat() with Thermostat value as null");
                close();
            } else if (populateEditEvent) {
                ThermostatEditEvent.getInstance().populateFromThermostat(this.thermostat);
            }
        }
    }

    public final boolean restoreState(Bundle b) {
        // Returns true only when this call actually read the bundle. A null bundle or an earlier
        // read both return false, so initState can tell whether to try the arguments.
        if (b == null) {
            Logger2.debug("ql.e", "Thermostat: checkAndRestoreState() with Bundle value as null");
            return false;
        } else if (this.stateRestored) {
            Logger2.debug("ql.e", "checkAndRestoreState() state already restored");
            return false;
        } else {
            // A bundle without an edit model still sets deviceId and the flag, leaving the period
            // fields as they were.
            this.editModel = (ScheduleEditModel) b.getSerializable("EDIT_MODEL");
            if (this.editModel != null) {
                // Each field of the edit model is copied into the fragment field it is paired with
                // here. These copies are what the view setup and the menu read.
                scheduleModel = this.editModel.startTime;
                this.editMode = this.editModel.provider;
                this.scheduleProvision = this.editModel.scheduleType;
                this.isDeleteMode = this.editModel.isEnabled;
                this.draftModel = this.editModel.endTime;
            }
            this.deviceId = b.getString("DEVICE_ID");
            this.stateRestored = true;
            Logger2.debug("ql.e", "checkAndRestoreState() state stored");
            return true;
        }
    }

    public TemperatureSetPoints buildScheduleParams() {
        // Both set points start unset. When the chooser is hidden, or the period's time slots are
        // not set points, the object is returned with nothing filled in.
        TemperatureSetPoints heatCooltemp = new TemperatureSetPoints();
        if (temperatureChooser.getVisibility() == View.VISIBLE) {
            if (scheduleModel.source.timeSlots instanceof TemperatureSetPoints) {
                // A chooser value wins. If the chooser returns null for either side, that side
                // falls back to the period's stored set point.
                heatCooltemp.coolSetPoint = temperatureChooser.getCoolTemp() != null ? temperatureChooser.getCoolTemp() : ((TemperatureSetPoints) scheduleModel.source.timeSlots).coolSetPoint;
                heatCooltemp.heatSetPoint = temperatureChooser.getHeatTemp() != null ? temperatureChooser.getHeatTemp() : ((TemperatureSetPoints) scheduleModel.source.timeSlots).heatSetPoint;
            } else {
                Logger2.warn("Something went wrong in handling schedule params");
            }
        }
        return heatCooltemp;
    }

    public final boolean isGeofenceSchedule() {
        return this.scheduleProvision == AutomationType.GEOFENCE;
    }

    public final void showDeleteDialog() {
        // The dialog opens only if the thermostat reports a matched trigger and the fragment is
        // attached. Otherwise a forbidden-access toast is shown and the fragment closes.
        if (this.thermostat.isTriggerMatched() && isAdded()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.edit_schedule_delete_dialog_title);
            StringBuilder message = new StringBuilder();
            Context context = getContext();
            ScheduleRecord record = scheduleModel.source;
            String scheduleName = AppHelper.getScheduleLabel(context, record.scheduleName, record.displayName, "", this.thermostat.deviceType.getDeviceTypeValue());
            String dialogMessage;
            if (isGeofenceSchedule()) {
                dialogMessage = getString(R.string.edit_geofence_schedule_delete_dialog_primary_text, scheduleName) + "\n\n" + getString(R.string.edit_geofence_schedule_sleep_delete_dialog_secondary_text);
            } else {
                // TIMED_EMEA periods are named by the item's own name; other types use the label
                // built from the schedule and display names.
                String periodName = this.scheduleProvision == AutomationType.TIMED_EMEA ? scheduleModel.name : scheduleName;
                message.append(String.format(getString(R.string.schedule_delete_message), periodName, scheduleModel.repeatPattern));
                message.append("\n\n");
                SchedulePolicy trigger = this.thermostat.activeTrigger;
                if (trigger instanceof SectionGroup) {
                    int scheduleCount = ((SectionGroup) trigger).totalCount();
                    // The last-schedule warning is appended when this period's days cover the
                    // trigger's whole count, or when only one schedule exists. For example, a
                    // count of 3 with 3 items appends it, and so does a count of 1 with any number
                    // of items.
                    if (scheduleModel.items.size() == scheduleCount || scheduleCount == 1) {
                        message.append(getString(R.string.schedule_delete_last_message));
                    }
                }
                dialogMessage = message.toString();
            }
            dialogParams.message = dialogMessage;
            dialogParams.buttons = new DialogButton(getString(R.string.fragment_alert_dialog_delete_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
            // Button clicks from the dialog are routed back to this fragment through a dispatcher
            // of kind 15.
            dialogFragment.dialogListener = new DialogClickDispatcher(this, 15, dialogFragment);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "SHOW_DELETE_SCHEDULE", true);
            return;
        }
        ToastUtils.showLongToast(getString(R.string.platform_access_forbidden_msg));
        close();
    }

    public void logEditAction(ControlValue controlValue) {
        try {
            // All three event variables refer to the same singleton, so every property below lands
            // in one map that is then tracked.
            AmplitudeEventBase ctaEvent = SchedulePeriodEdit.INSTANCE;
            try {
                // Only this put has its own catch. A JSONException from the later puts reaches the
                // outer catch and is rethrown unchanged through sneakyThrow.
                ctaEvent.userProperties.put(PeriodKey.CTA.toString(), controlValue.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
            AmplitudeEventBase periodEvent = SchedulePeriodEdit.INSTANCE;
            String scheduleCategory = scheduleModel.source.scheduleName;
            if (scheduleCategory != null) {
                periodEvent.userProperties.put(PeriodKey.PERIOD_TYPE.toString(), scheduleCategory);
            }
            if (temperatureChooser.getCoolTemp() != null) {
                String coolValue = String.valueOf(temperatureChooser.getCoolTemp().degrees);
                if (coolValue != null) {
                    periodEvent.userProperties.put(PeriodKey.COOL_SET_POINT.toString(), coolValue);
                }
            }
            if (temperatureChooser.getHeatTemp() != null) {
                String heatValue = String.valueOf(temperatureChooser.getHeatTemp().degrees);
                if (heatValue != null) {
                    periodEvent.userProperties.put(PeriodKey.HEAT_SET_POINT.toString(), heatValue);
                }
            }
            // Geofence periods carry no start time or day selection, so those properties are left
            // out.
            if (!isGeofenceSchedule()) {
                String periodTime = scheduleModel.source.startTime.toDisplayString();
                if (periodTime != null) {
                    periodEvent.userProperties.put(PeriodKey.PERIOD_TIME.toString(), periodTime);
                }
                int dayCount = scheduleModel.items.size();
                try {
                    periodEvent.userProperties.put(PeriodKey.DAY_SELECTION.toString(),
                            1 == dayCount ? ControlValue.SELECTION_SINGLE.toString() : ControlValue.SELECTION_GROUP.toString());
                } catch (JSONException e) {
                    Logger2.warn("toJson():" + e.getMessage());
                }
            }
            AmplitudeEventBase trackedEvent = SchedulePeriodEdit.INSTANCE;
            trackedEvent.putDeviceInfo(this.thermostat.getDeviceName(), this.thermostat.deviceType.getValue());
            trackedEvent.trackEventWithProperties(trackedEvent.userProperties);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // The back exit is tagged as the end state and the set-point changes are recorded before
        // any navigation happens.
        TaggedEvent tagEvent = ThermostatEditEvent.getInstance();
        String scheduleOptionValue = ScheduleOptionValue.BACK.toString();
        tagEvent.tags.put(ThermostatEventKey.END_STATE, scheduleOptionValue);
        ThermostatEditEvent.getInstance().recordSetPointChanges();
        boolean handled = true;
        if (this.editMode == EditMode.EDIT) {
            logEditAction(ControlValue.CTA_CLOSE);
        }
        ScheduleController controller = this.scheduleController;
        if (controller != null) {
            ScheduleRecord record = scheduleModel.source;
            // The controller must be a ModeCallback, because its variant picks the host
            // fragment type cast below.
            ModeCallback controllerImpl = (ModeCallback) controller;
            // The controller's classId says which host fragment it wraps. Variants 0, 1, 3 and 4
            // return false so the host handles back itself.
            int variant = controllerImpl.classId;
            ScheduleItem nextItem = null;
            BaseLocationFragment hostFragment = controllerImpl.fragment;
            switch (variant) {
                case 0:
                case 1:
                case 3:
                case 4:
                    handled = false;
                    break;
                case 2: {
                    GeofenceTriageFragment triageFragment = (GeofenceTriageFragment) hostFragment;
                    String itemName = record.scheduleName;
                    // In the geofence flow, back from Home closes to a fresh triage pane. Back
                    // from Away goes to Home and back from Sleep goes to Away. Any other name
                    // opens the detail with a null item.
                    if ("Home".equalsIgnoreCase(itemName)) {
                        ((ScheduleActivity) triageFragment.getActivity()).closeAndUpdateDetailPane(GeofenceTriageFragment.newInstance(false));
                        break;
                    }
                    String category = record.scheduleName;
                    if ("Away".equalsIgnoreCase(category)) {
                        nextItem = triageFragment.buildTemplateItem("Home");
                    } else if ("Sleep".equalsIgnoreCase(category)) {
                        nextItem = triageFragment.buildTemplateItem("Away");
                    }
                    triageFragment.openScheduleDetail(nextItem);
                    break;
                }
                default: {
                    CustomScheduleDaysFragment dayFragment = (CustomScheduleDaysFragment) hostFragment;
                    String scheduleType = record.scheduleName;
                    // In the custom flow the periods run Wake, Away, Home, Sleep, and back steps
                    // one earlier. Back from Wake closes the host. Back from Sleep goes to Away
                    // when the host is dirty and to Home otherwise.
                    if (!Preconditions.equalsSafe("Wake", scheduleType)) {
                        String scheduleType2 = record.scheduleName;
                        if (Preconditions.equalsSafe("Away", scheduleType2)) {
                            nextItem = dayFragment.findMenuItem("Wake");
                        } else if (Preconditions.equalsSafe("Home", scheduleType2)) {
                            nextItem = dayFragment.findMenuItem("Away");
                        } else if (Preconditions.equalsSafe("Sleep", scheduleType2)) {
                            if (dayFragment.isDirty) {
                                nextItem = dayFragment.findMenuItem("Away");
                            } else {
                                nextItem = dayFragment.findMenuItem("Home");
                            }
                        }
                        dayFragment.openScheduleDetail(nextItem, TransitionAnim.MAIN_MENU);
                        break;
                    }
                    dayFragment.close();
                    break;
                }
            }
            // True for the geofence and custom branches, false for the pass-through variants.
            return handled;
        }
        // With no controller, back counts as handled only when this instance is a
        // SplitConfirmationFragment.
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Logger2.debug("ql.e", "Thermostat: onCreate() invoked");
        // Only this first initState call asks for the edit event to be populated from the
        // thermostat.
        initState(savedInstanceState, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Delete mode takes priority over the custom-new menu. When neither applies, the inherited
        // menu is left as it is.
        if (this.isDeleteMode) {
            menu.clear();
            inflater.inflate(R.menu.fragment_schedule_delete_menu, menu);
            menu.findItem(R.id.settings_delete).getActionView().setOnClickListener(new ScheduleClickListener(this, 1));
        } else if (this.scheduleProvision == AutomationType.CUSTOM && this.editMode == EditMode.NEW) {
            menu.clear();
            inflater.inflate(R.menu.activity_create_schedule, menu);
            menu.findItem(R.id.menu_activity_create_schedule_cancel).getActionView().setOnClickListener(new ScheduleClickListener(this, 2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_timed_period, container, false);
        Logger2.debug("ql.e", "Thermostat: onCreateView() invoked");
        // Runs after onCreate has usually restored state already; in that case this call finds
        // stateRestored set and changes nothing.
        initState(savedInstanceState, false);
        // The shared model is set back to this fragment's own period whenever its view is built.
        if (this.editModel != null) {
            scheduleModel = this.editModel.startTime;
        }
        this.customLayoutAbove = (FrameLayout) view.findViewById(R.id.custom_layout_above);
        this.customLayoutBelow = (FrameLayout) view.findViewById(R.id.custom_layout_below);
        this.startTimeLabel = (LyricTextView) view.findViewById(R.id.start_time_chooser_label);
        this.startTimeChooserLayout = (ViewGroup) view.findViewById(R.id.start_time_chooser_layout);
        this.startTimeChooser = (LyricTextView) view.findViewById(R.id.start_time_chooser);
        this.startTimeChooser.setOnClickListener(this.startTimeListener);
        this.endTimeLabel = (LyricTextView) view.findViewById(R.id.end_time_chooser_label);
        this.endTimeChooserLayout = (ViewGroup) view.findViewById(R.id.end_time_chooser_layout);
        this.endTimeChooser = (LyricTextView) view.findViewById(R.id.end_time_chooser);
        this.endTimeChooser.setOnClickListener(this.endTimeListener);
        this.endTimeDivider = view.findViewById(R.id.end_time_divider);
        this.timePickerView = (LinearLayout) view.findViewById(R.id.fragment_edit_schedule_time_picker_view);
        scheduleContainerLayout = view.findViewById(R.id.schedule_container_layout);
        temperatureChooser = (TemperatureChooserLayout) view.findViewById(R.id.schedule_temp_chooser);
        this.tempChooserHeader = (LyricTextView) view.findViewById(R.id.temp_chooser_header);
        this.skipButton = (Button) view.findViewById(R.id.horizontal_button_previous);
        this.skipButton.setText(R.string.skip_text);
        this.skipButton.setOnClickListener(this.skipListener);
        // The skip button and the disable-period button start hidden. Only the geofence Sleep and
        // custom-new branches below show them.
        this.skipButton.setVisibility(View.GONE);
        this.customHeader = (LyricTextView) view.findViewById(R.id.custom_header);
        this.customHeaderDivider = view.findViewById(R.id.custom_header_divider);
        this.disablePeriodButton = (LyricTextView) view.findViewById(R.id.disable_period);
        this.disablePeriodButton.setVisibility(View.GONE);
        this.disablePeriodButton.setOnClickListener(new ScheduleClickListener(this, 0));
        Button nextButton = (Button) view.findViewById(R.id.horizontal_button_next);
        // Because && binds tighter than ||, Save is shown whenever editing an existing period, and
        // also for a new period that is neither geofence nor custom. For example, GEOFENCE with
        // NEW gives false || false, so the button reads Next; CUSTOM with EDIT gives true, so it
        // reads Save.
        if (!isGeofenceSchedule() && this.scheduleProvision != AutomationType.CUSTOM || this.editMode != EditMode.NEW) {
            nextButton.setText(R.string.save);
            TaggedEvent tagEvent = ThermostatEditEvent.getInstance();
            String scheduleOptionValue = ScheduleOptionValue.VIEW_SCHEDULE.toString();
            tagEvent.tags.put(ThermostatEventKey.START_STATE, scheduleOptionValue);
        } else {
            nextButton.setText(R.string.next);
            TaggedEvent tagEvent2 = ThermostatEditEvent.getInstance();
            String scheduleOptionValue2 = ScheduleOptionValue.DIY.toString();
            tagEvent2.tags.put(ThermostatEventKey.START_STATE, scheduleOptionValue2);
        }
        nextButton.setOnClickListener(this.nextListener);
        // Without a thermostat or a period, only the views and listeners are wired. The bus
        // subscription at the end still happens.
        if (this.thermostat != null && scheduleModel != null) {
            if (isGeofenceSchedule()) {
                this.timePickerView.setVisibility(View.GONE);
            }
            ScheduleRecord record = scheduleModel.source;
            String scheduleType = getString(R.string.schedule_create_schedule);
            String title = this.thermostat.name;
            ScheduleItem model = scheduleModel;
            if (model != null) {
                scheduleType = this.scheduleProvision == AutomationType.TIMED_EMEA ? scheduleModel.name
                        : AppHelper.getScheduleLabel(getContext(), record.scheduleName, record.displayName, scheduleType, this.thermostat.deviceType.getDeviceTypeValue());
                // The action-bar subtitle and the DAY tag use the item's repeat pattern; the title
                // is the schedule label.
                title = model.repeatPattern;
            }
            ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.DAY, title);
            ((BaseActivity) getActivity()).updateActionBar(scheduleType, title);
            Preconditions.setTitle(getContext(), scheduleType);
            AutomationType provisionType = this.scheduleProvision;
            if (provisionType == AutomationType.CUSTOM && this.editMode == EditMode.NEW) {
                String heading = getString(R.string.custom_period_heading, scheduleModel.source.scheduleName, scheduleModel.repeatPattern);
                this.customHeader.setVisibility(View.VISIBLE);
                this.customHeader.setText(heading);
                this.customHeaderDivider.setVisibility(View.VISIBLE);
                this.disablePeriodButton.setVisibility(View.VISIBLE);
            } else if (provisionType == AutomationType.TIMED_EMEA) {
                ListRowType listRowType = scheduleModel.type;
                ListRowType listRowType2 = ListRowType.HEADER;
                this.startTimeLabel.setText(R.string.edit_timed_emea_schedule_start_time);
                this.endTimeLabel.setText(R.string.edit_timed_emea_schedule_end_time);
                this.endTimeChooserLayout.setVisibility(View.VISIBLE);
                this.endTimeDivider.setVisibility(View.VISIBLE);
            } else {
                if (isGeofenceSchedule()) {
                    int labelResId;
                    // The header text is picked by period name. Names other than Away, Home and
                    // Sleep leave the header hidden.
                    if (isGeofenceSchedule()) {
                        String scheduleName = scheduleModel.source.scheduleName;
                        switch (scheduleName) {
                            case "Away":
                                labelResId = R.string.edit_away_new_geofence_schedule_title;
                                break;
                            case "Home":
                                labelResId = R.string.edit_home_new_geofence_schedule_title;
                                break;
                            case "Sleep":
                                labelResId = R.string.edit_sleep_new_geofence_schedule_title;
                                break;
                            default:
                                labelResId = -1;
                                break;
                        }
                    } else {
                        labelResId = -1;
                    }
                    if (labelResId != -1) {
                        this.tempChooserHeader.setVisibility(View.VISIBLE);
                        this.tempChooserHeader.setText(labelResId);
                    } else {
                        this.tempChooserHeader.setVisibility(View.GONE);
                    }
                }
                if ("Sleep".equalsIgnoreCase(scheduleModel.source.scheduleName) && isGeofenceSchedule()) {
                    this.startTimeLabel.setText(R.string.sleep_start);
                    this.endTimeLabel.setText(getString(R.string.sleep_end));
                    this.endTimeChooserLayout.setVisibility(View.VISIBLE);
                    this.endTimeDivider.setVisibility(View.VISIBLE);
                    this.timePickerView.setVisibility(View.VISIBLE);
                    // Sleep periods start from fixed default set points
                    if (scheduleModel.source.active) {
                        // Applied only when the stored Sleep period is active. These values then
                        // win over the stored set points further down, because those fill only
                        // null fields.
                        this.coolSetPoint = ProgressDialogs.getTemperatureLimit(this.thermostat.deviceType, this.thermostat.temperatureUnit, 82.0f);
                        this.heatSetPoint = ProgressDialogs.getTemperatureLimit(this.thermostat.deviceType, this.thermostat.temperatureUnit, 62.0f);
                    }
                    // Skip is offered only while creating a new geofence schedule.
                    if (this.editMode == EditMode.NEW) {
                        this.skipButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            LyricTime startTime = scheduleModel.source.startTime;
            if (startTime != null) {
                this.startTimeChooser.setText(startTime.toDisplayString());
            }
            ScheduleItem item = scheduleModel;
            LyricTime endTime = item.source.endTime;
            if (endTime != null) {
                // The end-time chooser is editable only when an end time exists and the item is
                // not active.
                this.endTimeChooser.setEnabled(!item.active);
                this.endTimeChooser.setText(endTime.toDisplayString());
            } else {
                this.endTimeChooser.setEnabled(false);
            }
            if (scheduleModel.source.timeSlots instanceof TemperatureSetPoints) {
                // The accessibility description joins each label with its displayed time, so it
                // must be set after both texts are final.
                this.startTimeChooserLayout.setContentDescription(this.startTimeLabel.getText().toString() + this.startTimeChooser.getText().toString());
                this.endTimeChooserLayout.setContentDescription(this.endTimeLabel.getText().toString() + this.endTimeChooser.getText().toString());
                if (this.heatSetPoint == null) {
                    this.heatSetPoint = ((TemperatureSetPoints) scheduleModel.source.timeSlots).heatSetPoint;
                }
                if (this.coolSetPoint == null) {
                    this.coolSetPoint = ((TemperatureSetPoints) scheduleModel.source.timeSlots).coolSetPoint;
                }
                ThermostatDevice device = this.thermostat;
                // Auto mode is offered to the chooser only when the thermostat's schedule list
                // contains ThermostatMode.Auto.
                temperatureChooser.applyTemperatures(this.heatSetPoint, this.coolSetPoint, device.heatHighSetpoint, device.heatBaseSetpoint, device.coolHighSetpoint, device.coolBaseSetpoint, device.systemMode, device.scheduleList.contains(ThermostatMode.Auto));
                temperatureChooser.setModeDescriptions(R.string.stat_view_heating, R.string.stat_view_cooling);
                // The stored set points are recorded as the before-values, so
                // recordSetPointChanges can compare against what the user ends with.
                ThermostatEditEvent.getInstance().coolSetPointBefore = ((TemperatureSetPoints) scheduleModel.source.timeSlots).coolSetPoint;
                ThermostatEditEvent.getInstance().heatSetPointBefore = ((TemperatureSetPoints) scheduleModel.source.timeSlots).heatSetPoint;
            } else {
                Logger2.warn("Something went wrong in handling schedule params");
            }
        }
        EventBus bus = EventBus.INSTANCE;
        // These subscriptions pair with the unsubscribes in onDestroyView, so events arrive only
        // while the view exists.
        bus.subscribe(ScheduleSuccess.class, this);
        bus.subscribe(LyricError.class, this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        EventBus bus = EventBus.INSTANCE;
        bus.unsubscribe(ScheduleSuccess.class, this);
        bus.unsubscribe(LyricError.class, this);
        ProgressDialogs.dismiss();
        View root = getView();
        // The shared static views are cleared only if they are still this view's own. A newer
        // instance that reassigned them keeps its references.
        if (root != null && temperatureChooser == root.findViewById(R.id.schedule_temp_chooser)) {
            temperatureChooser = null;
        }
        if (root != null && scheduleContainerLayout == root.findViewById(R.id.schedule_container_layout)) {
            scheduleContainerLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPostData(Object responseModel) {
        // The progress dialog is dismissed for any response. Only a ScheduleSuccess goes on to
        // notify the controller and close.
        ProgressDialogs.dismiss();
        if (responseModel instanceof ScheduleSuccess) {
            ScheduleController controller = this.scheduleController;
            if (controller != null) {
                // A saved period is reported through onScheduleApplied and a deleted one through
                // updateSchedule, each with the period's day items. With no controller the
                // fragment still closes.
                ScheduleRecord period = this.savedPeriod;
                if (period != null) {
                    List days = scheduleModel.items;
                    ((ModeCallback) controller).onScheduleApplied(period, days);
                    ScheduleEvent.getInstance();
                    ScheduleResponse.SWITCH_TO_SAVE.toString();
                } else {
                    ScheduleRecord removedPeriod = this.deletedPeriod;
                    if (removedPeriod != null) {
                        List days = scheduleModel.items;
                        ((ModeCallback) controller).updateSchedule(removedPeriod, days);
                        ScheduleEvent.getInstance();
                        ScheduleResponse.DELETED.toString();
                    }
                }
            }
            close();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A geofence period without location permission triggers the location-service check. Every
        // other case records location access as previously allowed on both analytics events.
        if (isGeofenceSchedule() && !PermissionUtils.hasLocationPermission()) {
            checkLocationServiceEnabled(new ScheduleDialogListener(this, 0));
        } else {
            ScheduleEvent.getInstance().setLocationAccessResponse(ScheduleResponse.PREVIOUSELY_ALLOWED.toString());
            CreateScheduleEvent.getInstance().setLocationAccessResponse(CreateScheduleValue.PREVIOUSLY_ALLOWED);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debug("ql.e", "Thermostat: onSaveInstanceState() invoked");
        // Writes the same keys restoreState reads. Clearing the flag lets the next initState
        // restore from this bundle.
        outState.putSerializable("EDIT_MODEL", this.editModel);
        outState.putString("DEVICE_ID", this.deviceId);
        this.stateRestored = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("ql.e", "Thermostat: onViewCreated() invoked");
        // A third initState call in the lifecycle. It does nothing once state has been restored,
        // but a thermostat still missing is looked up again here.
        initState(savedInstanceState, false);
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
