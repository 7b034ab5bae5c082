/*
 * Drives the keyfob step of a guided setup flow: it shows KeyFobNamingFragment, and after a
 * save-keyfob request it follows the server transaction to learn whether the panel enrolled the
 * keyfob. onData registers the returned transaction id with TransactionRegistry, so that
 * onDataReceived, onError2 and onStatusChanged are later called back here for it. onDataReceived
 * updates the shared device model and then runs checkKeyfobEnrollment. A timeout, an
 * already-enrolled reply or the KeyfobSave handler completion instead reloads device details, and
 * the result arrives in onDeviceDetailsReceived or onDeviceDetailsError. Every outcome reaches the
 * UI through the optional listener, which each path null-checks.
 */
package app.deviceflow;

import security.actions.SecuritySensorAction;
import activitylog.TransactionRegistry;
import androidx.appcompat.widget.x_2;
import callbacks.CoverTamperCallback;
import app.config2.DeviceStateManager;
import app.context.AppContext;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import logging.Logger2;
import network.ErrorResponse;
import app.request2.PendingRequest;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import statusenum.ResourceType;
import app.diy.sensor.KeyFobNamingFragment;
import app.lyric.util.AppHelper;
import app.diy.view.ErrorCallbacks;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob.KeyfobResponse;

public final class KeyfobEnrollment extends DiyStepLogic implements RequestCallback, NotificationListener,
        CoverTamperCallback, HandlerCompleteListener {

    /**
     * Receives the retry, error and dismiss signals for the UI; it may stay null, and then
     * outcomes are only logged.
     */
    public ErrorCallbacks listener;
    /**
     * Singleton from DeviceStateManager.getInstance() that supplies the device serial, the serial
     * number being enrolled, the enabled flag and the device model that the notification handlers
     * and the enrollment check read and update.
     */
    public final DeviceStateManager session;

    /**
     * @param mFlowModel The model for the current context
     */
    public KeyfobEnrollment(DiySection mFlowModel) {
        super(mFlowModel);
        this.mFlowModel = mFlowModel;
        this.session = DeviceStateManager.getInstance();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new KeyFobNamingFragment();
    }

    @Override
    public void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager device) {
        Logger2.debug("Received device details.");
        // checkKeyfobEnrollment returns false only when an entry matching the session serial
        // number exists but is not enabled, so a reload that lacks the keyfob, or a session that
        // is not enabled, raises no timeout error here.
        if (!checkKeyfobEnrollment()) {
            if (this.listener != null) {
                Logger2.warn("Unable to save keyfob! device does not contain the newly added keyfob.");
                LyricError error = new LyricError(AppContext.instance.getContext().getString(R.string.error),
                        AppContext.instance.getContext().getString(R.string.keyfob_saving_timeout_error));
                this.listener.onErrorOccurred(error);
            }
        }
    }

    @Override
    public void onDeviceDetailsError(LyricError error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
        if (this.listener != null) {
            // The device-details error goes to the UI unchanged; no retry is offered on this path.
            this.listener.onErrorOccurred(error);
        }
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + transactionId);
        // A timeout is not treated as a failure: device details are reloaded and
        // onDeviceDetailsReceived decides from the fresh model.
        DeviceHelper.loadSecurityDevice(session.getDeviceSerial(), this);
    }

    @Override
    public void onError2(String transactionId, LyricError lyricError) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", transactionId, " with error: "), lyricError.mCode);
        if (this.listener != null) {
            // Only this code, compared ignoring case, asks the UI to retry the step; every other
            // code is shown as an error.
            if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(lyricError.mCode)) {
                this.listener.onErrorRetry();
            } else {
                this.listener.onErrorOccurred(lyricError);
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName hasReadableName) {
        //do nothing
    }

    @Override
    public void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Failures of any other action are dropped without logging.
        if (SecuritySensorAction.SAVE_KEY_FOB.equals(hasReadableName)) {
            LogUtils.appendAndLogVerbose(new StringBuilder("Saving keyfob failed with error: "), errorResponse.message);
            if (this.listener != null) {
                // Codes are tried in order and compared ignoring case: not-in-discovery asks for a
                // retry, and already-enrolled reloads device details so the existing keyfob can be
                // checked. A validation error gets the keyfob naming message, and anything else is
                // passed on as built.
                LyricError error = AppHelper.buildLyricError(errorResponse, false);
                if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
                    this.listener.onErrorRetry();
                } else if (PlatformErrorCode.SECURITY_KEYFOB_ALREADY_ENROLLED.getCode().equalsIgnoreCase(error.mCode)) {
                    LogUtils.appendAndLogVerbose(new StringBuilder("Fetch keyfob details, error: "), error.mCode);
                    DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
                } else if (error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                    error.mMessage = AppContext.instance.getContext()
                            .getString(R.string.keyfob_naming_validation_error);
                    this.listener.onErrorOccurred(error);
                } else {
                    this.listener.onErrorOccurred(error);
                }
            }
        }
    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        // Only a TransactionResultModel is looked at; other transaction results are logged but
        // tracked only when their source is the save-keyfob action.
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel response = (TransactionResultModel) emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), response.transactionResult.mTransactionId);
            if (SecuritySensorAction.SAVE_KEY_FOB.equals(response.source)) {
                // Registering this object with TransactionRegistry, together with the value 12000,
                // is what routes later notifications, errors and the timeout for this transaction
                // id to the handlers below.
                TransactionRegistry.INSTANCE.addNewTransaction(response.transactionResult.mTransactionId, this,
                        12000);
            }
        }
    }

    // true when the name (KeyFobNamingFragment's entry) is non-empty and no keyfob of the device carries it yet
    public boolean isNewKeyfob(String requestId) {
        // Example: "Front Door" against an existing "front door" returns false, and null or ""
        // returns false without scanning the list.
        if ((requestId != null) && (requestId.length() > 0)) {
            for (PendingRequest fetcher : this.session.getDevice().lockItems) {
                // Names compare case-insensitively, and entries without a name are skipped.
                if (fetcher.toolbar.title != null && ((String) fetcher.toolbar.title).equalsIgnoreCase(requestId)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean checkKeyfobEnrollment() {
        // The flag starts true and turns false only on the matched-but-not-enabled branch, so an
        // empty list, no matching entry or a session that is not enabled all return true.
        boolean isEnrolled = true;

        if (this.session.isEnabled()) {
            Logger2.debug("Process keyfobs");
            for (PendingRequest request : this.session.getDevice().lockItems) {
                // The session serial number is compared ignoring case against a value from each
                // entry, e.g. "AB12" matches "ab12". The first match ends the loop with break, so
                // later duplicates are never examined.
                if (this.session.getSerialNumber().equalsIgnoreCase((String) request.toolbar.o)) {
                    if (request.requestState.enabled) {
                        Logger2.debug("Successfully enrolled keyfob");
                        // The matched entry becomes the singleton's current state before the
                        // listener is told to dismiss any shown error.
                        DeviceStateManager.getInstance().setState(request);
                        if (this.listener != null) {
                            this.listener.onErrorDismissed();
                        }
                    } else {
                        isEnrolled = false;
                        Logger2.warn("Unable to enroll keyfob!");
                    }

                    break;
                }
            }
        } else {
            // The listener gets a retry request, yet the method still returns true, so
            // onDeviceDetailsReceived raises no timeout error on this path.
            Logger2.warn("Precondition failed! Panel out of discovery mode.");
            if (this.listener != null) {
                this.listener.onErrorRetry();
            }
        }

        return isEnrolled;
    }

    @Override
    public void onDataReceived(x_2 signalR, String transactionId) {
        Logger2.debug("Received SignalR for transaction id: " + transactionId);
        Logger2.debug("Process singalR response of " + ((ResourceType) signalR.c).name());
        // resource types are matched by their ordinal
        switch (((ResourceType) signalR.c).ordinal()) {
            case 0:
                // The parsed payload is applied to the shared device model in place, so the
                // checkKeyfobEnrollment call after the switch sees the update.
                SecurityDeviceDetailsResponse securityDeviceDetailsResponse = new JsonParser()
                        .fromJson(SecurityDeviceDetailsResponse.class, (String) signalR.f);

                app.devicestate2.DeviceStateManager device = this.session.getDevice();
                DeviceHelper.applyDeviceDetails(device, securityDeviceDetailsResponse);
                break;
            case 4:
                // The keyfob payload is merged into the same shared model before the enrollment
                // check runs.
                KeyfobResponse keyfobResponse = new JsonParser().fromJson(KeyfobResponse.class, (String) signalR.f);

                app.devicestate2.DeviceStateManager current = this.session.getDevice();
                DeviceHelper.updateKeyfob(current, keyfobResponse);
                break;
            default:
                //do nothing
                break;
        }

        // This runs after every notification, including resource types the switch ignores, so each
        // one re-evaluates the current model.
        checkKeyfobEnrollment();
    }

    @Override
    public void onHandlerUtilitComplete(String id) {
        // The id is compared ignoring case; completions with other ids are ignored.
        if ("KeyfobSave".equalsIgnoreCase(id)) {
            DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
        }
    }
}
