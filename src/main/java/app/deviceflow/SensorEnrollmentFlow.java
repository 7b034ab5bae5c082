/*
 * Runs sensor naming and enrollment. It checks a proposed name, sends saveSensor or
 * saveComboSensor, and registers the returned transaction id. It then confirms the sensor through
 * checkEnrollment once notifications, a device reload or an already-enrolled error bring fresh
 * device data. checkEnrollment looks for the session serial number among the session device's
 * switchItems and, if that sensor is active, stores it with setState. Outcomes reach the
 * ErrorCallbacks listener as retry, dismissed or an error; with no listener they are only logged.
 */
package app.deviceflow;

import androidx.appcompat.widget.x_2;

import activitylog.SensorManager;
import activitylog.TransactionRegistry;
import app.config2.DeviceStateManager;
import app.context.AppContext;
import callbacks.CoverTamperCallback;
import app.diy.sensor.SensorNamingFragment2;
import app.diy.view.ErrorCallbacks;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.response.TransactionResultModel;
import network.ErrorResponse;
import app.signalr4.NotificationListener;
import device.sensor.SensorDevice;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import security.actions.SecuritySensorAction;
import sensor.SensorResponseType;
import sensor.SensorType;
import statusenum.ResourceType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;

import java.util.Iterator;

public final class SensorEnrollmentFlow extends DiyStepLogic implements RequestCallback, NotificationListener, CoverTamperCallback {
    /**
     * Optional receiver for outcomes; when it is null, every callback is skipped.
     */
    public ErrorCallbacks listener;
    public final DeviceStateManager session;

    public SensorEnrollmentFlow(DiySection diySection) {
        super(diySection);
        this.mFlowModel = diySection;
        this.session = DeviceStateManager.getInstance();
    }

    @Override
    public final void onError2(String str, LyricError lyricError) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", str, " with error: "), lyricError.mCode);
        ErrorCallbacks errorCallbacks = this.listener;
        if (errorCallbacks != null) {
            // A not-in-discovery code asks the screen to retry, and every other code is passed on
            // unchanged.
            if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(lyricError.mCode)) {
                this.listener.onErrorRetry();
            } else {
                this.listener.onErrorOccurred(lyricError);
            }
        }
    }

    // Picks the zone response type from the detector type and, for contacts, from the door/window placement.
    public final SensorResponseType resolveEntryType(String str) {
        // InteriorEntryDelay is the fallback. For example, a MOTION detector on a device that is
        // not DASPRO, or a contact whose placement is neither door nor window, including null,
        // ends here.
        SensorResponseType sensorResponseType = SensorResponseType.InteriorEntryDelay;
        if (SensorType.OSMV == this.session.getDetectorType() || SensorType.SMOKE_CO_COMBO_DETECTOR == this.session.getDetectorType()) {
            // OSMV and smoke/CO combo detectors always get NoResponse, whatever the placement
            // string says.
            sensorResponseType = SensorResponseType.NoResponse;
        } else if (SensorType.MOTION == this.session.getDetectorType() || SensorType.ISMV == this.session.getDetectorType()) {
            if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.session.getDevice().deviceType.getDeviceTypeValue())) {
                return SensorResponseType.InteriorFollower;
            }
        } else if (SensorType.CONTACT == this.session.getDetectorType() || SensorType.MINI_CONTACT == this.session.getDetectorType()) {
            // The comparison ignores case, so "Door" gives EntryExit. Calling equalsIgnoreCase on
            // the literal also copes with a null placement.
            if ("door".equalsIgnoreCase(str)) {
                return SensorResponseType.EntryExit;
            }
            if ("window".equalsIgnoreCase(str)) {
                return SensorResponseType.Perimeter;
            }
        }
        return sensorResponseType;
    }

    @Override
    public final void onDataReceived(x_2 message, String str) {
        Logger2.info("Received SignalR for transaction id: " + str);
        Logger2.info("Process singalR response of " + ((ResourceType) message.c).name());
        // The message's c field holds the ResourceType and its f field holds the JSON body.
        // Ordinal 3 parses the body as a SensorResponse and upserts it into the session device.
        // Ordinal 0 parses it as device details and applies them. Any other ordinal changes
        // nothing.
        int ordinal = ((ResourceType) message.c).ordinal();
        if (ordinal != 3) {
            if (ordinal == 0) {
                DeviceHelper.applyDeviceDetails(this.session.getDevice(), new JsonParser().fromJson(SecurityDeviceDetailsResponse.class, (String) message.f));
            }
        } else {
            SensorManager.upsertSensor(this.session.getDevice(), new JsonParser().fromJson(SensorResponse.class, (String) message.f));
        }
        // The enrollment check runs whenever the message's b field matches the device serial,
        // ignoring case and whatever the resource type. Its result is discarded, so a failure
        // waits for a later message or the time-out.
        if (this.session.getDeviceSerial().equalsIgnoreCase((String) message.b)) {
            checkEnrollment();
        }
    }

    @Override
    public final void onStatusChanged(String str) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + str);
        // On time-out the device is reloaded, and onDeviceDetailsReceived reports the
        // saving-timeout error if the sensor is still inactive.
        DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
    }

    // Returns true when no sensor of the device already uses the given name.
    public final boolean isNameAvailable(String str) {
        boolean z = false;
        // A null or empty name is never available.
        if (str == null || str.length() <= 0) {
            return false;
        }
        Iterator<SensorDevice> it = this.session.getDevice().switchItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = true;
                break;
            }
            String sensorName = it.next().name;
            // Names are compared ignoring case and sensors without a name are skipped. For
            // example, an existing "Front Door" makes "front door" unavailable.
            if (sensorName != null && sensorName.equalsIgnoreCase(str)) {
                break;
            }
        }
        return z;
    }

    public final boolean isValidName(String str) {
        // Rejects a name that starts or ends with an apostrophe or a space. For example, " Den"
        // fails and "Den" passes. An empty string passes, and a null name throws
        // NullPointerException.
        return (str.endsWith("'") || str.startsWith("'") || str.endsWith(" ") || str.startsWith(" ")) ? false : true;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SensorNamingFragment2();
    }

    // Returns false only when the new sensor is present on the device but not yet enrolled.
    public final boolean checkEnrollment() {
        // When isEnabled is false, the method asks for a retry and returns true, so callers do not
        // also report the saving-timeout error.
        if (!this.session.isEnabled()) {
            Logger2.warn("Precondition failed! Panel out of discovery mode.");
            ErrorCallbacks errorCallbacks = this.listener;
            if (errorCallbacks != null) {
                errorCallbacks.onErrorRetry();
            }
            return true;
        }

        Logger2.info("Process sensors");
        Iterator<SensorDevice> it = this.session.getDevice().switchItems.iterator();
        // Starting at true means a sensor that is absent from switchItems also yields true; only a
        // matching but inactive sensor yields false.
        boolean z = true;
        while (it.hasNext()) {
            SensorDevice next = it.next();
            // The session serial number is matched against each sensor id ignoring case, and the
            // loop stops at the first match.
            if (this.session.getSerialNumber().equalsIgnoreCase(next.sensor.id)) {
                if (next.sensorState.active) {
                    Logger2.info("Successfully enrolled sensor");
                    // The enrolled sensor is stored in the session before the screen is told to
                    // dismiss its error.
                    this.session.setState(next);
                    ErrorCallbacks errorCallbacks = this.listener;
                    if (errorCallbacks != null) {
                        errorCallbacks.onErrorDismissed();
                    }
                } else {
                    Logger2.warn("Unable to enroll sensor!");
                    z = false;
                }
                break;
            }
        }
        return z;
    }

    public final void saveComboSensor(String str) {
        // Saves the CO part of a combo detector under its CO_DETECTOR id with NoResponse, the
        // session zone name and a true flag. The log line repeats the same fields joined by "--".
        new GraniteRestFacade().saveSensor(this.session.getLocationId(), this.session.getDeviceSerial(), "1", this.session.getIdForType(SensorType.CO_DETECTOR), str, SensorResponseType.NoResponse.name(), this, this.session.getZoneName(), true);
        Logger2.info("saveComboSensor Request: " + this.session.getLocationId() + "--" + this.session.getDeviceSerial() + "--1--" + this.session.getIdForType(SensorType.CO_DETECTOR) + "--" + str + "--" + SensorResponseType.NoResponse.name() + "--" + this.session.getZoneName());
    }

    public final void saveSensor(String str, String str2) {
        // The first argument is the sensor name. The second is the placement that resolveEntryType
        // turns into the response type, and it is sent with an empty zone name and a false flag.
        new GraniteRestFacade().saveSensor(this.session.getLocationId(), this.session.getDeviceSerial(), "1", this.session.getSerialNumber(), str, resolveEntryType(str2).name(), this, "", false);
    }

    @Override
    public final void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager securityDevice) {
        // The argument is not read; checkEnrollment re-examines the session device. A false result
        // means the sensor is present but still inactive, and that is reported as the
        // saving-timeout error.
        Logger2.info("Received device details.");
        if (!checkEnrollment() && this.listener != null) {
            Logger2.warn("Unable to save sensor! device does not contain the newly added sensor.");
            this.listener.onErrorOccurred(new LyricError(AppContext.INSTANCE.getContext().getString(R.string.error), AppContext.INSTANCE.getContext().getString(R.string.sensor_saving_timeout_error)));
        }
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel transactionResultModel = (TransactionResultModel) emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), transactionResultModel.transactionResult.mTransactionId);
            // Only SAVE_SENSOR results are registered for notifications; results of other actions
            // are only logged.
            if (SecuritySensorAction.SAVE_SENSOR.equals(transactionResultModel.source)) {
                TransactionRegistry.INSTANCE.addNewTransaction(transactionResultModel.transactionResult.mTransactionId, this, 12000);
            }
        }
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Handles only SAVE_SENSOR failures, after converting the response with
        // AppHelper.buildLyricError. An already-enrolled code is not shown as an error; instead
        // the device is reloaded so onDeviceDetailsReceived can confirm it. A validation error
        // gets its message replaced with the naming-validation text before it is reported.
        if (SecuritySensorAction.SAVE_SENSOR.equals(hasReadableName)) {
            LogUtils.appendAndLogVerbose(new StringBuilder("Saving sensor failed with error: "), String.valueOf(errorResponse.code));
            if (this.listener != null) {
                LyricError buildLyricError = AppHelper.buildLyricError(errorResponse, false);
                if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(buildLyricError.mCode)) {
                    this.listener.onErrorRetry();
                } else if (PlatformErrorCode.SECURITY_SENSOR_ALREADY_ENROLLED.getCode().equalsIgnoreCase(buildLyricError.mCode)) {
                    LogUtils.appendAndLogVerbose(new StringBuilder("Fetch sensor details, error: "), buildLyricError.mCode);
                    DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
                } else if (buildLyricError.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                    buildLyricError.mMessage = AppContext.INSTANCE.getContext().getString(R.string.sensor_naming_validation_error);
                    this.listener.onErrorOccurred(buildLyricError);
                } else {
                    this.listener.onErrorOccurred(buildLyricError);
                }
            }
        }
    }

    @Override
    public final void onDeviceDetailsError(LyricError lyricError) {
        // Details errors go straight to the screen; a retry is never attempted here.
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), lyricError.mCode);
        ErrorCallbacks errorCallbacks = this.listener;
        if (errorCallbacks != null) {
            errorCallbacks.onErrorOccurred(lyricError);
        }
    }

    /**
     * Intentionally empty: saving is confirmed through onData and the notification callbacks.
     */
    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
    }
}
