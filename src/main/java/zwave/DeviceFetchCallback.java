/*
 * Handles the result of a device fetch made for a ZwaveAddDevice flow, comparing the fetched
 * device with ZwaveModel.INSTANCE.deviceId without regard to case. In mode 0 it drives detection:
 * a success resets the failure counter and checks whether the device was added, and each failure
 * counts toward a limit. In other modes it serves the stopping path, checking disable mode on
 * success and reporting a stop failure on error.
 */
package zwave;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import callbacks.CoverTamperCallback;
import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import logging.Logger2;
import app.diy3.JsonUtils;
import zwave.flow.ZwaveModel;

public final class DeviceFetchCallback implements CoverTamperCallback {
   public final ZwaveAddDevice flow;
   public final int mode;

   public DeviceFetchCallback(ZwaveAddDevice flow, int mode) {
      this.mode = mode;
      this.flow = flow;
   }

   @Override
   public final void onDeviceFetchSuccess(DeviceStateManager device) {
      switch(this.mode) {
      case 0:
         Logger2.debug(ZwaveAddDevice.TAG, "fetchDeviceSuccess for device detection device expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
         // Resetting here means the limit counts only consecutive failures, so a success after
         // four failures starts the count again from zero.
         this.flow.fetchFailureCount = 0;
         if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId) && !this.flow.stopping) {
            ZwaveAddDevice.checkIfDeviceAdded(this.flow);
         }

         return;
      default:
         Logger2.info(ZwaveAddDevice.TAG, "fetchDeviceSuccess for device detection device expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
         if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId) && this.flow.stopping) {
            this.flow.checkIfDeviceInDisableMode(device);
         }
      }
   }

   @Override
   public final void onDeviceFetchFailed(LyricError error) {
      switch(this.mode) {
      case 0:
         Logger2.debug(ZwaveAddDevice.TAG, "fetchDeviceFailed");
         if (!this.flow.stopping) {
            this.flow.fetchFailureCount++;
            // Give up after six consecutive failed fetches.
            if (this.flow.fetchFailureCount == 6) {
               ZwaveAddDevice addDevice = this.flow;
               AppContext context = AppContext.instance;
               addDevice.indicateDetectionFailure(new LyricError(JsonUtils.getString(context, R.string.diy_nw_problem_during_device_polling_title), JsonUtils.getString(context, R.string.diy_nw_problem_during_device_polling)));
            } else if ((DeviceStateManager)DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId) != null) {
               ZwaveAddDevice.checkIfDeviceAdded(this.flow);
            } else {
               this.flow.indicateDetectionFailure(new LyricError("", ""));
            }
         }

         return;
      default:
         Logger2.info(ZwaveAddDevice.TAG, "fetchDeviceFailed");
         if (this.flow.stopping) {
            this.flow.indicateStopFailure();
         }

      }
   }
}
