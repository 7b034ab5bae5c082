/*
 * Sends arm, disarm and off commands for one security partition device and keeps a bound
 * PartitionView in step with that device's state. updateDeviceStatus2 calls the REST facade with
 * this object as callback; onData records the returned transaction id in DeviceRegistry.currentId
 * and registers it with TransactionRegistry, after which a completion, timeout or error either
 * updates the device or schedules a refresh under the SIGNALR_TIMEOUT timer key. Event-bus posts
 * reach onPostData, which feeds updatePartitionView2; that method compares lastPartitionState with
 * the incoming analytics.a to decide whether to redraw, run the IN_EXIT_DELAY countdown or stop
 * the timers. bindView or updateDeviceStatus2 must set device before any view-update path runs,
 * and reset undoes bindView's registrations and both timers.
 */
package activitylog;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.PanelWifiLink;
import androidx.appcompat.widget.x_2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;

import app.analytics3.LogEmitter;

import java.util.ArrayList;
import java.util.List;

import app.auth.PartitionUpdater;
import app.lyric.util.AppHelper;
import app.error.HasReadableName;
import network.ErrorResponse;
import app.chime.ChimeListItem;
import app.alarm.SecurityCommand;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceAlert;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.TokenHolder;
import app.diy3.JsonUtils;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.response.TransactionResultModel;
import app.security.PartitionStatus;
import app.signalr4.NotificationListener;
import clip.ClipLabel;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import events.EventBus;
import events.EventSubscriber;
import callbacks.CoverTamperCallback;
import securityui.PartitionView;
import callbacks.SecurityCallback;
import json.elements.JsonParser;
import pairing.state.ZwaveState;
import pairing.state.HealthStatus;
import pairing.state.DeviceRecord;
import pairing.state.ServerResult;
import statusenum.PanelStatus;
import statusenum.ResourceType;
import logging.Logger2;

/**
 * One instance serves as REST callback, transaction listener, event subscriber and timer listener,
 * so all of its public fields are read and written from those callbacks as well as from the
 * command and view methods.
 */
public final class CommandControl extends AppHelper implements RequestCallback, NotificationListener, EventSubscriber, CoverTamperCallback, HandlerCompleteListener {
    /**
     * These two strings are the task keys given to the timer; onHandlerUtilitComplete switches on
     * them, so a task scheduled under any other key completes with no effect.
     */
    public static final String IN_EXIT_DELAY = "inExitDelay";
    public static final String SIGNALR_TIMEOUT = "SignalRTimeout";
    /**
     * Receives the success or failure of the command sent by updateDeviceStatus2; reset sets it to
     * null, so results arriving after reset are not reported.
     */
    public SecurityCallback commandCallback;

    public String deviceId;

    /**
     * Set by the branch of updateDeviceStatus2 that sent the request, and handed back unchanged to
     * onCommandSuccess.
     */
    public SecurityCommand pendingCommand;

    public LocationModel securityInfo;

    public DeviceStateManager device;
    /**
     * Holds the last analytics.a value that updatePartitionView2 accepted, compared as a String;
     * an empty value lets the next update through whatever it holds, which is why several paths
     * clear it to force a redraw.
     */
    public String lastPartitionState;
    public PartitionView partitionView;
    /**
     * True from the time a command is sent, or while an exit delay is shown, until a state without
     * exit delay arrives or onError2 gets a coded error; onPostData uses it to hold back redraws.
     */
    public boolean commandPending = false;
    public PartitionStatus targetStatus;
    public DelayedTaskScheduler timer;
    /**
     * Re-read from device.getConnectionType() on each countdown tick, and set to -1 to tell the
     * view that the countdown has ended; exitDelayTotal is the full length passed alongside it.
     */
    public int remainingDelay;
    public int exitDelayTotal;

    /**
     * Clearing lastPartitionState first makes the following refresh redraw even when the partition
     * value has not moved forward.
     */
    public void reloadPartitionView() {
        lastPartitionState = "";
        refreshPartitionView();
    }

    /**
     * Clears the cached sensorInfo, which onPostData reads to decide whether a redraw may go
     * ahead, and then redraws from the first command. lastPartitionState is not cleared here, so
     * the redraw only happens when analytics.a sorts after the stored value. device must already
     * be set.
     */
    public void refreshPartitionView() {
        device.sensorInfo = null;
        updatePartitionView2(device.getFirstCommand());
    }

    /**
     * Each call, whatever the key, first captures exitDelayTotal and remainingDelay from the
     * device. The timer is created lazily with this object as listener, so every completion lands
     * in onHandlerUtilitComplete with the same key.
     */
    public void startTimer(long delayMilliseconds, String androidId) {
        Logger2.verbose("CMD:Start timer called " + androidId);

        exitDelayTotal = device.getFirstCommand().view.duration;
        remainingDelay = device.getConnectionType();
        Logger2.verbose("CMD:InExitDelay = " + remainingDelay);
        if (timer == null) {
            timer = new DelayedTaskScheduler(this);
        }
        // The delay is cast to int; the callers in this class pass 0 or 5000.
        timer.schedule((int) delayMilliseconds, androidId);
    }

    /**
     * Before the first startTimer call there is no timer, so this does nothing.
     */
    public void stopTimer(String androidId) {
        if (timer != null) {
            timer.cancel(androidId);
        }
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.warn("CommandControl", "transactionTimeout(), transactionId: " + transactionId);
        if (transactionId.equalsIgnoreCase(DeviceRegistry.getInstance().currentId)) {
            Logger2.warn("CommandControl", "transactionTimeout(), invoke fallback api");
            ChimeListItem lSelectedFeature = device.getFirstCommand();
            long lTimeInterval = 0L;
            if (lSelectedFeature != null && lSelectedFeature.analytics != null) {
                Logger2.verbose("CMD:getSingalRFallbackDelayTime, mIsInExitDelay :" + lSelectedFeature.analytics.c);
                if (lSelectedFeature.analytics.c) {
                    lTimeInterval = 5000L;
                }
            }
            startTimer(lTimeInterval, SIGNALR_TIMEOUT);
        }
    }

    @Override
    public void onDataReceived(final x_2 aTransactionCompletion, String transactionId) {
        Logger2.info("CommandControl", "transactionCompletion(), transactionId: " + transactionId);
        if (transactionId.equalsIgnoreCase(DeviceRegistry.getInstance().currentId)) {
            // When the registry has no device for that id, the whole completion is dropped and no
            // success is reported.
            DeviceStateManager lDeviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) aTransactionCompletion.b);
            if (lDeviceStateManager != null) {
                Logger2.debug("CommandControl", "parseSignalRResponse()");
                // Partition payloads go to PartitionUpdater and sensor payloads to
                // SensorManager.upsertSensor; any other resource type changes nothing but still
                // reaches the success callback below.
                switch ((ResourceType) aTransactionCompletion.c) {

                    case Partition:

                        PartitionResponse lPartitionResp =
                                new JsonParser().fromJson(PartitionResponse.class, (String) aTransactionCompletion.f);
                        Logger2.info("CommandControl", "parseSignalRResponse(), lPartitionResp: " + lPartitionResp.getPartitionId());
                        PartitionUpdater.updatePartition(lDeviceStateManager, lPartitionResp);
                        break;

                    case Sensor:

                        SensorResponse lSensorResp =
                                new JsonParser().fromJson(SensorResponse.class, (String) aTransactionCompletion.f);
                        Logger2.info("CommandControl", "parseSignalRResponse(), lSensorResp.serialNumber: " + lSensorResp.getConfig().getSerialNumber());
                        SensorManager.upsertSensor(lDeviceStateManager, lSensorResp);
                        break;

                    default:
                        break;
                }
                // If analytics.c is still true after the merge, the same transaction id is
                // registered again with a timeout of device.getConnectionType(), so that a later
                // completion or timeout for it still matches currentId.
                ChimeListItem lSelectedFeature = lDeviceStateManager.getFirstCommand();
                if (lSelectedFeature != null && lSelectedFeature.analytics != null) {
                    if (lSelectedFeature.analytics.c) {

                        Logger2.info("CommandControl", "transactionCompletion(), transaction timer started for " + device.getConnectionType() + " milliseconds");

                        DeviceRegistry.getInstance().currentId = transactionId;
                        TransactionRegistry.INSTANCE
                                .addNewTransaction(transactionId, this, device.getConnectionType());
                    }
                }
                // Success is reported for every matched completion, whatever resource type it
                // carried.
                if (commandCallback != null) {
                    Logger2.info("CommandControl", "transactionCompletion(), onCommandSuccess();");
                    commandCallback.onCommandSuccess(pendingCommand);
                }
            }
        }
    }

    @Override
    public void reset() {
        EventBus lEventBus = EventBus.EventBus;
        lEventBus.unregister(DeviceStateManager.class, this);
        lEventBus.unregister(TokenHolder.class, this);
        lEventBus.unregister(ClipLabel.class, this);
        commandCallback = null;
        partitionView = null;
        lastPartitionState = "";
        stopTimer(IN_EXIT_DELAY);
        stopTimer(SIGNALR_TIMEOUT);
    }

    /**
     * The DeviceStateManager, TokenHolder and ClipLabel posts registered here are delivered to
     * onPostData. The id must exist in DeviceRegistry, because refreshPartitionView dereferences
     * device right away.
     */
    public void bindView(String aDeviceId, PartitionView aPartitionView) {
        deviceId = aDeviceId;
        partitionView = aPartitionView;
        EventBus lEventBus = EventBus.EventBus;
        lEventBus.register(DeviceStateManager.class, this);
        lEventBus.register(TokenHolder.class, this);
        lEventBus.register(ClipLabel.class, this);
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        lastPartitionState = "";
        refreshPartitionView();
    }

    @Override
    public void onData(EmptyResponse apiResponse) {
        Logger2.verbose("CMD:onData() api : " + apiResponse.toString());
        if (apiResponse instanceof TransactionResultModel) {
            String mCommandTransactionId = ((TransactionResultModel) apiResponse).transactionResult.mTransactionId;
            DeviceRegistry.getInstance().currentId = mCommandTransactionId;
            TransactionRegistry.INSTANCE
                    .addNewTransaction(mCommandTransactionId, this, 12000);
        }
    }

    @Override
    public void onError2(String transactionId, LyricError error) {
        Logger2.warn("CommandControl", "transactionError(), transactionId: " + transactionId);
        if (error.mCode != null) {
            Logger2.warn("CommandControl", "transactionError(), transactionError: " + error.mCode);
            commandPending = false;
            if (commandCallback != null) {
                commandCallback.onCommandError(error);
            }
        }
        startTimer(0L, SIGNALR_TIMEOUT);
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse apiResponse) {
        Logger2.warn("CommandControl", "onError(), " + apiResponse.message);
        if (commandCallback != null) {
            LyricError mLyricAppError = AppHelper.buildLyricError(apiResponse, false);
            commandCallback.onCommandError(mLyricAppError);
        }
    }

    @Override
    public void fetchDeviceSuccess2(DeviceStateManager aDevice) {
        Logger2.debug("CommandControl", "fetchDeviceSuccess()");
        if (aDevice.deviceId.equals(deviceId)) {
            device = aDevice;
            if (aDevice.getFirstCommand() != null) {
                device.sensorInfo = null;
                lastPartitionState = "";
                Logger2.info("CommandControl", "fetchDeviceSuccess(), updatePartitionView.");
                updatePartitionView2(aDevice.getFirstCommand());
            }
            if (partitionView != null) {
                partitionView.onRefresh();
            }
        }
    }

    @Override
    public void fetchDeviceFailed2(LyricError aErrorInfo) {
        Logger2.warn("CommandControl", "fetchDeviceFailed()");
        if (partitionView != null) {
            partitionView.onRefresh();
        }
    }

    @Override
    public void onPostData(Object apiResponse) {

        Logger2.debug("CommandControl", "onPostData()");

        if (apiResponse instanceof DeviceStateManager) {
            Logger2.info("CommandControl", "onPostData(), securityDevice");
            // The device is fetched again from the registry by the posted id instead of using the
            // posted object, and posts for other devices are ignored.
            DeviceStateManager newDevice = (DeviceStateManager) DeviceRegistry.getInstance()
                    .getDevice(((DeviceStateManager) apiResponse).deviceId);
            if (newDevice != null) {
                if (newDevice.deviceId.equals(deviceId)) {
                    device = newDevice;
                    if (device.getFirstCommand() != null) {

                        // panelState is true when sensorInfo is null or is Disarm, ArmAway or
                        // ArmStay.
                        PanelStatus deviceAlarmState = device.sensorInfo;
                        boolean panelState =
                                !(deviceAlarmState != null && deviceAlarmState != PanelStatus.Disarm && deviceAlarmState != PanelStatus.ArmAway && deviceAlarmState != PanelStatus.ArmStay);

                        // A redraw is held back only while a command is pending, hasValidCommand
                        // is false and sensorInfo holds some other PanelStatus. For example, with
                        // commandPending true and sensorInfo equal to Disarm, panelState is true
                        // and the redraw goes ahead.
                        if (!commandPending || device.hasValidCommand() || panelState) {
                            Logger2.info("CommandControl", "onPostData(), updatePartitionView");
                            updatePartitionView2(device.getFirstCommand());
                        }
                        // onSensorStateChange runs even when the redraw above was held back.
                        if (partitionView != null) {
                            Logger2.info("CommandControl", "onPostData(), onSensorStateChange");
                            partitionView.onSensorStateChange();
                        }
                    }
                    // Device type values are compared case-insensitively; only DASPRO devices get
                    // the two extra view calls.
                    if (DeviceType2.DASPRO.getDeviceTypeValue()
                            .equalsIgnoreCase(newDevice.deviceType.getDeviceTypeValue())) {
                        if (partitionView != null) {
                            partitionView.onDeviceUpdated(newDevice);
                            partitionView.updateDaspro(newDevice);
                        }
                    }
                }
            }
        } else if (apiResponse instanceof TokenHolder) {
            String deviceEventClientId = ((TokenHolder) apiResponse).token;
            // The token is compared with the bound deviceId, so the view hears of a deletion only
            // for its own device.
            if (deviceId.equalsIgnoreCase(deviceEventClientId)) {
                if (partitionView != null) {
                    Logger2.info("CommandControl", "onPostData(), ondeviceDeleted");
                    partitionView.onDeviceDeleted();
                }
            }
        } else if (apiResponse instanceof ClipLabel) {
            // Every label post notifies the view, whichever device it concerns.
            String deviceNewLabel = ((ClipLabel) apiResponse).label;
            if (partitionView != null) {
                partitionView.onLabelUpdated();
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {

    }

    /**
     * Sends the command that moves the partition to newStatus. AWAY and SLEEP arm with the bypass
     * list, HOME disarms and OFF sends off. In each case pending state is recorded before the
     * request, so the asynchronous callbacks can see it.
     */
    public void updateDeviceStatus2(String deviceId, PartitionStatus newStatus, List<String> bypassedSensors,
            SecurityCallback aCallback, GraniteRestFacade aGraniteRestFacade, boolean onHomeSwipe) {
        Logger2.debug("CommandControl", "updateDeviceStatus(), device : " + deviceId);
        Logger2.info("CommandControl", "updateDeviceStatus(), newStatus: " + newStatus.getServerPartitionStatus());

        this.deviceId = deviceId;
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        // When the first payload already equals newStatus, the method returns without sending and
        // without calling aCallback; onHomeSwipe set to true sends the command anyway.
        if (!onHomeSwipe && device.getFirstPayload() == newStatus) {
            return;
        } else {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            commandCallback = aCallback;
            commandPending = true;
            targetStatus = newStatus;

            // Both AWAY and SLEEP go through the same arm call and differ only in the server
            // status string; a null or empty bypass list changes only the log message here.
            if ((PartitionStatus.AWAY == newStatus) || (PartitionStatus.SLEEP == newStatus)) {

                pendingCommand = SecurityCommand.ArmSecurityDevice;
                securityInfo = device.category;
                Logger2.info("CommandControl", "initiateArmCommand() invoked: " + newStatus.getServerPartitionStatus());

                if (bypassedSensors == null || bypassedSensors.isEmpty()) {
                    Logger2.info("CommandControl", "initiateArmCommand(), byPassSensorIds" +
                            " is empty");
                } else {
                    Logger2.info("CommandControl", "initiateArmCommand(), byPassSensorId: " + bypassedSensors.toString());
                }
                String commandTitle = String.valueOf(device.getFirstCommand().title);
                // The location id is taken from device.category and passed with the device id, the
                // command title, two true flags and the bypass list; this object receives the
                // response.
                aGraniteRestFacade.armSecurityDevice(securityInfo.locationId, device.deviceId,
                        commandTitle, newStatus.getServerPartitionStatus(), true, true,
                        bypassedSensors,
                        this);

            } else if (newStatus == PartitionStatus.HOME) {

                pendingCommand = SecurityCommand.DisarmSecurityDevice;
                Logger2.info("CommandControl", "initiateDisarmCommand() invoked.");
                // if an arm or disarm event occurs, cancel the in-exit delay timer
                stopTimer(IN_EXIT_DELAY);
                // The disarm request uses the same location, device and title arguments as arming,
                // but no status or bypass list.
                securityInfo = device.category;
                String commandTitle = String.valueOf(device.getFirstCommand().title);
                aGraniteRestFacade.disarmSecurityDevice(securityInfo.locationId, device.deviceId, commandTitle, this);

            } else if (newStatus == PartitionStatus.OFF) {

                pendingCommand = SecurityCommand.OffSecurityDevice;
                Logger2.info("CommandControl", "initiateOffCommand() invoked.");
                // if an arm or disarm event occurs, cancel the in-exit delay timer
                stopTimer(IN_EXIT_DELAY);
                // The off request takes the same arguments as the disarm request.
                securityInfo = device.category;
                String commandTitle = String.valueOf(device.getFirstCommand().title);
                aGraniteRestFacade.offSecurityDevice(securityInfo.locationId, device.deviceId, commandTitle, this);
            }
        }
    }

    /**
     * Redraws only when the item and the view exist and the device is visible; an invisible device
     * is shown as offline. Otherwise the item must belong to this device, its title must match the
     * registry entry, and its analytics.a must sort after lastPartitionState. The outcome then
     * depends on hasValidCommand and analytics.c, and firmware, lock and sensor modes are applied
     * last so they override the status shown.
     */
    public void updatePartitionView2(ChimeListItem aSelectedFeatures) {

        Logger2.debug("CommandControl", "updatePartitionView()");

        if ((aSelectedFeatures != null) && (partitionView != null)) {
            if (device.visible) {
                // The item's description is compared with the device id to check that the item
                // belongs to this device.
                if (device.deviceId.equals(aSelectedFeatures.description)) {

                    // The registry entry found by the first command's title is dereferenced
                    // directly, so it must exist.
                    if (DeviceRegistry.getInstance().findEntryByName(deviceId, device.getFirstCommand().title)
                            .title.equals(aSelectedFeatures.title)) {

                        // Strings are compared lexicographically. For example, with "0005" stored,
                        // an incoming "0007" gives a negative compareTo and is accepted, while a
                        // repeated "0005" gives 0 and is ignored, so duplicate updates do not
                        // redraw.
                        if (lastPartitionState.compareTo(aSelectedFeatures.analytics.a) < 0
                                || TextUtils.isEmpty(lastPartitionState)) {
                            // a newer partition update arrived, so the pending command transaction is done
                            new SecurityDeviceHandler();
                            Logger2.info("o", "CMD: receivedSignalRUpdate()");
                            // Cancelling the tracked transaction and clearing currentId stops a
                            // late timeout or completion for that id from matching again.
                            String mCommandTransactionId = DeviceRegistry.getInstance().currentId;
                            if (!TextUtils.isEmpty(mCommandTransactionId)) {
                                JsonUtils.logMessage("CMD: onCommandTimedOut(); mCommandTransactionId: ", mCommandTransactionId,
                                        "o");

                                TransactionRegistry.INSTANCE.cancelTransaction(mCommandTransactionId);
                                DeviceRegistry.getInstance().currentId = null;
                            }
                            Logger2.info("CommandControl", "updatePartitionView(), mIsInExitDelay: " + aSelectedFeatures.analytics.c);
                            lastPartitionState = aSelectedFeatures.analytics.a;
                            // There are three outcomes. A valid command shows analytics.g and
                            // leaves the timers running. Otherwise, analytics.c true marks a
                            // command as pending with analytics.g as the target and starts the
                            // countdown at 0 ms. Otherwise, the pending flag is cleared,
                            // analytics.g is shown and both timers are stopped.
                            if (device.hasValidCommand()) {
                                partitionView.showStatus(aSelectedFeatures.analytics.g);
                            } else if (aSelectedFeatures.analytics.c) {
                                commandPending = true;
                                Logger2.info("CommandControl", "updatePartitionView(), mExitDelay: " + aSelectedFeatures.view.duration);
                                targetStatus = aSelectedFeatures.analytics.g;
                                Logger2.info("CommandControl", "updatePartitionView(), updated mCommandInitiatedState to : " + targetStatus);
                                partitionView.showExitDelay();
                                startTimer(0L, IN_EXIT_DELAY);
                            } else {
                                commandPending = false;
                                partitionView.showStatus(aSelectedFeatures.analytics.g);
                                stopTimer(IN_EXIT_DELAY);
                                stopTimer(SIGNALR_TIMEOUT);
                            }
                        }
                    }
                } else {
                    Logger2.warn("CommandControl", "updatePartitionView(), PartitionState not found!!");
                }

                // These checks run even when the ordering check rejected the item. The locked and
                // sensor modes clear lastPartitionState so that the first update after the mode
                // ends is accepted; the firmware mode does not clear it.
                if (device.isFirmwareUpgrading()) {
                    Logger2.info("CommandControl", "updatePartitionView(), firmware upgrading in progress");
                    partitionView.showFirmwareUpgrading();
                } else if (device.isLocked()) {
                    Logger2.info("CommandControl", "isSystemTestInProgress(), system test in progress");
                    partitionView.showSystemTest();
                    lastPartitionState = "";
                } else if (device.isSensor()) {
                    Logger2.info("CommandControl", "updatePartitionView(), device in programming mode");
                    partitionView.showProgrammingMode();
                    lastPartitionState = "";
                }
            } else {
                Logger2.info("CommandControl", "updatePartitionView(), device is offline.");
                partitionView.showOffline();
            }
        }
    }

    @Override
    public void onHandlerUtilitComplete(String s) {
        Logger2.debug("CommandControl", "onHandlerUtilitComplete()");
        switch (s) {
            case (IN_EXIT_DELAY):
                Logger2.debug("CommandControl", "onHandlerUtilitComplete(), Timer Tick");
                remainingDelay = device.getConnectionType();
                if (remainingDelay > 0) {
                    if (partitionView != null) {
                        partitionView.updateDelay(remainingDelay, exitDelayTotal);
                    }

                    remainingDelay--;
                    // Rescheduling under the same key keeps the countdown running until
                    // stopTimer(IN_EXIT_DELAY) cancels it.
                    timer.schedule(1000, IN_EXIT_DELAY);
                } else if (remainingDelay <= 0) {
                    remainingDelay = -1;
                    if (partitionView != null) {
                        partitionView.updateDelay(remainingDelay, exitDelayTotal);
                    }
                    timer.schedule(5000, SIGNALR_TIMEOUT);
                }
                break;
            case (SIGNALR_TIMEOUT):
                Logger2.debug("CommandControl", "onHandlerUtilitComplete(), SignalRTimeout timer");
                // The timeout ends the countdown, sends -1 to the view and clears
                // lastPartitionState, so the refreshed device data is drawn whatever its value.
                stopTimer(IN_EXIT_DELAY);
                remainingDelay = -1;
                if (partitionView != null) {
                    partitionView.updateDelay(remainingDelay, exitDelayTotal);
                }
                lastPartitionState = "";
                Logger2.debug("CommandControl", "getDeviceStatus(), invoked.");
                // The refresh is requested with this object as the listener.
                DeviceHelper.refreshDevice(deviceId, this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the alert list in a fixed group order: base station, connectivity, communication
     * failure, tamper and message delivery. Each alert repeats the title string and then adds the
     * subtitle, and the Context is used only to resolve those strings. An unknown device id yields
     * an empty list.
     */
    public List<DeviceAlert> getSystemAlerts(Context aContext, String aDeviceId) {
        List<DeviceAlert> lDeviceAlerts = new ArrayList<>();
        DeviceStateManager lSecurityDeviceInfo = (DeviceStateManager) DeviceRegistry.getInstance()
                .getDevice(aDeviceId);
        if (lSecurityDeviceInfo != null) {

            List<DeviceAlert> lBaseStationAlerts = new ArrayList<>();
            ZwaveState lPowerStatus = lSecurityDeviceInfo.statusInfo;
            // The base-station alerts also need connectionState to be non-null: the AC-loss alert
            // follows exclusionActive and the low-battery alert follows statusInfo.isEnabled().
            if (lPowerStatus != null && lPowerStatus.connectionState != null) {
                if (lPowerStatus.exclusionActive) {
                    lBaseStationAlerts.add(new DeviceAlert(aContext.getString(R.string.ac_loss_title),
                            aContext.getString(R.string.ac_loss_title),
                            aContext.getString(R.string.ac_loss_subtitle)));
                }
                if (lSecurityDeviceInfo.statusInfo.isEnabled()) {
                    lBaseStationAlerts.add(new DeviceAlert(aContext.getString(R.string.base_station_low_battery_title),
                            aContext.getString(R.string.base_station_low_battery_title),
                            aContext.getString(R.string.base_station_low_battery_subtitle)));
                }
            }
            lDeviceAlerts.addAll(lBaseStationAlerts);

            List<DeviceAlert> lConnectionAlerts = new ArrayList<>();
            DeviceRecord lCellularStatus = lSecurityDeviceInfo.deviceInfo;
            if (lCellularStatus != null) {
                LogEmitter lCellular = lCellularStatus.flowModel;
                // The cellular alert is added when flowModel is present and its debugEnabled is
                // false.
                if (lCellular != null && !lCellular.debugEnabled) {
                    lConnectionAlerts.add(new DeviceAlert(aContext.getString(R.string.cellular_connectivity_issue_title),
                            aContext.getString(R.string.cellular_connectivity_issue_title),
                            aContext.getString(R.string.cellular_connectivity_issue_subtitle)));
                }
            }
            DeviceRecord lWifiStatus = lSecurityDeviceInfo.deviceInfo;
            if (lWifiStatus != null) {
                PanelWifiLink lWifi = lWifiStatus.icon;
                // The Wi-Fi alert is added when icon is present and its d is false.
                if (lWifi != null && !lWifi.d) {
                    lConnectionAlerts.add(new DeviceAlert(aContext.getString(R.string.wifi_connectivity_issue_title),
                            aContext.getString(R.string.wifi_connectivity_issue_title),
                            aContext.getString(R.string.wifi_connectivity_issue_subtitle)));
                }
            }
            lDeviceAlerts.addAll(lConnectionAlerts);

            List<DeviceAlert> lCommunicationFailureAlerts = new ArrayList<>();
            ZwaveState lRf6Status = lSecurityDeviceInfo.statusInfo;
            if (lRf6Status != null) {
                HealthStatus lRf6 = lRf6Status.networkHealth;
                // Null is checked before equals, so a missing health value adds no alert; only
                // FAILED does.
                if (lRf6 != null && lRf6.equals(HealthStatus.FAILED)) {
                    lCommunicationFailureAlerts.add(new DeviceAlert(aContext.getString(R.string.rf6_communication_failure_title),
                            aContext.getString(R.string.rf6_communication_failure_title),
                            aContext.getString(R.string.rf6_communication_failure_subtitle)));
                }
            }
            ZwaveState lWiselinkStatus = lSecurityDeviceInfo.statusInfo;
            if (lWiselinkStatus != null) {
                HealthStatus lWiselink = lWiselinkStatus.controllerHealth;
                if (lWiselink != null && lWiselink.equals(HealthStatus.FAILED)) {
                    lCommunicationFailureAlerts.add(new DeviceAlert(aContext.getString(R.string.wiselink_communication_failure_title),
                            aContext.getString(R.string.wiselink_communication_failure_title),
                            aContext.getString(R.string.wiselink_communication_failure_subtitle)));
                }
            }
            lDeviceAlerts.addAll(lCommunicationFailureAlerts);

            List<DeviceAlert> lTamperAlerts = new ArrayList<>();
            ZwaveState lTamperStatus = lSecurityDeviceInfo.statusInfo;
            // The tamper alert depends only on the connected flag being true.
            if (lTamperStatus != null && lTamperStatus.connected) {
                lTamperAlerts.add(new DeviceAlert(aContext.getString(R.string.base_station_tamper_title),
                        aContext.getString(R.string.base_station_tamper_title),
                        aContext.getString(R.string.base_station_tamper_subtitle)));
            }
            lDeviceAlerts.addAll(lTamperAlerts);

            List<DeviceAlert> lMessageDeliveryAlerts = new ArrayList<>();
            ZwaveState lDeliveryStatus = lSecurityDeviceInfo.statusInfo;
            if (lDeliveryStatus != null) {
                ServerResult lDelivery = lDeliveryStatus.serverResult;
                // Only a serverResult equal to FAILURE adds the delivery alert.
                if (lDelivery != null && lDelivery.equals(ServerResult.FAILURE)) {
                    lMessageDeliveryAlerts.add(new DeviceAlert(aContext.getString(R.string.message_delivery_failure_title),
                            aContext.getString(R.string.message_delivery_failure_title),
                            aContext.getString(R.string.message_delivery_failure_subtitle)));
                }
            }
            lDeviceAlerts.addAll(lMessageDeliveryAlerts);
        } else {
            Logger2.debug("System Alerts", "Expected data not received");
        }
        return lDeviceAlerts;
    }
}
