/*
 * Runs the cloud-registration step of a BLE provisioning setup: it handles the create-device
 * response, writes the device's encoded public key over BLE, and reports installation status for
 * hand-off invites. Results are not shown directly. postResult schedules the event's enum name as
 * a tag on timers, and onHandlerUtilitComplete parses the tag back into a ProvisioningEvent and
 * updates the ProvisioningFragment held in fragment. errorCode carries the error key between those
 * two calls. resetData clears the collected key and device data and detaches the BLE listener.
 */
package app.diy.registration3;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceCustomInfoResponse;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;

import app.error.HasReadableName;
import contractor.ContractorApiType;
import security.certificate.CertificateHolder;
import dialog.DialogParams;
import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.DialogButton;
import app.util.fan.CommonUtils;
import network.ErrorResponse;
import app.lyric.util.AppHelper;
import app.api.HomeApiFacade;
import logging.Logger2;
import app.diy3.JsonUtils;
import diy.CreateDeviceResponseParser;
import presentation.ProvisioningView;
import provisioning.ui.ProvisioningClickListener;
import provisioning.ui.ProvisioningDialogListener;
import provisioning.ui.ProvisioningFragment;
import app.diy.setup.SetupState;
import app.registration2.RegistrationResult;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;

public final class WldCloudConnection extends DiyStepLogic implements RequestCallback, HandlerCompleteListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Read once from the SetupState singleton when the step is built, so a helper assigned to
     * SetupState afterwards is not seen here.
     */
    public final BleWifiProvisioner bleService = SetupState.instance.helper;
    /**
     * Last error key passed to postResult. The onError case casts it to String and calls
     * equalsIgnoreCase on it, so it must be set before an onError tag is scheduled.
     */
    public Object errorCode;
    public CertificateHolder bleDeviceInfo;
    public final HomeApiFacade consumerApi = new HomeApiFacade();
    public String deviceId;
    public byte[] encryptedKey;
    /**
     * While this is null, handleBleTimeout and onHandlerUtilitComplete ignore every event; each UI
     * case casts it to ProvisioningFragment.
     */
    public ProvisioningView fragment;
    public String publicKey;
    public String partnerReference;
    public byte[] sharedSecret;
    /**
     * Gets this step as its completion listener; postResult schedules tags on it with zero delay.
     */
    public final DelayedTaskScheduler timers = new DelayedTaskScheduler(this);
    /** The BLE events of the provisioning (software version, nonces, writes) go to this step; set by ProvisioningFragment. */
    public final app.diy5.DiyEventListener bleListener = new app.diy5.DiyEventListener(this, 3);
    /**
     * Wraps handleBleTimeout as a listener object.
     */
    public final DiyEventListener timeoutCallback = this::handleBleTimeout;

    public WldCloudConnection(final DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ProvisioningFragment();
    }

    /**
     * Schedules the event by enum name with zero delay. A null key leaves the previous errorCode
     * in place instead of clearing it. Tags must be ProvisioningEvent names, because the receiver
     * parses them with valueOf.
     */
    public void postResult(final ProvisioningEvent event, String key) {
        if (null != key) {
            errorCode = key;
            timers.schedule(0, event.name());
        } else timers.schedule(0, event.name());
    }

    /**
     * Only create-device responses are handled. Any other response type, a null response body or a
     * null customInfo ends the method without posting an event.
     */
    @Override
    public void onData(final EmptyResponse response) {
        if (response instanceof CreateDeviceResponseParser) {
            Logger2.info("[DIYREG-CloudConnection]", "Response -> Create Wld Device");
            final CreateDeviceResponse creator = ((CreateDeviceResponseParser) response).response;
            if (null != creator) {
                final CreateDeviceCustomInfoResponse infoResponse = creator.customInfo;
                if (null != infoResponse) {
                    // Server values are stored before the emptiness check, so an empty
                    // partnerReference is still kept and the device id still reaches
                    // SetupState.ssid.
                    partnerReference = infoResponse.partnerReference;
                    SetupState.instance.ssid = creator.id;
                    this.publicKey = infoResponse.publicKey;
                    if (!TextUtils.isEmpty(partnerReference)) {
                        // The BLE write happens only when device info has already been read;
                        // otherwise nothing is sent and no event is posted.
                        if (bleDeviceInfo != null) {
                            final byte[] requestBytes = CommonUtils.encodeEcPublicKey(bleDeviceInfo.publicKey);
                            bleService.writeBleDeviceInfo(BleUuids.UUID_PUBLIC_KEY, requestBytes);
                        }
                    } else {
                        Logger2.error("kz.c", "onData::mServerDeviceID is empty");
                        postResult(ProvisioningEvent.onServerDeviceIdEmpty, null);
                    }

                    // Runs whether or not partnerReference was empty. An install-status update is
                    // sent only for a non-null, non-empty hand-off invite id, and its result comes
                    // back through onSuccess or onError.
                    final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
                    final String id = mSharedInstance.getDeviceHandOffInviteId();
                    if (null != mSharedInstance.getDeviceHandOffInviteId() && !id.isEmpty()) {
                        consumerApi.updateConsumerDeviceInstallationStatus(id, this);
                    } else
                        Logger2.info("kz.c", "PUT_CONSUMER_INSTALLATION_STATUS not invoked: id: " + id);
                }
            }
        }
    }

    /**
     * Install-status failures are only logged, so they never reach the provisioning UI; every
     * other failed request becomes an onError event.
     */
    @Override
    public void onError(final HasReadableName HasReadableName, final ErrorResponse error) {

        JsonUtils.appendAndLog(new StringBuilder("onError: "), error.message, "kz.c");
        if (HasReadableName == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
            Logger2.info("kz.c", "PUT_CONSUMER_INSTALLATION_STATUS = Failed");
        } else {
            final String displayMessage = AppHelper.buildLyricError(error, true).mCode;
            if (null != displayMessage) {
                postResult(ProvisioningEvent.onError, displayMessage);
            } else {
                postResult(ProvisioningEvent.onError, "OtherProblems");
            }
        }
    }

    /**
     * Only a Disconnected event that arrives while a view is attached becomes onTimeOut; other
     * device events are ignored.
     */
    private void handleBleTimeout(final ShepherdDeviceDataEvent event) {
        if (event instanceof Disconnected && fragment != null) {
            postResult(ProvisioningEvent.onTimeOut, null);
        }
    }

    /**
     * Receives the tags scheduled by postResult, and valueOf throws IllegalArgumentException for
     * any tag that is not a ProvisioningEvent name. For example, postResult(onTimeOut, null)
     * schedules "onTimeOut", which ends in the BLE-disconnect message below.
     */
    @Override
    public void onHandlerUtilitComplete(final String tag) {
        JsonUtils.logConcat("Callback -> Handler utility tag:", tag, "[DIYREG-CloudConnection]");
        if (fragment == null)
            return;
        final ProvisioningEvent event = ProvisioningEvent.valueOf(tag);
        switch (event) {
            // Posted from onData when the server returns an empty partnerReference.
            case onServerDeviceIdEmpty: {
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                view.hideProgressBar();
                view.tagRegistrationFailureEvent("Failed - Server Invalid key");
                view.showConnectionError(R.string.wld_alert_text_invalid_public_key);
                break;
            }
            // Touches no view state, though the fragment still has to be non-null to reach this
            // switch.
            case MSG_CANCEL_REQUEST:
                Logger2.debug("kz.c", "Remove all timers");
                timers.cancelAll();
                break;
            case onError: {
                final String code = (String) errorCode;
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                // Resources are read only while the fragment is added and not being removed;
                // otherwise the error is dropped with no UI or analytics.
                if (view.isAdded() && !view.isRemoving()) {
                    view.tagRegistrationFailureEvent("Failed - " + code);
                    Logger2.trace("DIYWLDProvisioning fragment");
                    view.hideProgressBar();
                    // The checks run in order and the first match wins. Resource codes are
                    // compared ignoring case, and server values are compared exactly. For example,
                    // a code equal to the registration-denied server value shows the
                    // already-registered message and records ALREADY_REGISTERED.
                    if (code.equalsIgnoreCase(view.getResources().getString(R.string.error_code_user_cannot_move_device))
                            || RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue().equals(code)) {
                        SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.ALREADY_REGISTERED.toString());
                        Logger2.debug("[DIYREG-Registration]",
                                "Showing Add WLD Device  Error as Device is already registered");
                        view.showProvisioningError(view.getResources().getString(R.string.wld_already_registered_title),
                                view.getResources().getString(R.string.wld_already_registered_message));
                    } else if (code.equalsIgnoreCase(view.getResources()
                            .getString(R.string.error_code_user_not_belongs_location))
                            || RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue().equals(code)) {
                        SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.REGISTRATION_ERROR.toString());
                        Logger2.debug("[DIYREG-Registration]",
                                "Showing this error as User does not have privileges to add device to this location");
                        view.showProvisioningError(view.getResources().getString(R.string.wld_provisioning_title),
                                view.getResources().getString(R.string.wld_user_not_belongs_location));
                    } else if (code.equalsIgnoreCase(view.getResources()
                            .getString(R.string.error_code_device_not_updated))) {
                        SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.DEVICE_NOT_FOUND.toString());
                        Logger2.debug("[DIYREG-Registration]", "device was not updated");
                        view.showProvisioningError(view.getResources().getString(R.string.wld_provisioning_title),
                                view.getResources().getString(R.string.wld_device_not_updated));
                    } else if (code.equalsIgnoreCase(view.getResources()
                            .getString(R.string.error_code_device_not_found))) {
                        SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.DEVICE_NOT_UPDATED.toString());
                        Logger2.debug("[DIYREG-Registration]", "device not found");
                        view.showProvisioningError(view.getResources().getString(R.string.wld_provisioning_title),
                                view.getResources().getString(R.string.wld_add_failed_error));
                    } else if (RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue().equals(code)) {
                        SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.ALREADY_REGISTERED.toString());
                        Logger2.debug("[DIYREG-Registration]", "device already registered in the same location");
                        final String title = view.getResources()
                                .getString(R.string.caspian_diy_register_failed_title);
                        final String message = view.getResources()
                                .getString(R.string.device_already_registered_title);
                        final DialogParams params = new DialogParams();
                        params.title = title;
                        params.message = message;
                        params.buttons = new DialogButton(view.getString(R.string.err_dialog_ok), null, null);
                        final MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(params);
                        errorDialog.dialogListener = new ProvisioningClickListener(view, 1);
                        errorDialog.setCancelable(false);
                        errorDialog.show(view.getActivity().getSupportFragmentManager(), "REGISTRATION_ERROR", true);
                    } else if (RegistrationResult.TITAN_DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION.getServerValue()
                            .equals(code)) {
                        Logger2.info("[DIYREG-Registration]", "device already registered in a different location");
                        view.showProvisioningError(view.getResources().getString(R.string.device_already_registered_title),
                                view.getResources().getString(R.string.device_already_registered_error_msg));
                    } else {
                        view.showProvisioningError(view.getString(R.string.device_alert_title_internet_connection_error),
                                view.getString(R.string.device_alert_text_please_check_your_internet_connection));
                    }
                }
                break;
            }
            case onNoSharedSecret: {
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                view.hideProgressBar();
                view.tagRegistrationFailureEvent("Failed - Encryption Error");
                // AlertDialog.Builder needs a live activity, so the dialog is skipped once the
                // activity is destroyed; the progress bar and the analytics tag are still handled.
                if (!view.isActivityDestroyed()) {
                    new AlertDialog.Builder(view.getActivity()).setTitle(R.string.device_alert_title_encryption_error)
                            .setMessage(R.string.device_alert_text_please_retry)
                            .setNegativeButton(R.string.err_dialog_ok, new ProvisioningDialogListener(view, 1)).show();
                }
                break;
            }
            case onTimeOut: {
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                view.hideProgressBar();
                view.tagRegistrationFailureEvent("Failed - BLE Disconnect");
                view.showConnectionError(R.string.wld_alert_text_make_sure_wld_powered_on);
                break;
            }
            // Shows the same UI as onTimeOut, but only while the fragment still has an activity
            // and is added.
            case onBleConnectionTimeout: {
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                if (view.getActivity() != null && view.isAdded()) {
                    view.hideProgressBar();
                    view.tagRegistrationFailureEvent("Failed - BLE Disconnect");
                    view.showConnectionError(R.string.wld_alert_text_make_sure_wld_powered_on);
                }
                break;
            }
            // Only changes the description text and leaves the progress bar alone.
            case onConnectingToHoneywell:
                ((ProvisioningFragment) fragment).descriptionView.setText(R.string.wld_diy_connecting_to_honeywell);
                break;
            // The only case in this switch that moves the flow forward through navigateToNext.
            case onProvisioningDone: {
                final ProvisioningFragment view = (ProvisioningFragment) fragment;
                view.hideProgressBar();
                view.navigateToNext();
                break;
            }
            // Any other ProvisioningEvent has no effect here.
            default:
                break;
        }
    }

    /**
     * Success is only logged, and only for the install-status request; other successful requests
     * produce no event.
     */
    @Override
    public void onSuccess(final HasReadableName HasReadableName) {
        if (HasReadableName == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
            Logger2.info("kz.c", "PUT_CONSUMER_INSTALLATION_STATUS = Success");
        }
    }

    /**
     * Clears the key material, the device ids and the shared setup payload, then clears the
     * helper's BLE data and detaches its listener. errorCode, fragment and the timers are left
     * unchanged.
     */
    public void resetData() {
        bleDeviceInfo = null;
        deviceId = null;
        encryptedKey = null;
        sharedSecret = null;
        publicKey = null;
        partnerReference = null;
        bleService.clearBleData();
        SetupState.instance.payload = null;
        bleService.setBleListener(null);
    }
}
