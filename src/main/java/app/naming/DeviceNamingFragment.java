package app.naming;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.context.AppContext;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceStateManager;
import app.devicetype.DeviceTypeResolver;
import app.diy.model.ListRow;
import app.model.DeviceType2;
import app.namingmodel.NamingModel;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave9.ZWaveNamingPresenter;
import discovery.DiscoveredAutomationDevice;
import logging.Logger2;
import util.KeyboardUtils;
import zwave.events.DeviceNamingReport;
import zwave.events.SetupCompleteReport;
import zwave.flow.ZwaveModel;

/**
 * Naming step of a Z-Wave device the panel has just included: a list of suggested names (door
 * names for locks, light names otherwise), each row tappable or editable; the chosen name is
 * sent to the panel at once (StateCallbackDispatcher kind 2 handles the answer, reports the
 * naming event and calls finishNaming).
 */
public class DeviceNamingFragment extends DiyStepFragment implements OnSelectableButtonClickListener, OnSelectableEditListener {

    public static final String TAG = "ObreTorFragment";

    public NamingModel namingModel;
    public RecyclerView suggestionList;
    public DiyListAdapter suggestionAdapter;
    /** Follows the rename on the panel until the device carries the new name. */
    public ZWaveNamingPresenter renamePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscoveredAutomationDevice pending = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
        // The panel's kind of the device; a value of another type is read through its text.
        Object kind = pending.deviceInfo.deviceType;
        namingModel = new NamingModel(pending.id, pending.name, kind instanceof app.device2.DeviceType2
                ? kind : app.device2.DeviceType2.fromValue(kind == null ? null : String.valueOf(kind)));
        // The naming event's duration runs from here.
        DeviceNamingReport.getInstance().markTimestamp();
    }

    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    public int getNextButtonVisibility() {
        return View.GONE;
    }

    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_recycler_layout_without_padding, container, false);
        suggestionList = view.findViewById(R.id.diy_naming_list);
        suggestionList.setMotionEventSplittingEnabled(false);
        updateActivityUI();
        int arrayId = DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType)
                ? R.array.diy_sensor_naming_door_suggestions : R.array.diy_zwave_light_naming_suggestion;
        List<String> suggestions = Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(arrayId));
        ArrayList<ListRow> rows = new ArrayList<>();
        for (String suggestion : suggestions) {
            rows.add(new ListRow(1, suggestion));
        }
        suggestionAdapter = new DiyListAdapter(rows, this, this);
        suggestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionList.setAdapter(suggestionAdapter);
        return view;
    }

    @Override
    public void onSelectableButtonClick(ListRow listRow) {
        saveName(listRow.getDisplayText().trim());
    }

    @Override
    public void onSelectableEditClick(ListRow listRow) {
        KeyboardUtils.hideKeyboard(getActivity());
        String name = listRow.getDisplayText().trim();
        if (!TextUtils.isEmpty(name)) {
            saveName(name);
        }
    }

    /** Checks the name as the other naming steps do, then asks the panel to rename the device. */
    private void saveName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.invalid_device_name_error);
            return;
        }
        if (!StringUtils.isValidText(name)) {
            ToastUtils.showToast(R.string.location_validation_desc);
            return;
        }
        if (!ZwaveModel.INSTANCE.device.isNameAvailable(name)) {
            ToastUtils.showToast(R.string.invalid_device_duplicate_name_error);
            return;
        }
        namingModel.name = name;
        ProgressDialogs.show(getContext(), getString(R.string.diy_device_naming_message), true);
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        renamePresenter = DeviceHelper.updateZWaveDeviceName2(zwaveModel.locationId, zwaveModel.deviceId,
                namingModel.deviceId, name, new StateCallbackDispatcher(2, this));
    }

    /** Writes the outcome of the rename (a CommonResponse status, and the error text if any) to the log. */
    public static void logNamingResult(DeviceNamingFragment fragment, String status, String message) {
        NamingModel model = fragment.namingModel;
        Logger2.info(TAG, "naming " + model.deviceId + " as " + model.name + ": " + status
                + (message == null ? "" : " (" + message + ")"));
    }

    /** Records the named device for the setup report, then leaves the flow and resets the Z-Wave model. */
    public void finishNaming() {
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        DeviceStateManager deviceStateManager = zwaveModel.device;
        SetupCompleteReport.getInstance().setDeviceType(deviceStateManager.findDevice(namingModel.deviceId,
                DeviceTypeResolver.getDeviceType((app.device2.DeviceType2) namingModel.device.category)));
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).finishDIY();
            ((DiyBaseActivity) getActivity()).launchDashBoard();
        }
        zwaveModel.reset();
    }
}
