/*
 * A setup step that takes its BLE Wi-Fi provisioner from the shared setup state and shows a device
 * fragment as its screen.
 */
package app.device.detail;

import app.diy.setup.SetupState;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import alnomex.DeviceFragment;

public final class DeviceDetailPlugin extends DiyStepLogic {
  /**
   * Read from the SetupState instance once, while this step is constructed, so a helper set later
   * is not picked up here.
   */
  public final BleWifiProvisioner bleManager = SetupState.instance.helper;

  public DeviceDetailPlugin(DiySection section) {
    super(section);
  }

  @Override
  public final DiyStepFragment getUIFragment() {
    return new DeviceFragment();
  }

}
