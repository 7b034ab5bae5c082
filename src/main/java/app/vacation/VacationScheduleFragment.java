/*
 * Extends the vacation settings screen with a fan mode row and, for some devices, a priority row.
 * onCreateView lets the base load the pending change first, then takes that change's model as
 * state or starts a fresh one. Picker results arrive in onActivityResult: a priority result
 * replaces state's selection, and a fan result goes into draftState. The base's onBackPressed
 * sends what getTemperatureSetpoints returns, so the draft becomes the saved model.
 */
package app.vacation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.SlotInfo;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.schedule.convert.ThermostatPeriodModel;
import app.thermostat.model.FanMode;
import app.util.fan.CommonUtils;
import app.lyric.util.AppHelper;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import logging.Logger2;
import scheduling.model.TemperatureSetPoints;

import java.util.ArrayList;
import java.util.Arrays;
import thermostat.ThermostatChecks;

/**
 * Vacation settings fragment with additional fan mode and priority settings.
 *
 * @see VacationSettingsFragment
 */
public class VacationScheduleFragment extends VacationSettingsFragment {

    /**
     * These three keys match the strings PriorityClickListener writes into the priority picker
     * intent.
     */
    private final static String TITLE = "com.honeywell.granite.comfortsolution.presentation.priority." +
            "PRIORITY_TYPE";
    private final static String SELECTED_ROOMS = "com.honeywell.granite.comfortsolution.presentation" +
            ".priority.SELECTED_ROOMS";
    public static final String CURRENT_PRIORITY_KEY = "com.honeywell.granite.comfortsolution" +
            ".presentation.priority.CURRENT_PRIORITY";
    /**
     * Request codes for the fan picker (2) and the priority picker (101), the same values
     * PriorityClickListener passes.
     */
    private static final int REQUEST_CODE = 2;
    private static final int PRIORITY_REQUEST_CODE = 101;

    public String deviceId6;
    /**
     * Model taken from the pending change or created empty; its fan mode seeds the draft once.
     */
    public ThermostatPeriodModel state;
    public LyricTextView fanText;
    public LyricTextView priorityText;
    /**
     * Created lazily by getTemperatureSetpoints and returned by it, so a fan mode picked here is
     * what gets saved.
     */
    public ThermostatPeriodModel draftState;

    @Override
    public final TemperatureSetPoints getTemperatureSetpoints() {
        // The draft is built once and then returned on every call. Its setpoints and priority are
        // taken again on each call, so choices made after a fan pick still reach it.
        if (draftState == null) {
            draftState = new ThermostatPeriodModel();
            draftState.fanMode = state.fanMode;
        }
        TemperatureSetPoints setPoints = super.getTemperatureSetpoints();
        draftState.coolSetPoint = setPoints.coolSetPoint;
        draftState.heatSetPoint = setPoints.heatSetPoint;
        // The draft shares the same selection object as state rather than a copy.
        draftState.priority = state.priority;
        return draftState;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A priority result needs request 101 with RESULT_OK. A cancelled result or any other code
        // falls to the fan branch, which ignores everything except code 2 with RESULT_OK.
        final boolean priorityChangedRequest = requestCode == PRIORITY_REQUEST_CODE && resultCode == Activity.RESULT_OK;
        if (priorityChangedRequest) {
            final Bundle bundleExtra = data.getBundleExtra(CURRENT_PRIORITY_KEY);
            if (bundleExtra != null && state != null) {
                // Replaces state's selection with a new one, and the draft picks it up on its next
                // getTemperatureSetpoints call.
                state.priority =
                        new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(bundleExtra.getString(TITLE)));
                final ArrayList<Integer> selectedRooms = bundleExtra.getIntegerArrayList(SELECTED_ROOMS);
                if (selectedRooms != null) {
                    state.priority.setRoomIds(new ArrayList<>(selectedRooms));
                }
                priorityText.setText(state.priority.priorityLever.getTitle());
                // Returning here skips the error log, which is reached only when the bundle or
                // state is null.
                return;
            }
            Logger2.error("Something went wrong - current selected item seem to be null");
        } else {
            final boolean fan = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK;
            if (fan) {
                if (data != null && data.getExtras() != null) {
                    // The result's key must name a FanMode constant, or valueOf throws
                    // IllegalArgumentException.
                    final SlotInfo serializable = (SlotInfo) data.getExtras().getSerializable("KEY_RESULT");
                    if (serializable != null) {
                        final FanMode fanMode = FanMode.valueOf(serializable.key);
                        Logger2.info("Fan mode for scheduling is " + fanMode.name());

                        // With no draft yet, getTemperatureSetpoints creates one filled from the
                        // chooser and state, and the picked mode then overrides its fan mode.
                        if (draftState == null) {
                            draftState = (ThermostatPeriodModel) getTemperatureSetpoints();
                        }
                        draftState.fanMode = fanMode;

                        fanText.setText(CommonUtils.getFanModeLabel(fanMode));
                        // PriorityClickListener reads this tag to pass the current mode to the
                        // picker on the next tap.
                        fanText.setTag(fanMode);
                        return;
                    }
                    Logger2.error("Something went wrong - current selected item seem to be null");
                    return;
                }
                Logger2.error("Something went wrong - data/bundle seems to be null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base builds the views, sets device and loads pendingChange from the device status,
        // so it must run before state is taken from that change.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //noinspection ConstantConditions
        state = pendingChange != null && pendingChange.model != null ?
                ((ThermostatPeriodModel) pendingChange.model) : new ThermostatPeriodModel();

        deviceId6 = getArguments().getString(DEVICE_ID);

        // Setup the fan settings
        final View fanCustom = LayoutInflater.from(getContext()).inflate(R.layout.schedule_edit_fc, null);
        // The fan row goes below the chooser and the slot above stays hidden. The lower slot is
        // hidden too if inflation returns nothing.
        customLayoutAbove.setVisibility(View.GONE);
        if (fanCustom != null) {
            customLayoutBelow.addView(fanCustom);
            customLayoutBelow.setVisibility(View.VISIBLE);
        } else {
            customLayoutBelow.setVisibility(View.GONE);
        }
        temperatureChooser.setVisibility(View.VISIBLE);

        // Get the fan setting view.
        //noinspection ConstantConditions
        view.findViewById(R.id.fan_layout).setVisibility(ThermostatChecks.hasDeviceInfo(device) ? View.VISIBLE
                : View.GONE);
        fanText = view.findViewById(R.id.fan_text);

        // Get the priority settings view.
        priorityText = view.findViewById(R.id.priority_text);

        // Without device info the fan row stays hidden and gets no click listener, so the fan
        // picker never reads an unset tag.
        if (ThermostatChecks.hasDeviceInfo(device)) {
            fanText.setText(CommonUtils.getFanModeLabel(state.fanMode));
            fanText.setTag(state.fanMode);
            view.findViewById(R.id.fan_layout).setOnClickListener(fanClick);
        }

        // The priority row appears only for devices that pass isFlyCatcherOrStorm; other devices
        // hide the row and its border.
        if (ThermostatChecks.isFlyCatcherOrStorm(device)) {
            // An empty room list defaults to a one-element list holding the program file's room
            // id.
            if (state.priority.copyRoomIds().isEmpty()) {
                state.priority.setRoomIds(
                        Arrays.asList(device.programFile.roomId));
                Logger2.info("Priority received null, Assigned Selected Rooms priority");
            }
            priorityText.setText(state.priority.priorityLever.getTitle());
            view.findViewById(R.id.priority_layout).setOnClickListener(priorityClick);
            view.findViewById(R.id.priority_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.priority_layout_border).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.priority_layout_border).setVisibility(View.GONE);
            view.findViewById(R.id.priority_layout).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Action codes 0 and 1 select the priority and fan branches in PriorityClickListener.
     */
    public final PriorityClickListener priorityClick = new PriorityClickListener(this, 0);
    public final PriorityClickListener fanClick = new PriorityClickListener(this, 1);

    /**
     * Android recreates fragments through a public no-argument constructor, so startup data must
     * come from arguments.
     */
    public VacationScheduleFragment() {
        // Required mandatory constructor
    }
}
