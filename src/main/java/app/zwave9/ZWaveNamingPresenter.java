/*
 * Tracks one Z-Wave device naming request until it succeeds or fails and reports the outcome to a
 * NamingCallback. onData stores the request's transaction id in the shared ZwaveModel, registers
 * it with TransactionRegistry and subscribes to PendingRequest events. Device updates then arrive
 * through onPostData, a transaction timeout through onStatusChanged starts a device reload, and
 * errors come through onError and onError2. handleUpdateIndication and handleFailureIndication
 * report the outcome, then unsubscribe and clear the listener.
 */
package app.zwave9;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import activitylog.TransactionRegistry;

import network.ErrorResponse;

import api.zwave.ZWaveOperation;

import app.crash.report.DeviceHelper;

import app.error.HasReadableName;

import app.lyric.util.AppHelper;

import app.response.TransactionResultModel;

import app.signalr4.NotificationListener;

import app.sync.OperationType;

import app.sync.PendingRequest;

import app.devicestate2.DeviceStateManager;

import events.EventBus;

import events.EventSubscriber;

import callbacks.CoverTamperCallback;

import naming.NamingCallback;

import logging.Logger2;

import zwave.flow.ZwaveModel;

public final class ZWaveNamingPresenter extends AppHelper 
	implements RequestCallback, 
		NotificationListener, 
		EventSubscriber,
		CoverTamperCallback {

	public static final String logTag = "ZWAVE : " + ZWaveNamingPresenter.class.getSimpleName();

	public NamingCallback listener;
	/**
	 * targetDeviceId must be non-null before any Update indication, because handleUpdateIndication
	 * calls equalsIgnoreCase on it; expectedValue is the label that marks success, matched
	 * ignoring case.
	 */
	public String targetDeviceId;
	public String expectedValue;

	public ZWaveNamingPresenter() {
		super(0);
	}

	@Override
	public final void onError(final HasReadableName operation, final ErrorResponse errorResponse) {
		Logger2.debug(logTag, "onError");

		// Only failures of the naming operation end the request; errors from other operations are
		// only logged.
		if (ZWaveOperation.ZWAVE_DEVICE_NAMING.equals(operation)) {
			this.handleFailureIndication();
		}

	}

	public final void handleUpdateIndication(final DeviceStateManager pDevice,
			final String pDeviceId, final OperationType pOperation) {
		final TransactionRegistry buffer = TransactionRegistry.INSTANCE;
		// The tracked transaction is cancelled on every indication, whatever the operation type.
		buffer.cancelTransaction(ZwaveModel.INSTANCE.transactionId);

		// Operations other than Update report nothing and leave the subscription and the listener
		// in place.
		if (OperationType.Update.equals(pOperation)) {

			// Success needs all three conditions: the id matches targetDeviceId ignoring case, the
			// device manager holds that id, and the device's label equals expectedValue ignoring
			// case. Any miss counts as failure.
			if (this.targetDeviceId.equalsIgnoreCase(pDeviceId)
					&& (pDevice.hasDevice(pDeviceId))
					&& (pDevice.getDeviceLabel(pDeviceId).equalsIgnoreCase(this.expectedValue))) {
				// Device carries the expected name: naming succeeded
				Logger2.debug(logTag, "handleSuccessIndication");

				if (listener != null) {
					listener.onSuccess();
				}

				// Unsubscribing and clearing the listener mean that a later callback for this
				// request notifies nobody.
				EventBus.INSTANCE.unregister(PendingRequest.class, this);
				listener = null;
			} else {
				this.handleFailureIndication();
			}
		}
	}

	/**
	 * Reached from onError, onError2, onFetchDeviceFailed and a mismatched Update. The listener,
	 * if still set, receives a LyricError, and then the same cleanup as on success runs.
	 */
	public final void handleFailureIndication() {
		Logger2.debug(logTag, "handleFailureIndication");

		if (listener != null) {
			listener.onFailure(new LyricError("", ""));
		}

		EventBus.INSTANCE.unregister(PendingRequest.class, this);
		listener = null;
	}

	/**
	 * Does the same cleanup as an outcome but notifies no one; ZWaveDomain.onComplete calls it.
	 */
	@Override
	public final void reset() {
		EventBus.INSTANCE.unregister(PendingRequest.class, this);
		listener = null;
	}

	@Override
	public final void onFetchDeviceSuccess(final DeviceStateManager pDevice) {
		final String logMsg = new StringBuilder("fetchDeviceSuccess device for device removal").append(" expected[").append(ZwaveModel.INSTANCE.deviceId).append("] received[")
				.append(pDevice.deviceId).append("]").toString();
		Logger2.debug(logTag, logMsg);

		// targetDeviceId is passed as the id, so the id check holds whenever it is set, and
		// success depends on pDevice holding that device with the expected label.
		this.handleUpdateIndication(pDevice, this.targetDeviceId, OperationType.Update);
	}

	@Override
	public final void onFetchDeviceFailed(final LyricError error) {
		Logger2.debug(logTag, "fetchDeviceFailed");
		this.handleFailureIndication();
	}

	@Override
	public final void onData(final EmptyResponse pResponse) {
		final TransactionResultModel response = (TransactionResultModel) pResponse;

		Logger2.debug(logTag, "onData() TransactionIDResp : " + response.transactionResult.mTransactionId);
		// Only a response to the naming operation starts tracking; responses from other sources
		// are only logged.
		if (ZWaveOperation.ZWAVE_DEVICE_NAMING.equals(response.source)) {
			// Stored in the shared ZwaveModel; handleUpdateIndication and onError2 read
			// it from there.
			ZwaveModel.INSTANCE.transactionId = response.transactionResult.mTransactionId;

			// Subscribe to transaction message - to track Success/Failure 
			TransactionRegistry.INSTANCE.addNewTransaction(ZwaveModel.INSTANCE.transactionId, this, 12000);

			// Subscribe to device change events
			EventBus.INSTANCE.register(PendingRequest.class, this);
		}
	}

	/**
	 * Nothing happens on request success; the outcome comes later through the update, timeout or
	 * error callbacks.
	 */
	@Override
	public final void onSuccess(final HasReadableName pOperation) {

	}

	@Override
	public final void onDataReceived(final x_2 pHolder, final String pItem) {
	}

	@Override
	public final void onStatusChanged(final String pLogMessage) {
		final String logMsg = "transactionTimeout; " + pLogMessage;
		Logger2.debug(logTag, logMsg);
		// On timeout the device is loaded again with this presenter as the callback, instead of
		// failing the request at once.
		DeviceHelper.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this);
	}

	@Override
	public final void onError2(final String pTransactionId, final LyricError error) {
		final String logMsg = new StringBuilder("transactionError : transactionId : ").append(pTransactionId).append(" Error : ").append(error.mMessage).toString();
		Logger2.debug(logTag, logMsg);
		// Errors for other transaction ids are ignored; pTransactionId must be non-null for this
		// comparison.
		if (pTransactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
			this.handleFailureIndication();
		}
	}

	@Override
	public final void onPostData(final Object pEvent) {
		Logger2.debug(logTag, "onPostData()");
		if (pEvent instanceof PendingRequest) {
			final PendingRequest request = (PendingRequest) pEvent;

			// The device checked is the one held in ZwaveModel, and the event's request id is
			// compared against targetDeviceId.
			this.handleUpdateIndication(ZwaveModel.INSTANCE.device, request.requestId, request.operationType);
		}
	}
}
