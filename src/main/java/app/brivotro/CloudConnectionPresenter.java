/*
 * Runs the Wi-Fi handoff step of device setup by reacting to three event sources: phone Wi-Fi
 * changes, device socket messages, and its own delayed events. Device messages drive the
 * handshake: AuthRequiredPayload leads to sending auth data or a radio status request, PinResult
 * gates on the PIN, WifiSsidPayload triggers sendWifiConfigurationDone, and DeviceStatusAck moves
 * the phone to the home network. On a non-BLE device, DisconnectPayload sets homeWifiInProgress,
 * and from then on onWifiNetworkChange treats stat-network events as reconnect triggers. Delayed
 * events are scheduled under WifiEvent constant names and come back through
 * onHandlerUtilitComplete. The public boolean fields are the state shared between all these
 * callbacks, and outcomes reach the UI as ProvisionResultCode values on view.
 */
package app.brivotro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import java.util.List;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.diy.registration.ConnectToWifiFragment;
import app.wifi.model.WifiNetwork;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatusAck;
import diy.device.session.DisconnectPayload;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import diy.device.session.WifiSsidPayload;
import app.provision.status.ProvisionResultCode;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import socket.SocketError;
import calbero.SocketListener;
import wifi.WifiStateEvent;
import wifi.setup.WifiEvent;

public final class CloudConnectionPresenter extends DiyStepLogic implements WifiNetworkListener, DeviceListener, HandlerCompleteListener {

  private static final String TAG = "[DIYREG-CloudConnection]";
  /**
   * Receives result codes and socket failures; each reporting path checks it for null, and
   * onHandlerUtilitComplete ignores every delayed event while it is null.
   */
  public SocketListener view;
  /**
   * Read only by onHandlerUtilitComplete, to ask DeviceHelper for the phone's current SSID.
   */
  public Context context;
  public boolean homeWifiConnected;
  /**
   * Set by a DisconnectPayload on non-BLE devices. It routes onWifiNetworkChange into the
   * stat-network branches and makes onDeviceStatus drop statuses. It is cleared by
   * AuthRequiredPayload, by reaching the stat network, and by startManualSocketConnection.
   */
  public boolean homeWifiInProgress = false;
  /**
   * Makes the PostDisconnected branch run once; nothing here resets it.
   */
  public boolean disconnectedFromStat = false;
  /**
   * Once true, neither PostConnected branch of onWifiNetworkChange fires again.
   */
  public boolean manualStart = false;
  /**
   * Only read here; when true on a non-BLE device, onDeviceStatus ignores every status.
   */
  public boolean bypassConfigError = false;
  /**
   * Reset just before INTERVAL_1 is scheduled and set by INTERVAL_3, which forces the manual
   * check.
   */
  public boolean statIntervalReached = false;
  /**
   * Set or cleared by each scan result, and read and cleared by the next interval tick.
   */
  public boolean statWifiFoundInScan = false;
  /**
   * Started right after sendWifiConfigurationDone and cancelled when DeviceStatusAck arrives; the
   * presenter itself is passed in.
   */
  public final ConnectionTimer configDoneTimer =
      new ConnectionTimer(this, 3000L, 3000L, 0);
  /**
   * False while waiting for DeviceStatusAck, true once it arrives.
   */
  public boolean configDone;

  public CloudConnectionPresenter(DiySection diySection) {
    super(diySection);
  }

  /**
   * Creates the shared WifiReachabilityManager if none exists, so the registration below never
   * runs on null. It also re-reads the communication logic rather than keeping the value captured
   * at construction. Both listeners must be registered before the step starts.
   */
  @Override public final void onStart() {
    if (DiySetupState.mSharedInstance.mWifiNetworkLogic == null) {
      DiySetupState.mSharedInstance.mWifiNetworkLogic = new WifiReachabilityManager();
    }
    communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    DiySetupState.mSharedInstance.mWifiNetworkLogic.registerForNetworkChangeReciever(this);
    communicationLogic.setDiySocketCommunicationListener(this);
    super.onStart();
  }

  /**
   * Initialised at construction; onStart overwrites it with a fresh read.
   */
  public CommonCommunicationLogic communicationLogic =
      DiySetupState.mSharedInstance.getCommunicationLogic();
  /**
   * Set by the StatDorviTixTimeout event. After that, scanWifiNetworks schedules nothing, and a
   * mismatched START_SOCKET_COMMUNICATION falls back to the manual check.
   */
  public boolean wifiDiscoveryTimedOut = false;
  /**
   * Once true, onWifiScanComplete ignores all scan results, which ends the scan loop.
   */
  public boolean connectedToStat = false;
  /**
   * Started when the phone is asked to join the home network; cancelled by onHomeWifiConnected.
   */
  public final ConnectionTimer homeWifiTimer =
      new ConnectionTimer(this, 30000L, 30000L, 1);
  /**
   * Schedules events by WifiEvent name and hands each name back to onHandlerUtilitComplete when it
   * fires.
   */
  public final DelayedTaskScheduler delayedEvents = new DelayedTaskScheduler(this);

  @Override public final void onWifiNetworkChange(WifiStateEvent wifiNetworkStatus,
      WifiNetwork wifiNetwork) {
    Logger2.info(TAG,
        "Wi-Fi network change event; ssid: " + (wifiNetwork != null ? wifiNetwork.getSSID() : null)
            + "network status: " + wifiNetworkStatus.toString());
    // While the home Wi-Fi handoff is in progress, only the stat-network branches below apply, and
    // each path returns; the home-network check further down runs only otherwise.
    if (homeWifiInProgress) {
      // Uses contains rather than equals, so a reported SSID with extra characters around the
      // device SSID still counts as the stat network.
      if (!manualStart && wifiNetwork != null
          && wifiNetwork.getSSID().contains(DiySetupState.mSharedInstance.mDeviceNetwork.getSSID())
          && wifiNetworkStatus == WifiStateEvent.PostConnected) {
        connectedToStat = true;
        // Drops the pending scan so that a late scan result cannot restart the loop after the
        // phone is already on the stat network.
        delayedEvents.cancel(WifiEvent.StatWifiScan.name());
        Logger2.info(TAG, "Handling mobile connection with stat");
        manualStart = true;
        homeWifiInProgress = false;
        // Stops listening so further network events cannot re-enter this branch.
        DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
        // After 2000 ms, START_SOCKET_COMMUNICATION rechecks the connected network with an exact
        // SSID match before opening the socket.
        delayedEvents.schedule(2000, WifiEvent.START_SOCKET_COMMUNICATION.name());
        return;
      }
      if (!disconnectedFromStat
          && wifiNetworkStatus == WifiStateEvent.PostDisconnected) {
        Logger2.info(TAG, "Mobile disconnected from stat device Wi-Fi network");
        disconnectedFromStat = true;
        // Re-registers as socket listener before reconnecting to the device.
        communicationLogic.setDiySocketCommunicationListener(this);
        final StatType statType = SetupState.INSTANCE.statType;
        Logger2.info(TAG, "StatType: " + statType);
        // For StatType.Jasper there is no programmatic reconnect. Instead, a 10-second interval
        // chain starts while scanning runs. Other types ask the manager to reconnect, start
        // scanning, and arm the 45000 ms StatDorviTixTimeout, which ends in the manual check.
        if (statType == StatType.Jasper) {
          WifiEvent firstInterval = WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_1;
          Logger2.debug(TAG, "Initiating manual check, Interval: " + firstInterval);
          statIntervalReached = false;
          delayedEvents.schedule(10000, firstInterval.name());
          scanWifiNetworks();
        } else {
          DiySetupState.mSharedInstance.mWifiNetworkLogic.connectToDeviceWifiNetwork(
              DiySetupState.mSharedInstance.mDeviceNetwork, this,
              SetupState.INSTANCE.firmwareVersion, false
          );
          String statWifiDiscoveryTimeout = WifiEvent.StatDorviTixTimeout.name();
          Logger2.info(TAG, "Reconnect to device network");
          scanWifiNetworks();
          delayedEvents.schedule(45000, statWifiDiscoveryTimeout);
        }
        return;
      }
      // On Android 11 (R) and later, a PostConnected event with no network goes straight to the
      // manual Wi-Fi check.
      if (!manualStart && wifiNetwork == null
          && wifiNetworkStatus == WifiStateEvent.PostConnected
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        checkManualWifi();
        return;
      }
      return;
    }
    // Outside the handoff, a PostConnected event whose SSID contains the user's chosen home SSID
    // completes the step.
    if (wifiNetwork != null && DiySetupState.mSharedInstance.mUserSelectedHomeNetwork != null &&
        wifiNetwork.getSSID()
            .contains(DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID())) {
      if (wifiNetworkStatus == WifiStateEvent.PostConnected) {
        onHomeWifiConnected();
      }
    }
  }

  /**
   * Reached from a home-network PostConnected event, or directly from DeviceStatusAck on BLE
   * devices. It stops the home timer and network listening before reporting success.
   */
  public final void onHomeWifiConnected() {
    Logger2.info(TAG, "Mobile connected to home Wi-Fi successfully");
    homeWifiConnected = true;
    homeWifiTimer.cancel();
    DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
    if (view != null) {
      view.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
    }
  }

  @Override public final DiyStepFragment getUIFragment() {
    return new ConnectToWifiFragment();
  }

  /**
   * Cancels every pending delayed event and stops listening, then asks the UI to have the user
   * check Wi-Fi by hand.
   */
  public final void checkManualWifi() {
    cancelSocketEvents();
    DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
    Logger2.debug(TAG, "Initiate manual check");
    if (view != null) {
      view.onSocketData(ProvisionResultCode.POST_CHECK_MANUAL_WIFI);
    }
  }

  /**
   * Clears all pending events, including the interval chain, then marks the manual start. This
   * blocks the automatic PostConnected path, and a START_SOCKET_COMMUNICATION 2000 ms later does
   * the exact SSID check.
   */
  public final void startManualSocketConnection() {
    cancelSocketEvents();
    cancelStatIntervalEvents();
    Logger2.info(TAG, "post manual start socket connection request");
    manualStart = true;
    homeWifiInProgress = false;

    String wifiEvent = WifiEvent.START_SOCKET_COMMUNICATION.name();
    delayedEvents.schedule(2000, wifiEvent);
  }

  public final void cancelStatIntervalEvents() {
    delayedEvents.cancel(WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_1.name());
    delayedEvents.cancel(WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_2.name());
    delayedEvents.cancel(WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_3.name());
  }

  /**
   * Forms a loop with onWifiScanComplete: StatWifiScan fires after 10000 ms, the scan runs, and a
   * miss calls back here. The loop ends when the device network is found, discovery times out, or
   * the phone reaches the stat network.
   */
  public final void scanWifiNetworks() {
    Logger2.info(TAG, "Scan Wi-Fi networks");
    if (wifiDiscoveryTimedOut) {
      Logger2.info(TAG, "Return -> Scan Wi-Fi networks - Wi-Fi discovery timeout");
      return;
    }
    Logger2.info(TAG, "Scan will start after : 10 sec");
    String wifiEvent = WifiEvent.StatWifiScan.name();
    delayedEvents.schedule(10000, wifiEvent);
  }

  /**
   * The listener is removed only when a view exists to be told.
   */
  @Override public final void onDataSendFailed(SocketError socketError) {
    Logger2.error(TAG, "Data send failure due to socket error: " + socketError);
    if (view != null) {
      view.onSocketError(socketError);
      if (communicationLogic != null) {
        communicationLogic.removeListener();
      }
    }
  }

  /**
   * Ends with cancelAll, so every pending event is dropped, including the interval events.
   */
  public final void cancelSocketEvents() {
    delayedEvents.cancel(WifiEvent.START_SOCKET_COMMUNICATION.name());
    delayedEvents.cancel(WifiEvent.StatWifiScan.name());
    delayedEvents.cancel(WifiEvent.StatDorviTixTimeout.name());
    delayedEvents.cancelAll();
  }

  /**
   * On non-BLE devices, statuses are ignored during the home Wi-Fi handoff or while
   * bypassConfigError is set. BLE devices skip both checks.
   */
  @Override public final void onDeviceStatus(ConnectionState2 connectionState) {
    Logger2.info(TAG, "Device status received, status: " + connectionState.name());
    if(!DiySetupState.mSharedInstance.isBleEnabledDevice()) {
      if (homeWifiInProgress) {
        Logger2.info(TAG, "Ignore status as send home Wi-Fi is in-progress...");
        return;
      }

      if (bypassConfigError) {
        Logger2.log("ignore mByPassConfigDoneError");
        Logger2.info(TAG, "Ignore status as bypass-configuration-done-error is set");
        return;
      }
    }

    // Only Disconnected has an effect: it reports the socket failure and detaches the listener.
    switch (connectionState) {
      case Disconnected:
        if (view != null) {
          view.onSocketConnectionFailed();
          if (communicationLogic != null) {
            communicationLogic.removeListener();
          }
        }
        break;
      default:
        break;
    }
  }

  @Override public final void onHandlerUtilitComplete(String eventName) {
    // valueOf throws IllegalArgumentException for a name outside WifiEvent; every name scheduled
    // here comes from WifiEvent.name().
    final WifiEvent wifiEvent = WifiEvent.valueOf(eventName);
    Logger2.info(TAG, "Handler -> Wifi connection status: " + wifiEvent);
    if (view == null) {
      return;
    }
    final String connectedNetwork = DeviceHelper.getWifiSsid(context);
    switch (wifiEvent) {
      case StatDorviTixTimeout:
        Logger2.info(TAG, "Device Wi-Fi-discovery-timeout, connected network: " + connectedNetwork);
        wifiDiscoveryTimedOut = true;
        delayedEvents.cancel(WifiEvent.StatWifiScan.name());
        checkManualWifi();
        break;
      case CONNECTION_TO_STAT_NETWORK_INTERVAL_1:
      case CONNECTION_TO_STAT_NETWORK_INTERVAL_2:
      case CONNECTION_TO_STAT_NETWORK_INTERVAL_3:
        Logger2.info(TAG, "CONNECTION_TO_STAT_NETWORK_INTERVAL: " + wifiEvent);
        Logger2.info(TAG, "Device connected network: " + connectedNetwork);
        // On any interval tick, if the phone is already on the device network, the manual socket
        // start takes over and cancels the remaining intervals.
        if (connectedNetwork != null && connectedNetwork
            .contains(DiySetupState.mSharedInstance.mDeviceNetwork.getSSID())) {
          Logger2.debug(TAG,
              "Device Wi-Fi-discovery-timeout, On Timeout found mobile is already connected to device");
          startManualSocketConnection();
          // to cancel all pending events
          break;
        }
        Logger2.debug(TAG, "WifiConnectionStatus: " + wifiEvent);

        // The chain moves forward one step per tick. With a disconnect at 0 s: INTERVAL_1 fires at
        // 10 s and posts INTERVAL_2, INTERVAL_2 fires at 20 s and posts INTERVAL_3, and INTERVAL_3
        // fires at 30 s and sets statIntervalReached.
        switch (wifiEvent) {
          case CONNECTION_TO_STAT_NETWORK_INTERVAL_1:
            view.onSocketData(ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_2);
            delayedEvents
                .schedule(10000, WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_2.name()); // 10 seconds
            break;
          case CONNECTION_TO_STAT_NETWORK_INTERVAL_2:
            view.onSocketData(ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_3);
            delayedEvents
                .schedule(10000, WifiEvent.CONNECTION_TO_STAT_NETWORK_INTERVAL_3.name()); // 10 seconds
            break;
          case CONNECTION_TO_STAT_NETWORK_INTERVAL_3:
            statIntervalReached = true;
            cancelStatIntervalEvents();
            break;
          default:
            break;
        }
        // Checked after every tick, so a device network seen in the last scan ends the chain
        // early, and INTERVAL_3 always ends it; the flag is cleared first.
        if (statWifiFoundInScan || statIntervalReached) {
          Logger2.info(TAG, "Stat Wi-Fi network found in scan");
          statWifiFoundInScan = false;
          checkManualWifi();
        }
        break;
      case StatWifiFound:
        Logger2.debug(TAG, "Wi-Fi found");
        final StatType statType = SetupState.INSTANCE.statType;
        // StatType.Jasper relies on the interval chain instead, so only other types are
        // reconnected here.
        if (statType != StatType.Jasper) {
          DiySetupState.mSharedInstance.mWifiNetworkLogic.connectToDeviceWifiNetwork(
              DiySetupState.mSharedInstance.mDeviceNetwork, this,
              SetupState.INSTANCE.firmwareVersion, false);
        }
        break;
      case StatWifiScan:
        Logger2.debug(TAG, "Scan Wi-Fi networks");
        DiySetupState.mSharedInstance.mWifiNetworkLogic
            .scanWifiNetwork(this, SetupState.INSTANCE.firmwareVersion, 2500);
        break;
      case START_SOCKET_COMMUNICATION:
        // Compares the phone's actual network with the device network before opening the socket.
        final WifiNetwork connectedNetwork2 =
            DiySetupState.mSharedInstance.mWifiNetworkLogic.getConnectedWifiNetwork();
        final WifiNetwork deviceNetwork = DiySetupState.mSharedInstance.mDeviceNetwork;
        Logger2.info(TAG, "Before socket connection, connected network: " + connectedNetwork2.getSSID());
        Logger2.info(TAG, "Before socket connection, device network: " + deviceNetwork.getSSID());
        // Exact SSID match here. Otherwise the code waits for StatDorviTixTimeout, which runs
        // the manual check itself.
        if (deviceNetwork.getSSID().equals(connectedNetwork2.getSSID())) {
          // Clears every pending event, including a still-armed discovery timeout, so none fires
          // during the socket session.
          cancelSocketEvents();
          cancelStatIntervalEvents();
          communicationLogic.startSocketCommunication();
        } else {
          if (wifiDiscoveryTimedOut) {
            checkManualWifi();
          } else {
            Logger2.info(TAG, "Before socket connection: wait for timeout of StatDorviTixTimeout");
          }
        }
        break;
      default:
        break;
    }
  }

  @Override public final void onMessageReceived(Message2 message) {

    Logger2.info(TAG, "Device message received");
    // On BLE the credentials reply leads straight to a radio status request. Otherwise, the socket
    // is closed and network listening resumes, because the phone is about to lose the device
    // network.
    if (message instanceof DisconnectPayload) {
      if(DiySetupState.mSharedInstance.isBleEnabledDevice()) {
        Logger2.info(TAG, "Callback -> Network credentials response received over BLE");
        communicationLogic.sendRadioModuleStatusRequest();
      } else {
        Logger2.info(TAG, "Callback -> Network credentials response received, hence stop socket communication");
        homeWifiInProgress = true;
        communicationLogic.stopSocketCommunication();
        DiySetupState.mSharedInstance.mWifiNetworkLogic.registerForNetworkChangeReciever(this);
      }
    } else if (message instanceof WifiSsidPayload) {
      WifiSsidPayload wifiSsidPayload = (WifiSsidPayload) message;
      final String connectedNetworkSsid = wifiSsidPayload.getSsid();
      final WifiNetwork connectedNetwork = new WifiNetwork();
      connectedNetwork.setSSID(connectedNetworkSsid);
      Logger2.info(TAG, "Callback -> Radio module status received, device connected to ssid: "
          + connectedNetworkSsid);
      // Success requires a non-empty SSID that exactly and case-sensitively equals the home
      // network the user chose; any other value posts the failure code.
      if (!TextUtils.isEmpty(connectedNetwork.getSSID())
          && DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID()
          .equals(connectedNetwork.getSSID())) {

        Logger2.info(TAG, "device connected to " + connectedNetwork.getSSID()
            + ", now requesting device to off AP mode and expose the services");

        Logger2.recordSsid(connectedNetwork.getSSID());

        // The device should answer with DeviceStatusAck, which cancels this timer and sets
        // configDone back to true.
        this.communicationLogic.sendWifiConfigurationDone();

        this.configDoneTimer.start();
        this.configDone = false;
      } else {
        Logger2.info(TAG,
            "Callback ->  Radio module status has empty ssid!!, post device-home Wi-Fi network "
                + "failure event");
        if (view != null) {
          view.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE);
        }
      }
    } else if (message instanceof AuthRequiredPayload) {
      // Auth data is sent only when the device asks for it; otherwise the flow skips to the radio
      // status request.
      Logger2.info(TAG, "Connection request response received");
      homeWifiInProgress = false;
      final AuthRequiredPayload authRequired = (AuthRequiredPayload) message;
      if (authRequired.isAuthRequired()) {
        this.communicationLogic.sendAuthData(DiySetupState.mSharedInstance.mDevicePin);
      } else {
        communicationLogic.sendRadioModuleStatusRequest();
      }
    } else if (message instanceof PinResult) {
      Logger2.info(TAG, "Pin auth validity received");
      final PinResult pinResult = (PinResult) message;
      if (pinResult.isPinValid()) {
        this.communicationLogic.sendRadioModuleStatusRequest();
      } else {
        // Reached only for an invalid PIN, which is reported to the UI; nothing else is sent to
        // the device.
        if (!pinResult.isPinValid() && view != null) {
          view.onSocketData(ProvisionResultCode.POST_PIN_VALIDATION_FAILURE);
        }
      }
    } else if (message instanceof DeviceStatusAck) {
      Logger2.info(TAG, "Device Wi-Fi configuration done message received");
      configDoneTimer.cancel();
      configDone = true;
      // BLE devices finish at once. Otherwise, the phone is asked to join the home network; on
      // success the timer starts and completion waits for the PostConnected event. On a false
      // return, nothing more happens here.
      if(DiySetupState.mSharedInstance.isBleEnabledDevice()) {
        onHomeWifiConnected();
      } else {
        if (DiySetupState.mSharedInstance.mWifiNetworkLogic
            .connectToUserSelectedHomeWifiNetwork(this)) {
          homeWifiConnected = false;
          homeWifiTimer.start();
        }
      }
    }
  }

  @Override public final void onNetworkChange(WifiStateEvent wifiNetworkStatus) {
  }

  /**
   * Only stops listening for network changes; nothing is reported to the view.
   */
  @Override public final void onWifiNetworkError(WifiStateEvent wifiNetworkStatus,
      WifiNetwork wifiNetwork) {
    Logger2.error(TAG,
        "Callback -> Wi-Fi network error, WifiNetworkStatus: " + wifiNetworkStatus.name()
            + ", network: " + wifiNetwork.getSSID());
    DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
  }

  @Override
  public final void onWifiScanComplete(WifiStateEvent wifiNetworkStatus, List networkList) {

    // Once on the stat network, scan results no longer matter.
    if(connectedToStat) {
      Logger2.info(TAG, "Wi-Fi scan complete event ignored as already connected to AP");
      return;
    }

    Logger2.info(TAG,
        "Wi-Fi scan result contains device network: " + networkList.contains(DiySetupState.mSharedInstance.mDeviceNetwork));
    // Matching uses List.contains, so it follows WifiNetwork's equals. A hit flags the scan and
    // schedules StatWifiFound after 1000 ms, and a miss schedules another scan.
    if (networkList.contains(DiySetupState.mSharedInstance.mDeviceNetwork)) {
      statWifiFoundInScan = true;
      String wifiEvent = WifiEvent.StatWifiFound.name();
      delayedEvents.schedule(1000, wifiEvent);
    } else {
      statWifiFoundInScan = false;
      scanWifiNetworks();
    }
  }

  @Override public final void onRemoteConfiguration(
      DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {

  }
}
