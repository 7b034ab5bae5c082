/*
 * A DIY step that waits for a Z-Wave device to leave fix-all mode by polling it.
 * checkFixAllComplete reads the device's controllerInfo. If the value is ZWaveMode.Disable, it
 * reports success once through callback; otherwise it schedules a 5000 ms timer tagged
 * "ZWave_Device_Poll". When that timer fires, onHandlerUtilitComplete cancels the tag and asks
 * DeviceHelper.loadSecurityDevice to load the device from the shared ZwaveModel.INSTANCE deviceId,
 * passing pollHandler, which was built with this presenter. The device id must be set in
 * ZwaveModel.INSTANCE before polling starts.
 */
package app.zwave4;

import app.callback.FixAllCallback;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceStateManager;
import app.ghost.DeviceEventHandler;
import logging.Logger2;
import app.zwave2.ZWaveMode;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.crash.report.DeviceHelper;

import zwave.fix.ZWaveFixErrorFragment;

import zwave.flow.ZwaveModel;

public final class ZWaveFixAllPresenter extends DiyStepLogic implements HandlerCompleteListener {
  public static final String TAG = "ZWAVE : " + ZWaveFixAllPresenter.class.getSimpleName();
  /**
   * Set by the caller before the check starts, and cleared after success so it fires at most once.
   */
  public FixAllCallback callback;
  public final DelayedTaskScheduler pollTimer;
  public final DeviceHelper zwavePoller;
  public int retryCount;
  public final DeviceEventHandler pollHandler;

  public ZWaveFixAllPresenter(DiySection section) {
    super(section);
    retryCount = 0;
    // Receives the result of each device load started by onHandlerUtilitComplete.
    pollHandler = new DeviceEventHandler(6, this);
    this.pollTimer = new DelayedTaskScheduler(this);
    this.zwavePoller = DeviceHelper.sentinelEx;
  }

  @Override
  public final DiyStepFragment getUIFragment() {
    return new ZWaveFixErrorFragment();
  }

  @Override
  public final void onHandlerUtilitComplete(String tag) {
    Logger2.debug(TAG, LogUtils.concatTwo("onHandlerUtilitComplete : tag ", tag));
    // Other timer tags are only logged.
    if (tag.equals("ZWave_Device_Poll")) {
      Logger2.debug(TAG, "stopDevicePollTimer");
      DelayedTaskScheduler timer = this.pollTimer;
      if (timer != null) {
        // Cancelling the tag before the next load ensures no earlier scheduled poll fires again
        // while this one is in flight.
        timer.cancel("ZWave_Device_Poll");
      }
      Logger2.debug(TAG, "startDevicePolling");
      String deviceId = ZwaveModel.INSTANCE.deviceId;
      DeviceHelper.loadSecurityDevice(deviceId, this.pollHandler);
    }
  }

  public static void checkFixAllComplete(
      ZWaveFixAllPresenter presenter, DeviceStateManager device) {
    Logger2.debug(
        TAG, "checkIfFixAllComplete : " + device.statusInfo.controllerInfo);
    // Any mode other than Disable leads to another poll after 5000 ms, so polling continues until
    // Disable is seen.
    if (device.statusInfo.controllerInfo == ZWaveMode.Disable) {
      Logger2.info(TAG, "indicateFixAllModeRequestSuccess");
      FixAllCallback fixAllCallback = presenter.callback;
      if (fixAllCallback != null) {
        fixAllCallback.onSuccess();
      }
      presenter.callback = null;
      return;
    }
    Logger2.debug(TAG, "startDevicePollTimer");
    DelayedTaskScheduler timer = presenter.pollTimer;
    if (timer != null) {
      timer.schedule(5000, "ZWave_Device_Poll");
    }
  }
}
