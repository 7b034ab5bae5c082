package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.honeywell.android.lyric.R;

import org.json.JSONException;

import java.util.ArrayList;

import app.analytics5.DhwModeChange;
import app.analytics5.DhwModeKey;
import app.callbacks.ResultListener;
import app.callbacks.SharedServiceHolder;
import app.deviceflow.LogUtils;
import app.dhw.DhwSettings;
import app.dispatch2.ClickDispatcher;
import app.error.HasReadableName;
import app.geofence10.BaseLocationFragment;
import app.lyric.util.AppHelper;
import app.model.SlotInfo;
import app.model3.HoldType;
import app.schedule4.ActionSheetItemClickListener;
import app.ui.progress.ProgressDialogs;
import device.api.ServiceSelector;
import devicecache.DeviceRegistry;
import dhw.DhwModeAction;
import dhw.DhwStatusPresenter;
import schedule2.DhwMode;
import schedule2.HeatMode;
import schedule2.ModeOption;
import schedule2.ToggleState;
import thermostat.ThermostatDevice;
import ui.navigation.DismissableFragment;

/**
 * Hot water (DHW) mode screen: shows the mode the hot water is in and its status line, lets the
 * user pick another mode (the action sheet screen on phones, a list dialog on tablets) and opens
 * the DHW schedule. The hot water device is the zone of the thermostat in DEVICE_ID (as the card
 * factory passes it), else the DhwSettings in SharedServiceHolder, as for the other DHW screens.
 */
public class DhwModeFragment extends DismissableFragment implements ResultListener {
    public DhwSettings dhwSettings;
    /** The modes offered, in the order the action sheet and the dialog list them. */
    public ArrayList<DhwMode> modes = new ArrayList<>();
    /** One row per entry of modes, same order. */
    public ArrayList<ModeOption> options = new ArrayList<>();
    /** The mode shown as picked: the one in force, until the user picks another. */
    public DhwMode selectedMode;
    /** The mode the device last reported, for the change event's old value. */
    public DhwMode currentMode;
    public AlertDialog modeDialog;
    public ImageView modeIcon;
    public TextView modeText;
    public TextView statusText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The card factory passes the thermostat's id (DEVICE_ID): its hot water is the one shown.
        // Without it, the hot water card selected last (SharedServiceHolder) is used.
        Bundle arguments = getArguments();
        String deviceId = arguments != null ? arguments.getString("DEVICE_ID") : null;
        Object device = deviceId != null ? DeviceRegistry.instance.getDevice(deviceId) : null;
        if (device instanceof ThermostatDevice && ((ThermostatDevice) device).zoneConfig != null) {
            this.dhwSettings = ((ThermostatDevice) device).zoneConfig;
        } else {
            this.dhwSettings = (DhwSettings) SharedServiceHolder.instance.receiver;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_dhw_mode, container, false);
        this.modeIcon = view.findViewById(R.id.dhw_mode_icon);
        this.modeText = view.findViewById(R.id.dhw_mode_text);
        this.statusText = view.findViewById(R.id.dhw_mode_status);
        View modeRow = view.findViewById(R.id.dhw_mode_row);
        if (AppHelper.isTablet()) {
            modeRow.setOnClickListener(v -> showModeDialog());
        } else {
            // Opens the action sheet screen; its pick comes back in onActivityResult (code 10).
            modeRow.setOnClickListener(new ClickDispatcher(19, this));
        }
        view.findViewById(R.id.dhw_mode_schedule).setOnClickListener(new app.tasks2.ClickDispatcher(this, 1));
        refreshViews();
        return view;
    }

    /**
     * Rebuilds the mode list from what the device reports and shows the picked mode. A temporary
     * hold (boost) offers to resume the schedule in place of following it.
     */
    public final void refreshViews() {
        // Before the device has reported its hot water mode and state, it counts as following the schedule.
        HeatMode status = this.dhwSettings.mode != null && this.dhwSettings.state != null
                ? DhwStatusPresenter.computeDhwStatus(this.dhwSettings) : HeatMode.FOLLOWING_SCHEDULE;
        switch (ScheduleSwitchMap.$SwitchMap$dhw$DhwModeStatus[status.ordinal()]) {
            case 1:
                this.currentMode = DhwMode.ALWAYS_ON;
                break;
            case 2:
                this.currentMode = DhwMode.ALWAYS_OFF;
                break;
            case 4:
            case 7:
                this.currentMode = DhwMode.RESUME_SCHEDULE;
                break;
            default:
                this.currentMode = DhwMode.FOLLOW_SCHEDULE;
                break;
        }
        this.selectedMode = this.currentMode;
        this.modes.clear();
        this.modes.add(this.currentMode == DhwMode.RESUME_SCHEDULE ? DhwMode.RESUME_SCHEDULE : DhwMode.FOLLOW_SCHEDULE);
        this.modes.add(DhwMode.ALWAYS_ON);
        this.modes.add(DhwMode.ALWAYS_OFF);
        this.options.clear();
        for (DhwMode mode : this.modes) {
            this.options.add(new ModeOption(getString(mode.getVisibleTextId()), mode.getAction()));
        }
        if (this.modeText == null) {
            return;
        }
        this.modeText.setText(this.selectedMode.getVisibleTextId());
        switch (this.selectedMode) {
            case ALWAYS_ON:
                this.modeIcon.setImageResource(R.drawable.ic_icn_always_on);
                break;
            case ALWAYS_OFF:
                this.modeIcon.setImageResource(R.drawable.ic_icn_always_off);
                break;
            default:
                this.modeIcon.setImageResource(R.drawable.ic_icn_follow_schedule);
                break;
        }
        this.statusText.setText(DhwStatusPresenter.getStatusText(requireContext(), status, this.dhwSettings));
    }

    /** The tablet's mode picker: a list of options (a pick applies and sends it) and a save button. */
    public final void showModeDialog() {
        Context context = requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dhw_mode, null);
        ListView list = view.findViewById(R.id.dhw_mode_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, this.options));
        list.setItemChecked(this.modes.indexOf(this.selectedMode), true);
        list.setOnItemClickListener(new ActionSheetItemClickListener(this, 1));
        view.findViewById(R.id.dhw_mode_save).setOnClickListener(new app.tasks2.ClickDispatcher(this, 0));
        this.modeDialog = new AlertDialog.Builder(context).setTitle(R.string.str_mode_title).setView(view).create();
        this.modeDialog.show();
    }

    /** Picks the mode that asks for action; save sends it to the device at once. */
    public final void applySelection(DhwModeAction action, boolean save) {
        switch (ScheduleSwitchMap.$SwitchMap$dhw$DhwModeAction[action.ordinal()]) {
            case 2:
                this.selectedMode = DhwMode.RESUME_SCHEDULE;
                break;
            case 3:
                this.selectedMode = DhwMode.ALWAYS_ON;
                break;
            case 4:
                this.selectedMode = DhwMode.ALWAYS_OFF;
                break;
            default:
                this.selectedMode = DhwMode.FOLLOW_SCHEDULE;
                break;
        }
        if (save) {
            saveSelectedMode();
        }
    }

    /**
     * Sends the picked mode as the hot water system switch, through the service of the
     * thermostat that the hot water belongs to. Nothing is sent when it is the mode in force.
     */
    public final void saveSelectedMode() {
        if (this.selectedMode == this.currentMode) {
            return;
        }
        ProgressDialogs.show(getContext(), getString(R.string.str_mode_title), true);
        ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.dhwSettings.deviceId);
        ServiceSelector.instance.getServiceFor(thermostat.deviceType).createRequest(
                this.dhwSettings.category.locationId, this.dhwSettings.deviceId,
                this.selectedMode.getAction().name(), this);
    }

    /** The device took the new mode: keep it locally, report the change, refresh. */
    @Override
    public void onResult(HasReadableName result) {
        ProgressDialogs.dismiss();
        DhwModeChange event = DhwModeChange.INSTANCE;
        event.putDeviceInfo(this.dhwSettings.getDeviceName(), this.dhwSettings.deviceType.getValue());
        try {
            event.userProperties.put(DhwModeKey.DHW_MODE.toString(), AppHelper.getContext().getString(this.selectedMode.getVisibleTextId()));
            event.userProperties.put(DhwModeKey.OLD_DHW_MODE.toString(), AppHelper.getContext().getString(this.currentMode.getVisibleTextId()));
        } catch (JSONException ex) {
            LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
        }
        event.trackEventWithProperties(event.userProperties);
        switch (this.selectedMode) {
            case ALWAYS_ON:
                this.dhwSettings.mode = HoldType.PermanentHold;
                this.dhwSettings.state = ToggleState.On;
                break;
            case ALWAYS_OFF:
                this.dhwSettings.mode = HoldType.PermanentHold;
                this.dhwSettings.state = ToggleState.Off;
                break;
            default:
                this.dhwSettings.mode = HoldType.NoHold;
                break;
        }
        if (isAdded()) {
            refreshViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 10 || resultCode != Activity.RESULT_OK || intent == null || intent.getExtras() == null) {
            return;
        }
        SlotInfo slot = (SlotInfo) intent.getExtras().getSerializable("KEY_RESULT");
        if (slot != null) {
            applySelection(DhwMode.valueOf(slot.key).getAction(), true);
        }
    }
}
