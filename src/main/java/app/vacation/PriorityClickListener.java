/*
 * Routes taps on the vacation schedule screen to one of two pickers by a fixed action code. Code 0
 * opens priority selection with request code 101, and every other code opens the fan mode picker
 * with request code 2. Both results come back through the fragment's onActivityResult, which tells
 * them apart by those codes.
 */
package app.vacation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.thermostat.model.FanMode;
import app.util.fan.CommonUtils;
import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;
import thermostat.ThermostatDevice;

import java.util.ArrayList;

public final class PriorityClickListener implements View.OnClickListener {
    public final int action;
    public final VacationScheduleFragment fragment;

    public PriorityClickListener(VacationScheduleFragment vacationScheduleFragment, int action) {
        this.action = action;
        this.fragment = vacationScheduleFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VacationScheduleFragment vacationScheduleFragment = this.fragment;
        String deviceName;
        switch (action) {
            default: {
                Context context = vacationScheduleFragment.getContext();
                deviceName = vacationScheduleFragment.device.name;
                // Rebuilds the FanMode from the string form of the tag the fragment stored on
                // fanText. Text that names no constant makes valueOf throw
                // IllegalArgumentException.
                FanMode fanMode = FanMode.valueOf(vacationScheduleFragment.fanText.getTag().toString());
                ThermostatDevice thermostatDevice = vacationScheduleFragment.device;
                vacationScheduleFragment.startActivityForResult(CommonUtils.buildFanModeIntent(context, deviceName, fanMode, thermostatDevice.programList, thermostatDevice.deviceInfo), 2);
                return;
            }
            // The fragment's priorityClick uses 0; its fanClick uses 1 and lands in default.
            case 0: {
                // The current priority travels as a nested bundle holding its API value and, when
                // present, a copy of the selected room ids.
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.granite.comfortsolution.presentation.priority.PRIORITY_TYPE", vacationScheduleFragment.state.priority.priorityLever.getApiValue());
                if (vacationScheduleFragment.state.priority.copyRoomIds() != null) {
                    bundle.putIntegerArrayList("com.honeywell.granite.comfortsolution.presentation.priority.SELECTED_ROOMS", new ArrayList<Integer>(vacationScheduleFragment.state.priority.copyRoomIds()));
                }
                Intent intent = new Intent((Context) vacationScheduleFragment.getActivity(), PrioritySelectionActivity.class);
                deviceName = vacationScheduleFragment.device.name;
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE", deviceName);
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY", bundle);
                intent.putExtra("deviceID", vacationScheduleFragment.deviceId6);
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY", "Vacation");
                vacationScheduleFragment.startActivityForResult(intent, 101);
            }
        }
    }
}
