/*
 * Drives the sensor step of a guided setup flow: it shows SensorNamingFragment, tracks the
 * transaction returned by a save-sensor request and decides from the refreshed device model
 * whether the panel enrolled the sensor. onData registers the transaction with
 * TransactionRegistry, and onDataReceived then merges each notification's payload into the shared
 * device model and re-checks enrollment. onStatusChanged and an already-enrolled error instead
 * reload device details, which end in onDeviceDetailsReceived or onDeviceDetailsError.
 * getDetectorType maps the session's detector kind to a SensorResponseType. Every UI outcome goes
 * through the nullable listener.
 */
package app.deviceflow;

import android.os.Bundle;

import security.actions.SecuritySensorAction;
import activitylog.SensorManager;
import activitylog.TransactionRegistry;
import androidx.appcompat.widget.x_2;
import callbacks.CoverTamperCallback;
import app.config2.DeviceStateManager;
import app.context.AppContext;
import device.sensor.SensorDevice;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import logging.Logger2;
import network.ErrorResponse;
import app.response.TransactionResultModel;
import sensor.SensorResponseType;
import app.signalr4.NotificationListener;
import statusenum.ResourceType;
import app.diy.sensor.SensorNamingFragment;
import app.lyric.util.AppHelper;
import app.diy.view.ErrorCallbacks;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;

public final class SensorEnrollment extends DiyStepLogic implements RequestCallback, NotificationListener,
        CoverTamperCallback {

    /**
     * Nullable UI callback for retry, error and dismiss; when it is null, the handlers only log.
     */
    public ErrorCallbacks listener;
    /**
     * Taken from the singleton when the object is built; it holds the device serial, the serial
     * number being enrolled, the enabled flag and the device model that sensor notifications
     * update.
     */
    public final DeviceStateManager session = DeviceStateManager.getInstance();

    @Override
    public DiyStepFragment getUIFragment() {
        return new SensorNamingFragment();
    }

    @Override
    public DiyStepFragment getUIFragment(Bundle args) {
        // The bundle is not read; both overloads return a fresh fragment.
        return new SensorNamingFragment();
    }

    public SensorEnrollment(DiySection model) {
        super(model);
    }

    @Override
    public void onError2(String transactionId, LyricError lyricError) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", transactionId, " with error: "), lyricError.mCode);
        if (this.listener != null) {
            // This code, compared ignoring case, triggers a retry instead of an error; all other
            // codes go to onErrorOccurred.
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
        // Only save-sensor failures are handled; errors from other actions are dropped.
        if (SecuritySensorAction.SAVE_SENSOR.equals(hasReadableName)) {
            LogUtils.appendAndLogVerbose(new StringBuilder("Saving sensor failed with error: "), errorResponse.message);
            if (this.listener != null) {
                LyricError error = AppHelper.buildLyricError(errorResponse, false);
                // Checks run in order with codes compared ignoring case: not-in-discovery asks for
                // a retry, already-enrolled reloads details, validation gets a custom message, and
                // anything else is passed on.
                if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
                    this.listener.onErrorRetry();
                } else if (PlatformErrorCode.SECURITY_SENSOR_ALREADY_ENROLLED.getCode().equalsIgnoreCase(error.mCode)) {
                    LogUtils.appendAndLogVerbose(new StringBuilder("Fetch sensor details, error: "), error.mCode);
                    // An already-enrolled reply is not shown as an error; the reload lets
                    // onDeviceDetailsReceived confirm the existing sensor.
                    DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
                } else if (error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                    // A validation failure keeps its code but has its message replaced with the
                    // sensor naming text.
                    error.mMessage = AppContext.instance.getContext()
                            .getString(R.string.sensor_naming_validation_error);
                    this.listener.onErrorOccurred(error);
                } else {
                    this.listener.onErrorOccurred(error);
                }
            }
        }
    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel response = (TransactionResultModel) emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), response.transactionResult.mTransactionId);
            // Registering this object, with the value 12000, routes the transaction's later
            // notifications, errors and timeout to this class.
            if (SecuritySensorAction.SAVE_SENSOR.equals(response.source)) {
                TransactionRegistry.INSTANCE.addNewTransaction(response.transactionResult.mTransactionId, this,
                        12000);
            }
        }
    }

    public SensorResponseType getDetectorType() {
        // CO_DETECTOR and any value without its own case fall through to CoDetector; only the two
        // smoke kinds map elsewhere.
        switch (this.session.getDetectorType()) {
            case SMOKE_CO_COMBO_DETECTOR:
                return SensorResponseType.SmokeCoComboDetector;
            case SMOKE_DETECTOR:
                return SensorResponseType.SmokeDetector;
            case CO_DETECTOR:
            default:
                return SensorResponseType.CoDetector;
        }
    }

    public boolean checkSensorEnrollment() {
        boolean isEnrolled = true;
        // A session that is not enabled triggers a retry yet returns true, as does a list with no
        // matching sensor; false comes only from a matching sensor whose enroll flag is off.
        if (this.session.isEnabled()) {
            Logger2.debug("Process sensors");
            // The switchItems collection is cast to Iterable<SensorDevice>, so every element must
            // be a SensorDevice for the loop to run.
            for (SensorDevice sensor : (Iterable<SensorDevice>) this.session.getDevice().switchItems) {
                // The first sensor whose id equals the session serial number, ignoring case, ends
                // the loop, so later duplicates are not examined.
                if (this.session.getSerialNumber().equalsIgnoreCase(sensor.sensor.id)) {
                    if (sensor.sensorState.enroll) {
                        Logger2.debug("Successfully enrolled sensor");
                        // The enrolled sensor becomes the session's current state before the
                        // listener dismisses any error.
                        this.session.setState(sensor);
                        if (this.listener != null) {
                            this.listener.onErrorDismissed();
                        }
                    } else {
                        isEnrolled = false;
                        Logger2.warn("Unable to enroll sensor!");
                    }

                    break;
                }
            }
        } else {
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
                SecurityDeviceDetailsResponse securityDeviceDetailsResponse = new JsonParser()
                        .fromJson(SecurityDeviceDetailsResponse.class, (String) signalR.f);
                // Device details are merged into the shared model in place, so the enrollment
                // check below reads the updated sensor list.
                app.devicestate2.DeviceStateManager current = this.session.getDevice();

                DeviceHelper.applyDeviceDetails(current, securityDeviceDetailsResponse);
                break;
            case 3:
                SensorResponse sensorResponse = new JsonParser().fromJson(SensorResponse.class, (String) signalR.f);
                // A sensor payload is upserted into the same shared device model.
                SensorManager.upsertSensor(this.session.getDevice(), sensorResponse);

                break;
            default:
            // do nothing
        }

        DeviceStateManager session = this.session;
        // The enrollment check runs only when the session's device serial equals, ignoring case, a
        // string taken from the notification; the model update above happens either way.
        if (session.getDeviceSerial().equalsIgnoreCase((String) signalR.b)) {
            checkSensorEnrollment();
        }
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + transactionId);
        // A timeout triggers a reload of device details instead of an error, and the result
        // arrives in onDeviceDetailsReceived.
        DeviceHelper.loadSecurityDevice(session.getDeviceSerial(), this);
    }

    @Override
    public void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager device) {
        Logger2.debug("Received device details.");
        // The timeout error is raised only when checkSensorEnrollment returns false, that is, when
        // the sensor is listed but not enrolled.
        if (!checkSensorEnrollment()) {
            if (this.listener != null) {
                Logger2.warn("Unable to save sensor! device does not contain the newly added sensor.");
                LyricError error = new LyricError(AppContext.instance.getContext().getString(R.string.error),
                        AppContext.instance.getContext().getString(R.string.sensor_saving_timeout_error));
                this.listener.onErrorOccurred(error);
            }
        }
    }

    @Override
    public void onDeviceDetailsError(LyricError error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
        if (this.listener != null) {
            // The error is passed on unchanged, with no retry offered.
            this.listener.onErrorOccurred(error);
        }
    }
}
