/*
 * Handles clicks on the period edit screen's priority and fan rows, choosing the action by the
 * type passed in. Type 0 packs the current priority lever and room ids into a bundle and starts
 * PrioritySelectionActivity with request code 101. Any other type builds a fan mode picker intent
 * from the thermostat's program list and device info and starts it with request code 2. Both
 * results return to EditScheduleFragment.onActivityResult, and both launches label the picker
 * using the static scheduleModel.
 */
package app.schedule9;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;

import java.util.ArrayList;

import app.lyric.util.AppHelper;
import schedule5.ScheduleRecord;
import app.thermostat.model.FanMode;
import app.util.fan.CommonUtils;
import thermostat.ThermostatDevice;

public final class ScheduleClickListener2 implements View.OnClickListener {
    /**
     * Only 0 is matched explicitly; all other values open the fan mode picker.
     */
    public final int type;
    public final EditScheduleFragment fragment;

    public ScheduleClickListener2(EditScheduleFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Although default is listed first, it only catches values other than 0, so type 1
            // lands here.
            default: {
                EditScheduleFragment fragment = this.fragment;
                Context context = fragment.getContext();
                int defaultIndex = EditScheduleFragment.DEFAULT_INDEX;
                Context labelContext = fragment.getContext();
                ScheduleRecord sr = ScheduleEditFragment.scheduleModel.source;
                String sn = sr.scheduleName;
                String dn = sr.displayName;
                // The display name is passed for both of the last two label arguments.
                String scheduleLabel = AppHelper.getScheduleLabel(labelContext, sn, dn, dn, fragment.thermostat.deviceType.getDeviceTypeValue());
                // Reads the current mode from the fan label's tag, which onCreateView sets only
                // when this listener is attached.
                FanMode fanMode = FanMode.valueOf(fragment.fanText.getTag().toString());
                ThermostatDevice param = fragment.thermostat;
                fragment.startActivityForResult(CommonUtils.buildFanModeIntent(context, scheduleLabel, fanMode, param.programList, param.deviceInfo), 2);
                break;
            }
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.granite.comfortsolution.presentation.priority.PRIORITY_TYPE", this.fragment.settings.priority.priorityLever.getApiValue());
                // Room ids are copied into an ArrayList because putIntegerArrayList accepts only
                // that type; a null copy leaves the key out.
                if (this.fragment.settings.priority.copyRoomIds() != null) {
                    bundle.putIntegerArrayList("com.honeywell.granite.comfortsolution.presentation.priority.SELECTED_ROOMS", new ArrayList(this.fragment.settings.priority.copyRoomIds()));
                }

                Intent intent = new Intent(this.fragment.getActivity(), PrioritySelectionActivity.class);
                // The subtitle uses the same schedule label as the fan picker.
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE", AppHelper.getScheduleLabel(this.fragment.getContext(), ScheduleEditFragment.scheduleModel.source.scheduleName, ScheduleEditFragment.scheduleModel.source.displayName, ScheduleEditFragment.scheduleModel.source.displayName, this.fragment.thermostat.deviceType.getDeviceTypeValue()));
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY", bundle);
                intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY", ScheduleEditFragment.scheduleModel.source.scheduleName);
                // Request code 101 matches the priority branch of
                // EditScheduleFragment.onActivityResult.
                this.fragment.startActivityForResult(intent, 101);
            }
        }
    }
}
