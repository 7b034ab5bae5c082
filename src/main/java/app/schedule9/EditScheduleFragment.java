/*
 * Lets the user edit one schedule period's set points, fan mode and priority, on top of the shared
 * schedule edit screen. onCreateView loads the period's current values from the shared schedule
 * model into settings. It shows the fan row only when the thermostat has device info and the
 * priority row only when isFlyCatcherOrStorm holds, and wires both rows to ScheduleClickListener2.
 * Those listeners start picker activities, and their results come back through onActivityResult,
 * which updates fanText's tag and settings.priority. buildScheduleParams and logEditAction then
 * read those same two places, so they reflect the latest picker choices.
 */
package app.schedule9;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;


import app.model.SlotInfo;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics5.ControlValue;
import app.analytics5.PeriodKey;
import app.analytics5.SchedulePeriodEdit;

import app.schedule.convert.ThermostatPeriodModel;
import app.schedule.convert.ExtendedScheduleRequest;
import app.schedule4.ActionSheetItemClickListener;
import app.diy.flow2.ClickDispatcher;
import analytics2.CommonValue;
import app.analytics.device.AmplitudeEventBase;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.deviceflow.LogUtils;
import app.lyric.util.AppHelper;
import app.util.fan.CommonUtils;
import app.thermostat.model.FanMode;
import scheduling.model.TemperatureSetPoints;
import support.Preconditions;
import logging.Logger2;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import thermostat.ThermostatChecks;

public class EditScheduleFragment extends ScheduleEditFragment {

    public static final int DEFAULT_INDEX = 0;

    public final ActionSheetItemClickListener actionHandler = new ActionSheetItemClickListener(this, 6);
    /**
     * Type 0 opens the priority picker; type 1 falls into the listener's default branch, which
     * opens the fan mode picker.
     */
    public final ScheduleClickListener2 priorityClickListener = new ScheduleClickListener2(this, 0);
    public final ScheduleClickListener2 fanClickListener = new ScheduleClickListener2(this, 1);
    /**
     * Set from the shared model in onCreateView; onActivityResult replaces its priority, and
     * buildScheduleParams and logEditAction read it, so all of them depend on onCreateView having
     * run first.
     */
    public ThermostatPeriodModel settings;
    /**
     * The tag, not the text, holds the selected fan mode; buildScheduleParams, logEditAction and
     * the fan listener turn it back into a FanMode with FanMode.valueOf(tag.toString()).
     */
    public LyricTextView fanText;
    public LyricTextView priorityText;
    /**
     * Copied from preserveState only when the edit model is an ExtendedScheduleRequest; any other
     * model leaves it false.
     */
    public boolean isEditing;
    public boolean isAddNewPeriod;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Reads flags set in onCreateView: the custom item appears only when editing an existing
        // period, while new periods and non-edit mode get the superclass menu.
        if (isEditing && !isAddNewPeriod) {
            inflater.inflate(R.menu.fragment_edit_schedule, menu);
            MenuItem mi = menu.findItem(R.id.fragment_edit_schedule);

            View view = mi.getActionView();
            // Clicks on the item's action view reach this fragment through ClickDispatcher with
            // code 13.
            view.setOnClickListener(new ClickDispatcher(13, this));

        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires timeSlots to hold a ThermostatPeriodModel; any other type throws
        // ClassCastException.
        settings = (ThermostatPeriodModel) scheduleModel.source.timeSlots;

        if (editModel instanceof ExtendedScheduleRequest) {
            isEditing = ((ExtendedScheduleRequest) editModel).preserveState;
        }

        // getArguments() must be non-null here; a missing flag counts as an existing period.
        isAddNewPeriod = getArguments().getBoolean("IS_ADD_NEW_PERIOD", false);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        showCustomLayout(layoutInflater.inflate(R.layout.schedule_edit_fc, null));
        // fanText's tag is only set when this row is shown, and every later reader of the tag
        // checks the same hasDeviceInfo condition.
        view.findViewById(R.id.fan_layout).setVisibility(ThermostatChecks.hasDeviceInfo(thermostat) ? View.VISIBLE : View.GONE);
        fanText = (LyricTextView) view.findViewById(R.id.fan_text);
        if (ThermostatChecks.hasDeviceInfo(thermostat)) {
            fanText.setText(CommonUtils.getFanModeLabel(settings.fanMode));
            fanText.setTag(settings.fanMode);
            view.findViewById(R.id.fan_layout).setOnClickListener(fanClickListener);
        }

        priorityText = (LyricTextView) view.findViewById(R.id.priority_text);
        // The priority row and its border are shown or hidden together.
        if (ThermostatChecks.isFlyCatcherOrStorm(thermostat)) {
            priorityText.setText(settings.priority.priorityLever.getTitle());
            view.findViewById(R.id.priority_layout).setOnClickListener(priorityClickListener);
            view.findViewById(R.id.priority_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.priority_layout_border).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.priority_layout_border).setVisibility(View.GONE);
            view.findViewById(R.id.priority_layout).setVisibility(View.GONE);
        }

        if (isAddNewPeriod) {
            // For a new period the action bar shows the period's display name and repeat pattern,
            // and checkNotEmpty is then applied to that name.
            String periodName = scheduleModel.source.displayName;
            ((BaseActivity) getActivity()).updateActionBar(periodName, scheduleModel.repeatPattern);
            Preconditions.checkNotEmpty(getContext(), periodName);
        }

        return view;
    }

    @Override
    public final TemperatureSetPoints buildScheduleParams() {
        // Starts from a new model, so any field not assigned below keeps that model's default.
        ThermostatPeriodModel scheduleParams = new ThermostatPeriodModel();

        // Set points are copied only while the chooser is visible, and a null chooser value falls
        // back to the loaded value. For example, if the chooser returns only a heat value, the
        // cool set point stays settings.coolSetPoint.
        if (temperatureChooser.getVisibility() == View.VISIBLE) {
            scheduleParams.coolSetPoint = temperatureChooser.getCoolTemp() != null ? temperatureChooser.getCoolTemp() : settings.coolSetPoint;
            scheduleParams.heatSetPoint = temperatureChooser.getHeatTemp() != null ? temperatureChooser.getHeatTemp() : settings.heatSetPoint;
        }

        if (ThermostatChecks.hasDeviceInfo(thermostat)) {
            // valueOf needs the tag's string to equal a FanMode constant name; any other string
            // throws IllegalArgumentException.
            scheduleParams.fanMode = FanMode.valueOf(fanText.getTag().toString());
        }


        // Either the loaded priority or the one most recently returned by the priority picker.
        scheduleParams.priority = settings.priority;
        return scheduleParams;
    }

    @Override
    public final void logEditAction(ControlValue value) {
        // Each block below adds user properties to the shared SchedulePeriodEdit event, and the
        // superclass call then runs with them in place. A JSONException from any put outside the
        // inner try is rethrown unchecked.
        try {
            if (ThermostatChecks.hasDeviceInfo(thermostat)) {
                AmplitudeEventBase event = SchedulePeriodEdit.INSTANCE;
                FanMode fanMode = FanMode.valueOf(fanText.getTag().toString());
                if (fanMode != null) {
                    String fanModeValue;
                    // Maps each fan mode to its analytics value; any mode not listed is logged as
                    // not applicable.
                    switch (fanMode) {
                        case Auto:
                            fanModeValue = ControlValue.MODE_AUTO.toString();
                            break;
                        case Circulate:
                            fanModeValue = ControlValue.MODE_CIRCULATE.toString();
                            break;
                        case On:
                            fanModeValue = ControlValue.MODE_ON.toString();
                            break;
                        case FollowSchedule:
                            fanModeValue = ControlValue.MODE_SCHEDULE.toString();
                            break;
                        default:
                            fanModeValue = CommonValue.NOT_APPLICABLE.toString();
                            break;
                    }
                    event.userProperties.put(PeriodKey.FAN_MODE.toString(), fanModeValue);
                }
            }

            if (ThermostatChecks.isFlyCatcherOrStorm(thermostat)) {
                AmplitudeEventBase event = SchedulePeriodEdit.INSTANCE;
                PriorityLever priorityLever = settings.priority.priorityLever;
                if (priorityLever != null) {
                    String priorityType;
                    switch (priorityLever) {
                        case PICK_ROOMS:
                            priorityType = ControlValue.PRIORITY_PICK.toString();
                            break;
                        case FOLLOW_ME:
                            priorityType = ControlValue.PRIORITY_ACTIVE.toString();
                            break;
                        default:
                            // A lever other than PICK_ROOMS or FOLLOW_ME throws instead of
                            // logging.
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    event.userProperties.put(PeriodKey.PRIORITY_TYPE.toString(), priorityType);
                }
                PriorityLeverSelection priority = settings.priority;
                // The room count is recorded only for PICK_ROOMS, as a string; for example, three
                // selected rooms logs "3".
                if (PriorityLever.PICK_ROOMS == priority.priorityLever) {
                    int size = priority.copyRoomIds().size();
                    try {
                        event.userProperties.put(PeriodKey.SELECTED_ROOMS.toString(), String.valueOf(size));
                    } catch (JSONException e) {
                        // This failure is logged and swallowed, so the superclass logging still
                        // runs.
                        LogUtils.logException(e, new StringBuilder("toJson():"), e);
                    }
                }
            }
            super.logEditAction(value);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }


    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Result of the fan mode picker started by ScheduleClickListener2: a serialized
            // SlotInfo whose key names a FanMode.
            case 2: {
                if (data != null) {
                    //Get the bundle
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        final SlotInfo currentSelectedItem = (SlotInfo) bundle.getSerializable("KEY_RESULT");

                        if (currentSelectedItem != null) {
                            FanMode fanMode = FanMode.valueOf(currentSelectedItem.key);
                            Logger2.info("Fan mode for scheduling is " + fanMode.name());
                            // The tag and the label are updated together, so the label matches the
                            // mode that buildScheduleParams will read.
                            fanText.setTag(fanMode);
                            fanText.setText(CommonUtils.getFanModeLabel(fanMode));

                        } else {
                            Logger2.error("Something went wrong - current selected item seem to be null");
                        }
                    } else {
                        Logger2.error("Something went wrong - bundle seems to be null");
                    }
                } else {
                    Logger2.error("Something went wrong - data is null");
                }
                break;
            }
            // Result of the priority picker started with request code 101; the returned bundle
            // carries the lever type and, optionally, the room ids.
            case 101: {  // for priority selection
                Bundle bundle = data.getBundleExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY");
                if (bundle != null && settings != null) {
                    // Replaces the whole selection rather than editing it. When no room list comes
                    // back, the room ids stay as the PriorityLeverSelection constructor leaves
                    // them.
                    settings.priority = new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(bundle.getString("com.honeywell.granite.comfortsolution.presentation.priority.PRIORITY_TYPE")));
                    ArrayList<Integer> selectedRooms = bundle.getIntegerArrayList("com.honeywell.granite.comfortsolution.presentation.priority.SELECTED_ROOMS");
                    if (selectedRooms != null) {
                        settings.priority.setRoomIds(new ArrayList<>(selectedRooms));
                    }

                    // The label is refreshed from the new lever's title.
                    priorityText.setText(settings.priority.priorityLever.getTitle());
                } else {
                    Logger2.error("Something went wrong - current selected item seem to be null");
                }
            }

        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is not checked at runtime, so the original checked exception propagates
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
