package diy.naming;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

import app.analytics9.AnalyticsEvent;

import app.event.rebate.CommonResponse;
import app.event.rebate.NamedDeviceEvent;
import app.event.rebate.NetworkTypeValue;

import logging.Logger2;

import naming.DeviceNamingViewLogic;

import app.diy.model.ListRow;

import app.diy.setup.SetupState;

import java.util.List;

import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;

/**
 * Screen where the user names the newly set-up device; it records naming analytics and starts a
 * tracked flow for the paired-with-detector step.
 */
public class DeviceNamingFragment extends DiyNamingFragment {

    /**
     * The type is EXISTING when the name is already among the view logic's existing names,
     * otherwise NEW. An empty or null name leaves the type unset, so only the status is submitted.
     */
    public final void recordNamingResult(String deviceName, String status) {
        if (!TextUtils.isEmpty(deviceName)) {
            String type = NetworkTypeValue.NEW.toString();
            if (((DeviceNamingViewLogic) (mViewLogic)).getExistingNames().contains(deviceName)) {
                type = NetworkTypeValue.EXISTING.toString();
            }
            NamedDeviceEvent.getInstance().setType(type);
        }
        NamedDeviceEvent.getInstance().setStatus(status);
        NamedDeviceEvent.getInstance().submit();
    }

    @Override
    public final void onAddedSuccessfully(String deviceName) {
        Logger2.log("[DIYREG-ObreTor]", "Callback: device added successfully");
        recordNamingResult(deviceName, CommonResponse.SUCCESS.toString());
        SetupFlowTracker.getInstance().finishCancel(FlowActionLabel.LOCATION_ADDED.toString());
        DeviceNamingViewLogic viewLogic = (DeviceNamingViewLogic) (mViewLogic);
        // Guard keeps addedNames free of repeats if the same name succeeds more than once.
        if (!viewLogic.addedNames.contains(deviceName)) {
            viewLogic.addedNames.add(deviceName);
        }
        SetupState.instance.passphrase = deviceName;
        super.onAddedSuccessfully(deviceName);
    }

    @Override
    public final boolean onBackPressed() {
        // Back passes an empty name, so only the BACK status is submitted; names added during this
        // visit are then cleared.
        recordNamingResult("", CommonResponse.BACK.toString());
        SetupFlowTracker.getInstance().finishCancel(FlowActionLabel.BACK.toString());
        ((DeviceNamingViewLogic) (mViewLogic)).addedNames.clear();
        return super.onBackPressed();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_device_name));
        String mHeaderTitle = getString(R.string.wld_install_subtitle_lets_name_your_wld);
        String mHeaderText = getString(R.string.wld_install_sub_header_text);
        HeaderProperties mProperties = new HeaderProperties(mHeaderTitle, mHeaderText, false);
        setHeaderProperties(mProperties);

        List<ListRow> listRows = getRowDataList(((DeviceNamingViewLogic) (mViewLogic)).getExistingNames());
        mAdapter = new DiyListAdapter(listRows, mOnItemClickListener, mOnKeyListener);
        mAdapter.setFilters(StringUtils.defaultInputFilters());
        mRecylcerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylcerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Begin a new tracked flow for the paired-with-detector step
        SetupFlowTracker tracker = SetupFlowTracker.getInstance();
        // Attributes left from an earlier flow are flushed first so they are sent rather than
        // mixed into the new flow.
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        tracker.markTimestamp();
        tracker.event = AnalyticsEvent.WLD_INSTALL_PAIRED_WITH_DETECTOR;
        // Duration starts at 0 and end state at NA as initial values for the new flow.
        tracker.tags.put(EventKey.DURATION, String.valueOf(0));
        tracker.tags.put(EventKey.END_STATE, EventKey.NA.toString());
        return view;
    }

    @Override
    public final void onDIYCanceled() {
        SetupFlowTracker.getInstance().finishCancel(FlowActionLabel.CANCEL.toString());
        super.onDIYCanceled();
        // BLE teardown only happens when paired: stop pairing, drop provisioner data, then reset
        // the shared setup BLE state.
        if (((DeviceNamingViewLogic) (mViewLogic)).bleProvisioner.isBlePaired()) {
            BleWifiProvisioner provisioner = ((DeviceNamingViewLogic) (mViewLogic)).bleProvisioner;
            provisioner.stopBlePairing();
            provisioner.clearBleData();
            SetupState.instance.reset();
        }
    }

    @Override
    public final void tagFailureEvent(String statusCode, String errorDesc) {
        // Superclass tagging runs first; the naming event then carries the failure code as its
        // status along with the description.
        super.tagFailureEvent(statusCode, errorDesc);
        NamedDeviceEvent.getInstance().setStatus(statusCode);
        NamedDeviceEvent.getInstance().setErrorDesc(errorDesc);
        NamedDeviceEvent.getInstance().submit();
    }
}
