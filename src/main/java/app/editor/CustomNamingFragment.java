/*
 * Lets the user type a name for the first pending Z-Wave device and submits it. onCreate takes the
 * device from the pending list of the shared ZwaveModel.INSTANCE. onCreateView wires the text
 * field. onResume sets a lock or non-lock header and, if the device reports an inclusion warning,
 * shows a dialog the user cannot dismiss by cancelling. onNextButtonClicked checks the text in
 * three steps; if it passes, it shows a progress dialog and sends the rename request through
 * DeviceHelper with an ActionDispatcher callback. completeNaming records the device in
 * SetupCompleteReport, leaves the setup flow for the dashboard and resets the shared model.
 */
package app.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;
import discovery.DiscoveredAutomationDevice;
import app.model.DeviceType2;
import logging.Logger2;
import app.crash.report.DeviceHelper;
import zwave.ZwaveDeviceSetupDomain;
import zwave.flow.ZwaveModel;
import zwave.events.SetupCompleteReport;
import app.devicestate2.DeviceStateManager;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

/**
 * Fragment to handle the naming of a new Zwave Device
 */
public class CustomNamingFragment extends DiyStepFragment {

    /**
     * The tag is built from this class's simple name, so log lines read
     * "ZWAVE : CustomNamingFragment".
     */
    public static final String TAG = "ZWAVE : ".concat(CustomNamingFragment.class.getSimpleName());
    /**
     * Set in onCreateView, so it is null until the view exists; onNextButtonClicked reads it
     * without a check.
     */
    public LyricEditText nameInput;
    /**
     * The device being named, taken in onCreate; its id is used for logging, the rename request
     * and the setup report.
     */
    public DiscoveredAutomationDevice device;
    /**
     * Built once with this fragment and kind 0, then attached to the text field's editor actions
     * in onCreateView.
     */
    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume and onNextButtonClicked dereference device without a null check, so the pending
        // list must already hold the device when this step is created.
        device = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        // The next button reads "done" because submitting the name is the last action on this
        // screen.
        return R.string.done;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_custom_naming_layout, container, false);
        nameInput = view.findViewById(R.id.custom_zwave_name);
        nameInput.setOnEditorActionListener(editorActionListener);
        // setFilters replaces any input filters declared in the layout with the ones built from
        // the argument 14.
        nameInput.setFilters(StringUtils.createInputFilters(14));

        return view;
    }

    /**
     * The order matters: the device is looked up while ZwaveModel still holds its state, and reset
     * runs last because it clears what findDevice and the report depend on.
     */
    public final void completeNaming() {
        Logger2.debug(TAG, "namingComplete");

        SetupCompleteReport setupCompleteReport = SetupCompleteReport.getInstance();
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        DeviceStateManager deviceStateManager = zwaveModel.device;
        DiscoveredAutomationDevice discoveredDevice = device;
        // The discovered device's type is cast to DeviceType2 so findDevice can match it together
        // with the id.
        DeviceType2 deviceType = (DeviceType2) discoveredDevice.deviceInfo.deviceType;
        setupCompleteReport.setDeviceType(deviceStateManager.findDevice(discoveredDevice.id, deviceType));

        // If the fragment is detached, the navigation is skipped but the model is still reset.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).finishDIY();
            ((DiyBaseActivity) getActivity()).launchDashBoard();
        }

        zwaveModel.reset();
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Each failure shows one toast and sets the result to false. For example, "" fails as
        // empty, text rejected by isValidText fails with the validation message, and a valid name
        // already in use fails as a duplicate; only a non-empty, valid, unused name stays true.
        boolean bool = true;
        String string = this.nameInput.getText().toString();
        if (!TextUtils.isEmpty(string)) {
            if (StringUtils.isValidText(string)) {
                if (!ZwaveModel.INSTANCE.device.isNameAvailable(string)) {
                    ToastUtils.showToast(R.string.invalid_device_duplicate_name_error);
                    bool = false;
                }
            } else {
                ToastUtils.showToast(R.string.location_validation_desc);
                bool = false;
            }
        } else {
            ToastUtils.showToast(R.string.invalid_device_name_error);
            bool = false;
        }

        // On success a progress dialog is shown and the rename request is sent. True is returned
        // at once, and the outcome arrives later through ActionDispatcher kind 0.
        if (bool) {
            String string2 = getString(R.string.diy_device_naming_message);
            ProgressDialogs.show(getContext(), string2, true);
            // mViewLogic is cast to the setup domain, and the request is built here from its
            // state.
            ZwaveDeviceSetupDomain impl = (ZwaveDeviceSetupDomain) mViewLogic;
            String automationDeviceId = this.device.id;
            ActionDispatcher callback = new ActionDispatcher(0, this);
            // The result of getClass() is discarded; the call only dereferences impl, so a null
            // view logic throws here before any request is sent.
            impl.getClass();

            Logger2.debug(ZwaveDeviceSetupDomain.TAG, "requestDeviceName");
            ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            String str2 = zwaveModel.locationId;
            String str3 = zwaveModel.deviceId;
            impl.state.getClass();
            // The request combines the model's location and device ids, the automation device id
            // and the new name; the returned handle is kept on the domain's helper field.
            impl.helper = DeviceHelper.updateZWaveDeviceName2(str2, str3, automationDeviceId, string, callback);
        }

        return bool;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String string = "Name the device with ID: " + this.device.id;
        Logger2.info(TAG, string);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_custom_naming_title), "");
            // Locks get their own header and sub-header; every other device type gets the generic
            // new-device title and the light sub-header.
            if (DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType)) {
                setHeaderProperties(new HeaderProperties(getString(R.string.zwave_custom_name_lock_header), getString(R.string.zwave_custom_name_lock_sub_header), false));
            } else {
                setHeaderProperties(new HeaderProperties(getString(R.string.diy_create_new_device_toolbar_title), getString(R.string.zwave_custom_name_light_sub_header), false));
            }

            androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.show();
            }
        }

        // The warning names the device in its title and has a single OK button.
        // setCancelable(false) means back or an outside tap cannot dismiss it, so the user must
        // press OK, which goes to DialogActionHandler kind 20.
        boolean needsWarning = this.device.state.hasInclusionWarning();
        if (needsWarning && getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_device_naming_warning_message_title, this.device.name);
            dialogParams.message = getString(R.string.diy_device_naming_warning_message_info);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
            dialogFragment.dialogListener = new DialogActionHandler(this, 20);
            dialogFragment.setCancelable(false);
            // Shown under the tag "WARNING" on the activity's fragment manager.
            dialogFragment.show(getActivity().getSupportFragmentManager(), "WARNING", true);
        }
    }
}
