/*
 * Shows the screen where a user picks how a new timed schedule repeats, records that choice for
 * analytics and moves on to the next screen. newInstance stores two flags in the argument bundle,
 * and onCreateView reads them back before wiring the three buttons to their click listeners. Each
 * listener calls createScheduleFromTemplate with its own flags. That method reads the current
 * device and the timed-hold builder from DeviceRegistry, then opens the custom-days or triage
 * screen, or shows a toast when no template can be built.
 */
package app.schedule11;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics5.ScheduleTypeEvent;
import app.analytics5.ScheduleAttribute;
import app.analytics5.ScheduleOption;

import app.analytics6.TaggedEvent;

import app.card.SortableCard;

import app.event.rebate.CommonResponse;

import app.geofence10.BaseLocationFragment;

import app.schedule13.ScheduleBuilder;

import app.thermostat.events.ScheduleActionKey;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.ScheduleEvent;

import app.deviceflow.LogUtils;

import customschedule.CustomScheduleDaysFragment;

import devicecache.DeviceRegistry;

import org.json.JSONException;

import schedule5.ScheduleType;

import support.Preconditions;

import thermostat.ThermostatDevice;

import ui.navigation.PaneListener;

import logging.Logger2;

public class CreateTimeScheduleFragment extends BaseLocationFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Indexes 0, 1 and 2 select every day, weekdays plus weekend, and custom days; the fragment is
     * passed in so the listener can call back into it.
     */
    public final CreateTimeClickListener everyDayClickListener = new CreateTimeClickListener(this, 0);

    public final CreateTimeClickListener weekendWeekdayClickListener = new CreateTimeClickListener(this, 1);

    public final CreateTimeClickListener customClickListener = new CreateTimeClickListener(this, 2);

    public boolean isDevicePairingEnabled;

    /**
     * Set only by newInstance and returned by isAddToBackStack; it is held on the field, not in
     * the argument bundle.
     */
    public boolean addToBackStack;

    public boolean noScheduleFlow;

    /**
     * The other two flags go into the arguments so onCreateView can read them. For example,
     * newInstance(true, false, true) adds the screen to the back stack, keeps the action bar
     * update and sends triage navigation through updateDetailPane.
     */
    public static CreateTimeScheduleFragment newInstance(boolean addToBackStack, boolean noScheduleFlow, boolean isDevicePairingEnabled) {
        CreateTimeScheduleFragment scheduleCreateFragment = new CreateTimeScheduleFragment();
        scheduleCreateFragment.addToBackStack = addToBackStack;
        Bundle bundle = new Bundle();
        bundle.putBoolean("NO_SCHEDULE_FLOW", noScheduleFlow);
        bundle.putBoolean("IS_DEVICE_PAIRING_ENABLED", isDevicePairingEnabled);
        scheduleCreateFragment.setArguments(bundle);
        return scheduleCreateFragment;
    }

    /**
     * The analytics event is filled before navigation. The previous schedule type comes from the
     * current device when there is one, and the type is always Timed. The weekly routine is
     * custom, weekend or every day, and custom wins when both flags are set.
     */
    public final void createScheduleFromTemplate(boolean isWeekend, boolean isCustom) {
        try {
            ScheduleTypeEvent event = ScheduleTypeEvent.INSTANCE;
            event.updateSuperProperties();
            SortableCard currentDevice = (SortableCard) DeviceRegistry.instance.receiver;
            if (currentDevice != null) {
                event.setPreviousScheduleType(((ThermostatDevice) currentDevice).triggerState);
            }
            event.setScheduleType(ScheduleType.Timed);
            String yes = CommonResponse.YES.toString();
            if (yes != null) {
                // The default-schedule property sits outside the inner try, so a JSONException
                // from it reaches the outer catch and is rethrown unchecked.
                event.userProperties.put(ScheduleAttribute.DEFAULT_SCHEDULE.toString(), yes);
            }
            try {
                event.userProperties.put(ScheduleAttribute.WEEKLY_ROUTINE.toString(), isCustom ? ScheduleOption.CUSTOM_DAYS.toString() : isWeekend ? ScheduleOption.WEEK_END.toString() : ScheduleOption.EVERYDAY.toString());
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
            ScheduleBuilder builder = DeviceRegistry.instance.store2.getTimedHoldInfo();
            // Navigation happens only when a timed-hold builder exists and builds a schedule for
            // the chosen routine; a null builder or a null schedule ends in the toast. Custom goes
            // to the custom-days pane. Otherwise the triage screen goes through onFragmentSelected
            // without pairing, and through updateDetailPane with pairing.
            if ((builder != null ? builder.buildSchedule(isWeekend) : null) != null) {
                if (isCustom) {
                    ((BaseActivity) getActivity()).updateDetailPane(CustomScheduleDaysFragment.INSTANCE);
                } else if (!this.isDevicePairingEnabled) {
                    ((PaneListener) getActivity()).onFragmentSelected(CreateScheduleTriageFragment.newInstance(isWeekend, this.isDevicePairingEnabled, null));
                } else {
                    ((BaseActivity) getActivity()).updateDetailPane(CreateScheduleTriageFragment.newInstance(isWeekend, this.isDevicePairingEnabled, null));
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.schedule_no_template), Toast.LENGTH_SHORT).show();
            }
            TaggedEvent scheduleEvent = ScheduleEvent.getInstance();
            // Custom calls arrive with isWeekend false, so they are tagged the same as every day.
            if (isWeekend) {
                scheduleEvent.tags.put(ScheduleActionKey.ROUTINE_SELECTION, ScheduleResponse.WEEKDAYS_WEEKEND.toString());
            } else {
                scheduleEvent.tags.put(ScheduleActionKey.ROUTINE_SELECTION, ScheduleResponse.EVERY_DAY_THE_SAME.toString());
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean isAddToBackStack() {
        return this.addToBackStack;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the fields keep their false defaults.
        if (getArguments() != null) {
            this.noScheduleFlow = getArguments().getBoolean("NO_SCHEDULE_FLOW");
            this.isDevicePairingEnabled = getArguments().getBoolean("IS_DEVICE_PAIRING_ENABLED", false);
        }
        ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // In the no-schedule flow the create-schedule header and the schedule subtitle are not
        // pushed to the action bar.
        if (!this.noScheduleFlow) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_create_new_schedule_header), getString(R.string.schedule));
        }
        View inflate = inflater.inflate(R.layout.fragment_create_time_schedule, container, false);
        ((Button) inflate.findViewById(R.id.schedule_time_everySchedule_button)).setOnClickListener(this.everyDayClickListener);
        ((Button) inflate.findViewById(R.id.schedule_time_weekend_and_weekdays_button)).setOnClickListener(this.weekendWeekdayClickListener);
        View customButton = (Button) inflate.findViewById(R.id.schedule_time_custom_button);
        customButton.setOnClickListener(this.customClickListener);
        // The custom button is shown only for EVRILIX devices and stays hidden when there is no
        // current device.
        SortableCard thermostatDevice = (ThermostatDevice) ((SortableCard) DeviceRegistry.instance.receiver);
        if (thermostatDevice != null && DeviceType2.EVRILIX == thermostatDevice.deviceType) {
            customButton.setVisibility(View.VISIBLE);
        } else {
            customButton.setVisibility(View.GONE);
        }
        HeaderLayout headerLayout = (HeaderLayout) inflate.findViewById(R.id.schedule_header_text);
        headerLayout.setHeaderText(getString(R.string.schedule_create_header_title));
        headerLayout.setSubHeaderText(getString(R.string.schedule_create_header_subtitle));
        headerLayout.enableHeaderView(true, true, false);
        // Runs on every view creation, not only the first one.
        CreateScheduleEvent.getInstance().markTimestamp();
        return inflate;
    }

    @Override
    public final void onResume() {
        Logger2.log("b", "onResume");
        super.onResume();
        // Screen tracking is skipped when there is no current device.
        SortableCard currentDevice = (SortableCard) DeviceRegistry.instance.receiver;
        if (currentDevice != null) {
            // The tracked screen name is the create-schedule string followed directly by the
            // device name, with no separator added here.
            Preconditions.trackScreen(getContext(), getString(R.string.schedule_create_schedule) + ((ThermostatDevice) currentDevice).name);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
