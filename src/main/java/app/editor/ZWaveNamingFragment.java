/*
 * Offers a list of suggested names for the first pending Z-Wave device and submits the one the
 * user picks or edits. The suggestions come from a string array chosen by device type: door
 * suggestions for locks, light suggestions otherwise. Each becomes a row of a DiyListAdapter, and
 * two NameSuggestionClickListener instances handle taps and edits. Both paths call the static
 * validateAndSaveName, which checks the name and sends the rename request with a
 * StateCallbackDispatcher of kind 6. The link text skips naming. finishNaming records the device
 * in SetupCompleteReport, leaves the flow for the dashboard and resets the shared ZwaveModel.
 */
package app.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;
import discovery.DiscoveredAutomationDevice;
import app.model.DeviceType2;
import logging.Logger2;
import app.crash.report.DeviceHelper;
import app.solratec.StateCallbackDispatcher;
import zwave.ZwaveDeviceRemovalDomain;
import zwave.flow.ZwaveModel;
import zwave.events.SetupCompleteReport;
import app.context.AppContext;
import app.devicestate2.DeviceStateManager;
import app.diy.model.ListRow;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZWaveNamingFragment extends DiyStepFragment {

    public static final int defaultRequestCode = 0;
    /**
     * Built in onCreateView; holds one row per suggestion string.
     */
    public DiyListAdapter suggestionAdapter;
    public RecyclerView suggestionList;
    /**
     * Written by NameSuggestionClickListener just before it validates the name.
     */
    public String deviceName;
    /**
     * Taken in onCreate from the pending list; onResume and validateAndSaveName dereference it
     * without a null check.
     */
    public DiscoveredAutomationDevice pendingDevice;
    /**
     * Two separate listener instances are passed to the adapter, one as the button-click listener
     * and one as the edit listener; both point back at this fragment.
     */
    public final NameSuggestionClickListener suggestionClickListener = new NameSuggestionClickListener(this);
    public final NameSuggestionClickListener editClickListener = new NameSuggestionClickListener(this);

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pendingDevice = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
    }

    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so the previous button is hidden.
        return 8;
    }

    public final int getNextButtonVisibility() {
        // The next button is hidden as well (View.GONE), so a name is submitted only by a tap or
        // edit in the list.
        return 8;
    }

    public final boolean getCancelButtonVisibility() {
        return true;
    }

    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_create_new_device_link;
    }

    public final int getLinkTextViewVisibility() {
        // 0 is View.VISIBLE, so the link for skipping naming is shown.
        return 0;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.diy_recycler_layout_without_padding, container, false);
        this.suggestionList = inflate.findViewById(R.id.diy_naming_list);
        // Turning off motion-event splitting keeps a multi-touch gesture from reaching two rows,
        // so two suggestions cannot be tapped at once.
        this.suggestionList.setMotionEventSplittingEnabled(false);
        updateActivityUI();
        List suggestions;
        // The suggestion set depends on the device type held by the shared model; every non-lock
        // type gets the light suggestions.
        if (DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType)) {
            suggestions = Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(R.array.diy_sensor_naming_door_suggestions));
        } else {
            suggestions = Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(R.array.diy_zwave_light_naming_suggestion));
        }
        ((ZwaveDeviceRemovalDomain) mViewLogic).getClass();
        ArrayList<ListRow> rows = new ArrayList<>();
        for (String suggestion : (List<String>) suggestions) {
            // Each suggestion string becomes a row whose first constructor argument is 1, in array
            // order.
            rows.add(new ListRow(1, suggestion));
        }
        this.suggestionAdapter = new DiyListAdapter(rows, this.suggestionClickListener, this.editClickListener);
        this.suggestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.suggestionList.setAdapter(this.suggestionAdapter);
        this.suggestionAdapter.notifyDataSetChanged();
        return inflate;
    }

    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            if (DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType)) {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_name_lock), "");
                setHeaderProperties(new HeaderProperties(getString(R.string.zwave_naming_header), getString(R.string.zwave_naming_sub_header), false));
            } else {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.diy_create_new_device_toolbar_title), "");
                // Non-lock devices get an empty header title and only a sub-header.
                setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_light_naming_sub_header), false));
            }

            androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.show();
            }
        }

        // The same inclusion-warning dialog as on the custom-naming step, but its OK press goes to
        // DialogActionHandler kind 21.
        boolean z = this.pendingDevice.state.hasInclusionWarning();
        if (z && getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_device_naming_warning_message_title, this.pendingDevice.name);
            dialogParams.message = getString(R.string.diy_device_naming_warning_message_info);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment msgdailog = MessageDialogFragment.newInstance(dialogParams);
            msgdailog.dialogListener = new DialogActionHandler(this, 21);
            msgdailog.setCancelable(false);
            msgdailog.show(getActivity().getSupportFragmentManager(), "WARNING", true);
        }
    }

    /**
     * Skips naming and moves on to the next step of the flow.
     */
    public final void onLinkTextClicked() {
        navigateToNext();
    }

    /**
     * Same order as in CustomNamingFragment: the device is looked up before the model is reset,
     * because reset clears the state that findDevice depends on.
     */
    public final void finishNaming() {
        Logger2.debug("e", "namingComplete");

        SetupCompleteReport setupCompleteReport = SetupCompleteReport.getInstance();
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        DeviceStateManager deviceStateManager = zwaveModel.device;
        DiscoveredAutomationDevice discoveredDevice = pendingDevice;
        // The discovered device's type is first converted through DeviceTypeResolver, and the
        // result is then used in the lookup.
        DeviceType2 deviceType = app.devicetype.DeviceTypeResolver.getDeviceType(
                (app.device2.DeviceType2) discoveredDevice.deviceInfo.deviceType);
        setupCompleteReport.setDeviceType(deviceStateManager.findDevice(discoveredDevice.id, deviceType));

        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).finishDIY();
            ((DiyBaseActivity) getActivity()).launchDashBoard();
        }

        zwaveModel.reset();
    }

    /**
     * Static so the suggestion listener can call it with the fragment as an argument. The name is
     * checked in three steps, and each failure shows one toast. For example, "" fails as empty,
     * text rejected by isValidText fails with the validation message, a valid name already in use
     * fails as a duplicate, and a valid, unused name sends the request.
     */
    public static void validateAndSaveName(ZWaveNamingFragment zWaveNamingFragment, String str) {
        boolean validity;

        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(R.string.invalid_device_name_error);
            validity = false;
        } else {
            validity = StringUtils.isValidText(str);
            if (!validity) {
                ToastUtils.showToast(R.string.location_validation_desc);
            } else if (ZwaveModel.INSTANCE.device.isNameAvailable(str)) {
                validity = true;
            } else {
                ToastUtils.showToast(R.string.invalid_device_duplicate_name_error);
                validity = false;
            }
        }

        if (validity) {
            // The progress dialog opens before the request, and the result is handled later by
            // StateCallbackDispatcher kind 6.
            String string2 = zWaveNamingFragment.getString(R.string.diy_device_naming_message);
            ProgressDialogs.show(zWaveNamingFragment.getContext(), string2, true);
            ZwaveDeviceRemovalDomain impl = (ZwaveDeviceRemovalDomain) zWaveNamingFragment.mViewLogic;
            String automationDeviceId = zWaveNamingFragment.pendingDevice.id;
            StateCallbackDispatcher callback = new StateCallbackDispatcher(6, zWaveNamingFragment);
            impl.getClass();

            Logger2.debug(ZwaveDeviceRemovalDomain.TAG, "requestDeviceName");
            ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            String locationId = zwaveModel.locationId;
            String deviceId = zwaveModel.deviceId;
            impl.state.getClass();
            // The request combines the model's location and device ids, the pending device's id
            // and the chosen name; the returned handle is kept on the domain's helper field.
            impl.helper = DeviceHelper.updateZWaveDeviceName2(locationId, deviceId, automationDeviceId, str, callback);
        }

    }
}
