/*
 * A DIY step that tracks one Z-Wave fix-all request through its transaction until it succeeds or
 * fails. When the request response arrives in onData, the transaction id is stored in the shared
 * ZwaveModel.INSTANCE, registered with TransactionRegistry using timeoutMillis, and this object
 * subscribes to DeviceStateManager events. The outcome then arrives by one of several paths:
 * transaction completion in onDataReceived, a device event in onPostData, or a status lookup
 * started by onStatusChanged whose REST reply comes back through onData. Errors arrive through
 * onError2 and onError. Each of these paths ends in indicateFixAllSuccess or
 * indicateFixAllFailure, which clear the shared id, unsubscribe, cancel the transaction and call
 * callback at most once.
 */
package app.zwave4;

import androidx.appcompat.widget.x_2;

import activitylog.TransactionRegistry;
import app.callback.FixAllCallback;
import app.response.TransactionResultModel;
import app.error.HasReadableName;
import network.ErrorResponse;
import logging.Logger2;
import app.signalr4.NotificationListener;
import app.zwave7.ZWaveTransactionParser;
import app.zwave2.ZWaveMode;
import events.EventBus;
import events.EventSubscriber;

import api.zwave.ZWaveOperation;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.response.ZWaveTransactionResult;

import security.actions.SecuritySensorAction;

import app.crash.report.DeviceHelper;

import zwave.fix.ZWaveFixRequestFragment;

import zwave.flow.ZwaveModel;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;

public final class ZWaveFixAllTransactionListener extends DiyStepLogic implements RequestCallback,
    NotificationListener, EventSubscriber {

  public static final String TAG = "ZWAVE : " + ZWaveFixAllTransactionListener.class.getSimpleName();
  public final int retryIntervalSeconds = 120;

  /**
   * Must be set before the request is sent. It is nulled after the first outcome, so later events
   * reach no one.
   */
  public FixAllCallback callback;

  public final int timeoutMillis = 12000;

  public ZWaveFixAllTransactionListener(DiySection section) {
    super(section);
  }

  @Override
  public final void onError2(String transactionId, LyricError error) {
    Logger2.info(TAG, LogUtils.newBuilderThree("transactionError : transactionId : ", transactionId, " Error : ").append(error.mMessage).toString());
    // Errors for other transactions are ignored, because only the id stored in onData belongs to
    // this flow.
    if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
      indicateFixAllFailure(new LyricError("", ""));
    }
  }

  @Override
  public final void onData(EmptyResponse response) {
    Logger2.info(TAG, "onData()");
    if (response instanceof TransactionResultModel) {
      String lTransactionId = ((TransactionResultModel) response).transactionResult.mTransactionId;
      JsonUtils.logConcat("onData()::lTransactionId = ", lTransactionId, TAG);
      // The id is stored before registering, so callbacks that follow can match against it.
      ZwaveModel.INSTANCE.transactionId = lTransactionId;
      TransactionRegistry.INSTANCE.addNewTransaction(lTransactionId, this, timeoutMillis);
      EventBus.EventBus.register(DeviceStateManager.class, this);
    } else if (response instanceof ZWaveTransactionParser) {
      ZWaveTransactionResult result = ((ZWaveTransactionParser) response).result;
      JsonUtils.logAppend(new StringBuilder("onData() TransactionIDResp::zwaveTransaction : "), result.mTransactionId, TAG);
      // Only replies labelled TRANSACTION_STATUS are judged. Other labels are logged and ignored.
      if (ZWaveOperation.TRANSACTION_STATUS.equals(((ZWaveTransactionParser) response).responseLabel)) {
        // Success requires both the same transaction id (compared case-sensitively here) and a
        // status code of "Ok" in any case. Anything else counts as failure.
        if (result.mTransactionId.equals(ZwaveModel.INSTANCE.transactionId) && result.mStatusCode.equalsIgnoreCase("Ok")) {
          indicateFixAllSuccess();
        } else {
          indicateFixAllFailure(new LyricError("", ""));
        }
      }
    }
  }

  @Override
  public final void onError(HasReadableName error, ErrorResponse errorResponse) {
    Logger2.error(TAG + "onError");
    // Only START_DISCOVERY errors end the flow. Other errors are only logged.
    if (SecuritySensorAction.START_DISCOVERY.equals(error)) {
      indicateFixAllFailure(new LyricError("", ""));
    }
  }

  @Override
  public final void onPostData(Object data) {
    Logger2.info(TAG, "onPostData");
    // Assumes the event bus delivers a DeviceStateManager, since that is the class this object
    // subscribed to. Any other type throws ClassCastException.
    DeviceStateManager device = (DeviceStateManager) data;
    // If the device is not yet in fix-all mode, nothing happens and the flow waits for a later
    // event.
    if (isInDiscoveryMode(device)) {
      indicateFixAllSuccess();
    }
  }

  @Override
  public final void onSuccess(HasReadableName error) {
  }

  @Override
  public final void onDataReceived(x_2 data, String transactionId) {
    Logger2.info(TAG, LogUtils.concatTwo("transactionCompletion : transactionId = ", transactionId));
    // The device is looked up by the id carried in data.b. An unknown id yields null and leads to
    // failure below.
    DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) data.b);
    if (device != null) {
      // Both the device id and the transaction id must match the shared model, ignoring case.
      // Completion for any other device or transaction fails the flow.
      if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
        JsonUtils.logAppend(new StringBuilder("parseSignalRResponse : "), (String) data.f, TAG);
        // The mode check below runs only after DeviceHelper has processed this response.
        DeviceHelper.handleSignalRResponse(data, device.deviceId);
        Logger2.debug(TAG, "handleStatusModeCheck ");
        if (isInDiscoveryMode(device)) {
          indicateFixAllSuccess();
        } else {
          indicateFixAllFailure(new LyricError("", ""));
        }
      } else {
        Logger2.warn(TAG,
            "transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE.toString() + "] but received[" + device.deviceId + "]");
        indicateFixAllFailure(new LyricError("", ""));
      }
    } else {
      Logger2.warn(TAG, "transactionCompletion but device is null");
      indicateFixAllFailure(new LyricError("", ""));
    }
  }

  @Override
  public final void onStatusChanged(String transactionId) {
    Logger2.info(TAG, LogUtils.concatTwo("transactionTimeout; ", transactionId));
    // Logged as a transaction timeout. Instead of failing, it asks the REST API for the
    // transaction's details, and the answer returns to onData as a ZWaveTransactionParser.
    if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
      Logger2.debug(TAG, "getTransactionStatus initiated::locId=" + ZwaveModel.INSTANCE.locationId + ",deviceId = " + ZwaveModel.INSTANCE.deviceId + ",transactionId=" + ZwaveModel.INSTANCE.transactionId);
      new GraniteRestFacade().getTransactionDetails(ZwaveModel.INSTANCE.locationId, ZwaveModel.INSTANCE.deviceId, ZwaveModel.INSTANCE.transactionId, this);
    }
  }

  public final boolean isInDiscoveryMode(DeviceStateManager device) {
    Logger2.debug(TAG,
        "checkIfDeviceInDiscoveryMode : " + device.statusInfo.controllerInfo);
    // Here "success" means the controller reports ZWaveMode.ZWaveFixAll.
    return device.statusInfo.controllerInfo == ZWaveMode.ZWaveFixAll;
  }

  public final void indicateFixAllSuccess() {
    Logger2.info(TAG, "indicateFixAllModeRequestSuccess");
    ZwaveModel.INSTANCE.transactionId = "";
    // Unsubscribing before the callback means no further device events reach this object after the
    // outcome is reported.
    EventBus.EventBus.unregister(DeviceStateManager.class, this);
    TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
    FixAllCallback fixAllCallback = callback;
    if (fixAllCallback != null) {
      fixAllCallback.onSuccess();
    }
    callback = null;
  }

  public final void indicateFixAllFailure(LyricError error) {
    Logger2.info(TAG, "indicateFixAllModeRequestFailure");
    ZwaveModel.INSTANCE.transactionId = "";
    EventBus.EventBus.unregister(DeviceStateManager.class, this);
    TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
    FixAllCallback fixAllCallback = callback;
    if (fixAllCallback != null) {
      fixAllCallback.onFailure(error);
    }
    callback = null;
  }

  @Override
  public final DiyStepFragment getUIFragment() {
    return new ZWaveFixRequestFragment();
  }
}
