/*
 * Picks the sequence of setup steps for a thermostat model and hands them to the inherited flow
 * navigation. The constructor turns the model string into a StatVariant once. The first call to
 * getNextViewLogic fills the inherited mFlowMap with the step logics for that variant. Each step
 * is keyed by its FlowStep or SetupStep name and gets a DiySection whose parent is this flow.
 * Later calls skip the build and only delegate to the superclass, so the map stays fixed until
 * needsBuild is set true again.
 */
package app.devicemodel;

import app.device.setup.StatVariant;
import app.diy.connect.EvrilixConnectStep;
import app.diy.flow4.ReturnQsgFlow;
import app.diy.flow5.PairingFlowNavigator;
import app.diy.install.InstallConnectLogic;
import app.diy.select.SelectConnectModeStep;
import app.diy.setup4.SetupStep;
import app.diy.wifi.DiyWifiConnectLogic;
import app.evbevia.BluetoothModeCheckLogic;
import app.flow.stat.StatNetworkFlowLogic;
import app.flow4.StepFragmentFactory;
import app.flow5.StartNetworkViewLogic;
import app.model.DeviceType2;
import app.setup.flow.StormFlowLogic;
import wifi.connect.ConnectToDeviceStep;
import wifi3.WifiFlow;
import wifisetup3.WifiSetupFlowLogic;
import belbebex.WifiFlowSetup;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

public final class DeviceModelFlowLogic extends DiyFlowLogic
{
  /**
   * Fixed at construction; a variant without a case in the switch below leaves the flow map empty
   * after the build.
   */
  public final StatVariant statVariant;
  /**
   * Starts true so the map is built lazily on the first navigation request; setting it true again
   * rebuilds the map from scratch on the next call.
   */
  public boolean needsBuild = true;

  public DeviceModelFlowLogic(DiySection diySection, String model)
  { super(diySection); statVariant = StatVariant.getStatVariant(model); }

  @Override public DiyBaseLogic getNextViewLogic()
  {
    if(needsBuild)
    {
      // Clearing first keeps a rebuild from mixing steps of an earlier build with the new ones.
      mFlowMap.clear();

      switch(statVariant)
      {
        // The four Jasper variants share one flow: install, choose connect mode, pair, then cloud
        // connection.
        case Jasper_T6_Wired:
        case Jasper_T6R_Wireless:
        case Jasper_T5:
        case Jasper_T6_Pro:
          mFlowMap.putKeyed(new StartNetworkViewLogic(new DiySection(this, FlowStep.Install.name(), "Install")), FlowStep.Install.name());
          mFlowMap.putKeyed(new SelectConnectModeStep(new DiySection(this, FlowStep.SELECT_CONNECT_MODE.name(), FlowStep.SELECT_CONNECT_MODE.name()), 0), FlowStep.SELECT_CONNECT_MODE.name());
          mFlowMap.putKeyed(new PairingFlowNavigator(new DiySection(this, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
          mFlowMap.putKeyed(new WifiFlow(new DiySection(this, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
        break;

        // Storm variants begin with a Bluetooth mode check for the STORM device type, then a
        // Bluetooth start step keyed by a SetupStep name rather than a FlowStep name.
        case STORM_7000_PREMIUM:
        case STORM_7000_RETRO:
          mFlowMap.putKeyed(new BluetoothModeCheckLogic(new DiySection(this, FlowStep.BLUETOOTH_MODE_CHECK.name(), FlowStep.BLUETOOTH_MODE_CHECK.name()), DeviceType2.STORM), FlowStep.BLUETOOTH_MODE_CHECK.name());
          mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, SetupStep.STAT_BLUETOOTH_START.name(), SetupStep.STAT_BLUETOOTH_START.name())), SetupStep.STAT_BLUETOOTH_START.name());
          mFlowMap.putKeyed(new StormFlowLogic(new DiySection(this, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
          mFlowMap.putKeyed(new WifiSetupFlowLogic(new DiySection(this, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name()) ), FlowStep.CloudConnection.name());
        break;

        case HoneyBadger:
          mFlowMap.putKeyed(new StatNetworkFlowLogic(new DiySection(this, FlowStep.Install.name(), "Install")), FlowStep.Install.name());
          mFlowMap.putKeyed(new ConnectToDeviceStep(new DiySection(this, FlowStep.ConnectToDevice.name(), "ConnectToDevice")), FlowStep.ConnectToDevice.name());
          mFlowMap.putKeyed(new WifiFlowSetup(new DiySection(this, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
        break;

        case EVRILIX_RETAIL:
        case EVRILIX_TRADE:
          // An unset test_mode property defaults to "false", so the Bluetooth check is added. Any
          // other value, such as test_mode=true, leaves it out, and the flow then starts at
          // INSTALL_HELP.
          if("false".equalsIgnoreCase(System.getProperty("test_mode", "false")))
            mFlowMap.putKeyed(new BluetoothModeCheckLogic(new DiySection(this, FlowStep.BLUETOOTH_MODE_CHECK.name(), FlowStep.BLUETOOTH_MODE_CHECK.name()), DeviceType2.STORM), FlowStep.BLUETOOTH_MODE_CHECK.name());
          mFlowMap.putKeyed(new InstallConnectLogic(new DiySection(this, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())), FlowStep.INSTALL_HELP.name());
          mFlowMap.putKeyed(new EvrilixConnectStep(new DiySection(this, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
          mFlowMap.putKeyed(new DiyWifiConnectLogic(new DiySection(this, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name()) ), FlowStep.CloudConnection.name());
          mFlowMap.putKeyed(new StepFragmentFactory(20, new DiySection(this, FlowStep.WIFI_CONNECTED_COMPLETE.name(), FlowStep.WIFI_CONNECTED_COMPLETE.name())), FlowStep.WIFI_CONNECTED_COMPLETE.name());
        break;
      }
      // Cleared after the switch, so a variant with no matching case also counts as built.
      needsBuild = false;
    }
    // Navigation itself is left to the superclass, which works from the map built above.
    return super.getNextViewLogic();
  }
}
