package app.zwave11;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;

import security.actions.SecuritySensorAction;
import app.diy3.JsonUtils;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import discovery.DiscoveredAutomationDevice;
import app.solratec.StateCallbackDispatcher;
import network.ErrorResponse;
import app.device2.InclusionStatus;
import json.elements.JsonParser;
import logging.Logger2;
import app.zwave2.ZWaveMode;
import app.signalr4.NotificationListener;
import app.error.HasReadableName;
import statusenum.ResourceType;
import app.response.TransactionResultModel;
import text.StringUtils;
import activitylog.TransactionRegistry;
import app.common.ActionCallback;
import zwave.flow.ZwaveModel;
import zwave.exclusion.ZWaveExclusionFragment;

/**
 * <p> Represents Removal mode of the ZWave Device
 */
public class ZWaveDeviceRemovalController
		extends DiyStepLogic
		implements
		RequestCallback,
		NotificationListener,
		HandlerCompleteListener{

	public static final String TAG = "ZWAVE : ".concat(ZWaveDeviceRemovalController.class.getSimpleName());

	/**
	 * Each callback is notified at most once. It is cleared after its success or error call, so
	 * later results go nowhere.
	 */
	public ActionCallback stopCallback;
	public ActionCallback removalCallback;
	/**
	 * Counts consecutive failed removal fetches; ZWaveDeviceFetchCallback ends removal when this
	 * reaches 6.
	 */
	public int pollCount = 0;
	/**
	 * True while a stop request is pending. Fetch results then go to the stop checks and removal
	 * checks are skipped; both stop outcomes clear it.
	 */
	public boolean cancelled = false;
	/**
	 * Mode 0 judges removal polls and mode 1 judges stop checks; both refer back to this
	 * controller.
	 */
	public final ZWaveDeviceFetchCallback removalFetchListener = new ZWaveDeviceFetchCallback(this, 0);
	public final ZWaveDeviceFetchCallback cancelFetchListener = new ZWaveDeviceFetchCallback(this, 1);
	/**
	 * Timers are identified by tag and report their expiry through onHandlerUtilitComplete.
	 */
	public final DelayedTaskScheduler timerHandler = new DelayedTaskScheduler(this);
	public final GraniteRestFacade requestHandler = new GraniteRestFacade();
	public final DeviceHelper repository = DeviceHelper.sentinelEx;
	public final TransactionRegistry transactionTimer = TransactionRegistry.INSTANCE;

	public ZWaveDeviceRemovalController(final DiySection section) {
		super(section);
	}

	/**
	 * If the transaction for the stop request failed, reports the stop as failed.
	 *
	 * @param transactionId Transaction Id that failed
	 * @param err           Error of the transaction
	 */
	@Override
	public final void onError2(final String transactionId, final LyricError err) {
		Logger2.info(TAG, StringUtils.concatToBuilder("transactionError : transactionId : ", transactionId, " Error : ")
				.append(err.mMessage).toString());
		// Only the current stop transaction counts; errors for other ids are logged and dropped.
		if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
			indicateStopFailure();
		}
	}

	/**
	 * Starts the removal: resets the poll count, keeps the callback and schedules
	 * the SignalR timeout handler.
	 *
	 * @param cb Callback interface to notify for the removal of ZWave device
	 */
	public final void startDeviceRemoval(@NonNull final ActionCallback cb) {
		Logger2.info(TAG, "startDeviceRemoval");
		// A new removal starts with a fresh failure count.
		pollCount = 0;
		removalCallback = cb;
		Logger2.debug(TAG, "startSignalRTimer");
		// With a delay of 0 the timeout fires right away, which triggers the first device fetch.
		if (timerHandler != null)
			timerHandler.schedule(0, "ZWave_Signal_R_timeout");
	}

	@NonNull
	@Override
	public DiyStepFragment getUIFragment() {
		return new ZWaveExclusionFragment();
	}

	public final void indicateStopFailure() {
		Logger2.info(TAG, "indicateExclusionStopFailure");
		// Clearing the id makes later SignalR events for the old transaction stop matching.
		ZwaveModel.INSTANCE.transactionId = "";
		// Clearing cancelled lets removal polling results count again.
		cancelled = false;
		// Call failure callback for the stop request
		if (stopCallback != null)
			stopCallback.handleError(new LyricError("", ""));
		stopCallback = null;
	}

	/**
	 * If the transaction request service is failed or it returns failure response this callback is called
	 *
	 * @param action Type of action which was requested by the client to server
	 * @param err    Error of the request
	 */
	@Override
	public final void onError(final HasReadableName action, final ErrorResponse err) {
		Logger2.info(TAG, "onError");
		// Only a failed stop request ends the stop; other actions are ignored here.
		if (SecuritySensorAction.STOP_DISCOVERY.equals(action)) {
			indicateStopFailure();
		}
	}

	@Override
	public final void onSuccess(final HasReadableName action) {
	}

	/**
	 * Handles the transaction id returned for the stop request
	 *
	 * @param transactionResResp Response holding the transaction id and the requested action
	 */
	@Override
	public final void onData(@NonNull final EmptyResponse transactionResResp) {
		TransactionResultModel response = (TransactionResultModel) transactionResResp;
		Logger2.info(TAG, "onData() TransactionIDResp : " + response.transactionResult.mTransactionId);
		if (SecuritySensorAction.STOP_DISCOVERY.equals(response.source)) {
			// The id is stored before tracking starts so completion and timeout events can match
			// it. If no completion arrives within 10000 ms, onStatusChanged falls back to a fetch.
			ZwaveModel.INSTANCE.transactionId = response.transactionResult.mTransactionId;
			// Add new transaction to retrieve response from SignalR
			transactionTimer.addNewTransaction(ZwaveModel.INSTANCE.transactionId, this, 10000);
		}
	}

	/**
	 * When transaction completion is received from SignalR, the device details are applied
	 * and the device is checked for the disabled mode
	 *
	 * @param result        SignalR result holding the device id, resource type and payload
	 * @param transactionId Transaction Id of the completed transaction
	 */
	@Override
	public final void onDataReceived(final x_2 result, final String transactionId) {
		Logger2.info(TAG, "transactionCompletion");
		DeviceStateManager device = ((DeviceStateManager) DeviceRegistry.getInstance()
				.getByKey((String) result.b));
		if (device != null) {
			// Both the device and the transaction must match. A completion for anything else ends
			// the stop as failed rather than waiting further.
			if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId)
					&& transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
				JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) result.f, TAG);
				// Other resource types fire no callback, and the stop stays pending.
				if (ResourceType.System.equals((ResourceType) result.c)) {
					// Details are applied first so checkDeviceDisabled reads the updated mode.
					DeviceHelper.applyDeviceDetails(
							device,
							new JsonParser().fromJson(
									SecurityDeviceDetailsResponse.class,
									(String) result.f
							)
					);
					// check if the removal of zwave device is succeeded or not
					checkDeviceDisabled(device);
				}
			} else {
				Logger2.warning(
					TAG,
					"transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE.deviceId
							+ "] but received[" +
							device.deviceId +
							']'
				);
				indicateStopFailure();
			}
		} else {
			Logger2.warning(TAG, "transactionCompletion but device is null");
			indicateStopFailure();
		}
	}

	/**
	 * On transaction timeout from SignalR, fetches the device from the server
	 * to check whether the stop request took effect.
	 */
	@Override
	public final void onStatusChanged(final String transactionId) {
		Logger2.info(TAG, StringUtils.concatTwo("transactionTimeout; ", transactionId));
		//Fetch devices from server
		if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
			// cancelFetchListener makes the fetch result count as a stop check.
			repository.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, cancelFetchListener);
		}
	}

	/**
	 * The stop succeeds only if the device reached Disable; any other mode is a stop failure.
	 * Success clears the same state as failure does.
	 */
	public final void checkDeviceDisabled(final DeviceStateManager device) {
		Logger2.debug(TAG, "checkIfDeviceInDisableMode : " + (device.statusInfo.controllerInfo));
		if (ZWaveMode.Disable.equals(device.statusInfo.controllerInfo)) {
			Logger2.info(TAG, "indicateExclusionStopSuccess");
			ZwaveModel.INSTANCE.transactionId = "";
			cancelled = false;
			// Call success callback for the stop request
			if (stopCallback != null)
				stopCallback.onSuccess();
			stopCallback = null;
		} else {
			indicateStopFailure();
		}
	}

	public final void stopSignalRTimer() {
		Logger2.debug(TAG, "stopSignalRTimer");
		if (timerHandler != null)
			timerHandler.cancel("ZWave_Signal_R_timeout");
	}

	public final void stopDevicePollTimer() {
		Logger2.debug(TAG, "stopDevicePollTimer");
		if (timerHandler != null)
			timerHandler.cancel("ZWave_Device_Poll");
	}

	public final void stopTimers() {
		Logger2.debug(TAG, "stopTimers()");
		stopSignalRTimer();
		stopDevicePollTimer();
	}
	/**
	 * Stops both timers so no further poll runs. Leaves cancelled and the transaction id
	 * untouched.
	 */
	public final void indicateRemovalFailure(final LyricError err) {
		Logger2.info(TAG, "indicateDeviceRemovalFailure");
		stopTimers();
		// Call failure callback on removal of device failure
		if (removalCallback != null)
			removalCallback.handleError(err);
		removalCallback = null;
	}

	public final void checkDeviceRemoved(final DeviceStateManager device) {
		Logger2.info(TAG, "checkIfZwaveDeviceRemoved");
		Logger2.debug(TAG, "checkIfDeviceInExclusiveMode : " + (device.statusInfo.controllerInfo));
		// Device still in exclusive mode: poll again later
		if (ZWaveMode.ZWaveExclusive.equals(device.statusInfo.controllerInfo)) {
			// The device is still exclusive. Both timers are cancelled first so exactly one poll
			// is pending, then the device is fetched again in 5000 ms.
			stopSignalRTimer();
			stopDevicePollTimer();
			Logger2.debug(TAG, "startDevicePollTimer");
			if (timerHandler != null)
				timerHandler.schedule(5000, "ZWave_Device_Poll");
			return;
		}
		// Otherwise, success needs a valid registry entry whose pending discovered device reports
		// DeviceExcluded. The device passed in is not consulted here.
		boolean retVal = true;
		final DeviceStateManager device2 = (DeviceStateManager) DeviceRegistry.getInstance()
				.getByKey(ZwaveModel.INSTANCE.deviceId);
		if (device2 != null && device2.visible) {
			final DiscoveredAutomationDevice device3 = (DiscoveredAutomationDevice) device2.pendingList.getFirstItem();
			StateCallbackDispatcher dispatcher;
			if (device3 != null && (dispatcher = device3.state) != null
					&& (InclusionStatus) dispatcher.target == InclusionStatus.DeviceExcluded) {
				ZwaveModel.INSTANCE.zwaveDeviceId = device3.nodeId;
			} else {
				Logger2.warning(TAG, "isDeviceRemoved invalid response");
				retVal = false;
			}
		} else {
			retVal = false;
		}

		Logger2.info(TAG, "isDeviceRemoved retVal : " + retVal);
		if (retVal) {
			Logger2.info(TAG, "indicateDeviceRemovalSuccess");
			stopTimers();
			// Call Success callback on removal of device successfully
			if (removalCallback != null)
				removalCallback.onSuccess();
			removalCallback = null;
		} else {
			indicateRemovalFailure(new LyricError("", ""));
		}
	}

	@Override
	public final void onComplete() {
		Logger2.debug(TAG, "onComplete");
		// Ends the step: after this no timer fires and no callback is called.
		stopTimers();
		stopCallback = null;
		removalCallback = null;
	}

	/**
	 * Timer callback: on SignalR timeout or device poll timeout, fetch the device
	 * from the server to check whether it is removed
	 *
	 * @param tag Type to identify signal R response timeout or device poll timeout
	 */
	@Override
	public final void onHandlerUtilitComplete(final String tag) {
		Logger2.debug(TAG, StringUtils.concatTwo("onHandlerUtilitComplete : tag ", tag));
		// Both tags end in a removal fetch, and the timeout also cancels any poll timer. Other
		// tags are ignored.
		switch (tag) {
			case "ZWave_Signal_R_timeout": {
				stopSignalRTimer();
				stopDevicePollTimer();
				// Fetch the device to check the removal
				Logger2.debug(TAG, "startDevicePolling");
				repository.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, removalFetchListener);
				break;
			}
			case "ZWave_Device_Poll": {
				stopDevicePollTimer();
				Logger2.debug(TAG, "startDevicePolling");
				repository.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, removalFetchListener);
				break;
			}
		}
	}

}
