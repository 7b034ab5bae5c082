/*
 * Keeps a registry-held security panel model in step with the server, both from REST responses and
 * from pushed messages, and reports command outcomes to listeners. Pushed messages arrive in
 * onDataReceived, which picks a handler by ResourceType; REST replies arrive in onData, onError
 * and onSuccess. All paths end in the static update methods, which copy response objects onto the
 * DeviceStateManager found in DeviceRegistry and then post it on EventBus. requestDeviceStatus and
 * the TransactionResultModel branch store lastCommand, listeners and currentDevice in instance
 * fields, and later callbacks read them back, so one instance holds the context of the latest
 * request.
 */
package activitylog;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.SecurityDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.FirmwareUpgradeInfoResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.SecurityVoiceCommands;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.SystemConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.SystemStateResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.ZWaveControllerResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.ZwaveControllerConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.ZwaveControllerStateResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.AutomationDevicesResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice.DiscoveredAutomationDevices;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock.ZwaveLockConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock.ZwaveLockResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat.ZwaveThermostatConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat.ZwaveThermostatResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown.ZwaveUnknownConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown.ZwaveUnknownResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch.ZwaveSwitchConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch.ZwaveSwitchResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse.EmergencyContactInfo;
import com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse.RPLResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.basecard.CardType;

import androidx.appcompat.widget.x_2;

import app.model.LocationModel;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.card.SortableCard;
import clip.ClipBinder;
import clip.ClipCollection;
import app.basecard.DeviceFactory;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ProfileCopy;
import app.devicestate2.TokenHolder;
import app.auth.PartitionUpdater;
import app.crash.report.DeviceHelper;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave.lock.ZwaveLockConfig;
import app.zwave.lock.ZwaveLockState;
import zwave.device.ZwaveThermostatDevice;
import zwave.device.ZwaveThermostatConfig;
import zwave.device.ZwaveThermostatState;
import app.zwave8.ZwaveSwitch;
import app.zwave8.ZwaveSwitchState;
import zwave.unknown.ZwaveUnknownDevice;
import zwave.unknown.ZwaveUnknownState;
import app.zwave.model.ZWaveSecondaryController;
import app.zwave.model.ZWaveDeviceConfig;
import pairing.state.DeviceRecord;
import pairing.state.StringTriple;
import pairing.state.ControllerConfig;
import pairing.state.PrimaryControllerState;
import pairing.state.ZwaveState;
import pairing.state.RequestStatus;
import pairing.state.HealthStatus;
import pairing.state.ServerResult;
import connection.ControllerRole;
import connection.WifiSecurityMode;
import app.alarm.SecurityCommand;
import alarm.AlarmVerificationState;
import alarm.SystemSetting;
import app.error.HasReadableName;
import security.actions.SecurityDeviceAction;
import devicelock.DeviceLockType;
import app.control.ValveType;
import app.control.OutputControlType;
import app.solratec.StateCallbackDispatcher;
import app.response.SecurityDeviceResponseModel;
import app.response.TransactionResultModel;
import app.lyric.util.AppHelper;
import app.signalr4.NotificationListener;
import statusenum.ResourceType;
import json.elements.JsonParser;
import logging.Logger2;
import logformat.LogFormatter;
import events.EventBus;
import callbacks.SecurityCallback;
import callbacks.CoverTamperCallback;
import securitycallbacks.AlarmHandler;
import network.ErrorResponse;
import automation.details.DiscoveredDeviceDetails;
import discovery.DiscoveredAutomationDevice;
import cellular.CellularSignal;
import app.messaging.MessageChannel;
import app.camera.settings4.AlarmAction;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as the callback for both REST requests and pushed updates, so its fields hold the context
 * of whichever request ran last; callbacks for an earlier request see the same fields.
 */
public final class SecurityDeviceHandler implements RequestCallback, NotificationListener {
    /**
     * Told of command success or failure by onDataReceived, onSuccess, onStatusChanged, onError
     * and onError2; each of them skips the call when this is null.
     */
    public SecurityCallback commandListener;
    /**
     * Set by requestDeviceStatus; when present, onData hands it the refreshed device instead of
     * posting on EventBus, and onError reports a failed status fetch to it.
     */
    public CoverTamperCallback deviceListener;
    /**
     * Read only by the RPLResponse branch of onData and the GET_HELP_CONTACTS error case, both of
     * which cast it to GalviTecHandlerActivity, so any other implementation fails the cast there.
     */
    public AlarmHandler alarmListener;
    /**
     * Taken from the device's category in requestDeviceStatus; its locationId is what the status
     * request is sent with.
     */
    public LocationModel session;
    /**
     * Passed unchanged to onCommandSuccess2, so a success is reported under whatever command was
     * stored last, not under the command that produced the reply.
     */
    public SecurityCommand lastCommand;
    /**
     * Starts as the registry's receiver cast to DeviceStateManager; requestDeviceStatus replaces
     * it, and the GET_DAS_DEVICE_STATUS error case reads its deviceId.
     */
    public DeviceStateManager currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().receiver;

    /**
     * Builds the card list for a panel's onboard devices; a null list gives an empty CircularList,
     * and deviceId is the parent panel's id recorded against each card in the registry.
     */
    public static CircularList buildOnboardDevices(String deviceId, List<? extends DeviceResponse> deviceResponseList, LocationModel location, boolean firmwareStatus, DeviceServiceType serviceType) {
        CircularList deviceCollection = new CircularList();
        // Only Camera-class entries that are provisioned produce a card; every other class is
        // logged and skipped, so the result can be shorter than the input.
        if (deviceResponseList != null) {
            for (DeviceResponse deviceResponse : deviceResponseList) {
                switch (CardType.getCardType(deviceResponse.deviceClass)) {
                    case Camera:
                        DeviceType2 deviceType = DeviceType2.getDeviceType(deviceResponse.deviceType);
                        // isAlive is unboxed in the constructor call, so each provisioned camera
                        // response needs it set.
                        if (deviceResponse.isProvisioned) {
                            SortableCard received = new SortableCard(CardType.Security, deviceType, deviceResponse, deviceResponse.deviceID, deviceResponse.userDefinedDeviceName, location, deviceResponse.isAlive.booleanValue(), firmwareStatus, serviceType);
                            SortableCard cachedCard;
                            // If the freshly built card equals the one ClipBinder holds under this
                            // deviceID, a camera card is rebuilt from the response fields and the
                            // received card's config; otherwise the factory builds from the
                            // received card itself.
                            if (received.equals(ClipBinder.INSTANCE.getByKey(deviceResponse.deviceID))) {
                                cachedCard = DeviceFactory.instance.createCameraCard(deviceResponse.deviceID, deviceResponse.isAlive.booleanValue(), firmwareStatus, deviceResponse.userDefinedDeviceName, deviceResponse, received.config);
                            } else {
                                cachedCard = DeviceFactory.instance.createCard(received);
                            }
                            // Every card added to the list is wrapped in a ProfileCopy, which is
                            // why callers cast the first item back to ProfileCopy to read its
                            // name.
                            SortableCard proxy = new ProfileCopy((ClipCollection) cachedCard);
                            DeviceRegistry instance = DeviceRegistry.getInstance();
                            // Records which panel owns this card, keyed by the card's device id,
                            // so the registry can map a camera back to its panel.
                            instance.itemsById.put(proxy.deviceId, deviceId);
                            deviceCollection.add(proxy);
                        }
                        break;
                    default:
                        Logger2.warn("o", "Device not supported!!!");
                        break;
                }
            }
        }
        // The list keeps the order of the provisioned cameras in the response; callers take the
        // first item's name as the panel's resolvedName.
        return deviceCollection;
    }

    /**
     * Handles a pushed Config message: the registered device is looked up, the f field of
     * parseResponse is parsed as JSON into a SystemConfigResponse, applied, and the device is
     * posted; an unknown deviceId does nothing.
     */
    public static void handleConfigResponse(x_2 parseResponse, String deviceId) {
        DeviceStateManager deviceState2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        if (deviceState2 != null) {
            SystemConfigResponse systemConfigResponse = new JsonParser().parse(SystemConfigResponse.class, (String) parseResponse.f);
            updateSystemConfig(deviceState2, systemConfigResponse);
            EventBus.INSTANCE.post(deviceState2);
        }
    }

    /**
     * Same flow as handleConfigResponse but for a State message, so only the status fields written
     * by updateSystemState change.
     */
    public static void handleStateResponse(x_2 parseResponse, String deviceId) {
        DeviceStateManager deviceState2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        if (deviceState2 != null) {
            SystemStateResponse systemStateResponse = new JsonParser().parse(SystemStateResponse.class, (String) parseResponse.f);
            updateSystemState(deviceState2, systemStateResponse);
            EventBus.INSTANCE.post(deviceState2);
        }
    }

    /**
     * Handles a full System message: config, state and onboard devices are applied in that order
     * before one EventBus post, so listeners see all three at once; partitions, sensors and
     * automation devices are not touched here, unlike updateDeviceDetails.
     */
    public static void handleDeviceDetailsResponse(x_2 parseResponse, String deviceId) {
        DeviceStateManager deviceState2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        if (deviceState2 != null) {
            SecurityDeviceDetailsResponse systemDetailsResponse = new JsonParser().parse(SecurityDeviceDetailsResponse.class, (String) parseResponse.f);
            // The getters of the parsed response may return null; updateSystemConfig,
            // updateSystemState and updateDeviceList each return early on a null part, so a
            // partial message leaves the other parts of the model as they were.
            updateSystemConfig(deviceState2, systemDetailsResponse.getSystemConfigResponse());
            updateSystemState(deviceState2, systemDetailsResponse.getSystemStateResponse());
            updateDeviceList(deviceState2, systemDetailsResponse.getOnboardDevices());
            EventBus.INSTANCE.post(deviceState2);
        }
    }

    /**
     * Copies the panel's configuration onto deviceState.deviceInfo, creating the record on first
     * use; a null deviceState or response makes the call do nothing.
     */
    public static void updateSystemConfig(DeviceStateManager deviceState, SystemConfigResponse systemConfigResponse) {
        if (deviceState != null && systemConfigResponse != null) {
            if (deviceState.deviceInfo == null) {
                deviceState.deviceInfo = new DeviceRecord();
            }
            // These four fields are overwritten on every call, so a null from the response clears
            // the stored value rather than keeping the old one.
            deviceState.deviceInfo.firmwareVersion = systemConfigResponse.getFirmwareVersion();
            deviceState.deviceInfo.macAddress = systemConfigResponse.getMac();
            deviceState.deviceInfo.serialNumber = systemConfigResponse.getSerialNumber();
            deviceState.deviceInfo.model = systemConfigResponse.getModel();
            DeviceRecord deviceRecord = deviceState.deviceInfo;
            List voiceCommands = systemConfigResponse.getVoiceCommands();
            // Voice command states are keyed by voice engine in response order; a repeated engine
            // keeps its last enabled flag. With no commands the map is empty, and it replaces
            // extras either way, so stale entries never survive.
            LinkedHashMap voiceCommandStates = new LinkedHashMap();
            if (voiceCommands != null) {
                for (SecurityVoiceCommands securityVoiceCommands : (List<SecurityVoiceCommands>) voiceCommands) {
                    voiceCommandStates.put(securityVoiceCommands.voiceEngine, securityVoiceCommands.enabled);
                }
            }
            deviceRecord.extras = voiceCommandStates;
            deviceState.deviceInfo.commApiVersion = systemConfigResponse.getCommApiVersion();
            // Wi-Fi and cellular details are replaced only when the response carries them;
            // otherwise the previous link objects stay on the record.
            if (systemConfigResponse.getWifiInfo() != null) {
                DeviceRecord record = deviceState.deviceInfo;
                String wifiName = systemConfigResponse.getWifiInfo().wifiName;
                int signalStrength = systemConfigResponse.getWifiInfo().signalStrength;
                boolean isConnected = systemConfigResponse.getWifiInfo().isConnected;
                record.icon = new androidx.appcompat.widget.PanelWifiLink(wifiName, signalStrength, isConnected);
                deviceState.deviceInfo.wifiName = systemConfigResponse.getWifiInfo().wifiName;
            }
            if (systemConfigResponse.getCellularInfo() != null) {
                DeviceRecord record = deviceState.deviceInfo;
                String carrierName = systemConfigResponse.getCellularInfo().carrierName;
                int signalStrength = systemConfigResponse.getCellularInfo().signalStrength;
                boolean isConnected = systemConfigResponse.getCellularInfo().isConnected;
                boolean isActive = systemConfigResponse.getCellularInfo().isActive;
                record.cellularInfo = new CellularSignal(signalStrength, carrierName, isConnected, isActive);
            }
            // The existing StringTriple is reused and mutated, so callers holding a reference to
            // it see the new times; first holds the last successful upgrade time, second the last
            // start, third the expected completion.
            if (systemConfigResponse.getFirmwareUpgradeInfoResponse() != null) {
                DeviceRecord record = deviceState.deviceInfo;
                StringTriple upgradeInfo = record.config;
                FirmwareUpgradeInfoResponse firmwareUpgradeInfoResponse = systemConfigResponse.getFirmwareUpgradeInfoResponse();
                // A triple is created only when the record has none, so the null arguments are at
                // once overwritten by the three setters below.
                if (upgradeInfo == null) {
                    upgradeInfo = new StringTriple(null, null, null);
                }
                upgradeInfo.second = firmwareUpgradeInfoResponse.getLastUpgradeStartTime();
                upgradeInfo.first = firmwareUpgradeInfoResponse.getLastSuccessfulUpgradeTime();
                upgradeInfo.third = firmwareUpgradeInfoResponse.getExpectedUpgradeCompleteTime();
                record.config = upgradeInfo;
            }
            // The controller channel is reused when present, so its config and state are replaced
            // only by parts present in this response and otherwise keep earlier values.
            if (systemConfigResponse.getZwaveController() != null) {
                DeviceRecord record = deviceState.deviceInfo;
                MessageChannel controllerInfo = record.network;
                ZWaveControllerResponse zWaveControllerResponse = systemConfigResponse.getZwaveController();
                if (controllerInfo == null) {
                    controllerInfo = new MessageChannel(8);
                }
                ZwaveControllerConfigResponse configResponse = zWaveControllerResponse.getConfig();
                if (configResponse != null) {
                    String nodeId = configResponse.getNodeId();
                    String nodeDescription = configResponse.getNodeDescription();
                    String automationDeviceType = configResponse.getAutomationDeviceType();
                    String automationDeviceSubType = configResponse.getAutomationDeviceSubType();
                    String manufacturerName = configResponse.getManufacturerName();
                    String manufacturerId = configResponse.getManufacturerId();
                    String productId = configResponse.getProductId();
                    String productType = configResponse.getProductType();
                    String routerCapability = configResponse.getRouterCapability();
                    String associationState = configResponse.getAssociationState();
                    String deviceSecurity = configResponse.getDeviceSecurity();
                    String specificType = configResponse.getSpecificType();
                    WifiSecurityMode securityMode = configResponse.getSecurityMode();
                    String version = configResponse.getVersion();
                    String homeId = configResponse.getHomeId();
                    ControllerRole controllerType = configResponse.getControllerType();
                    controllerInfo.config = new ControllerConfig(nodeId, nodeDescription, automationDeviceType, automationDeviceSubType, manufacturerName, manufacturerId, productId, productType, routerCapability, associationState, deviceSecurity, specificType, securityMode, version, homeId, controllerType);
                }
                // State is rebuilt as a new PrimaryControllerState from value, replace-mode flag
                // and connection flag; a missing state keeps the old one.
                ZwaveControllerStateResponse stateResponse = zWaveControllerResponse.getState();
                if (stateResponse != null) {
                    int value = stateResponse.getValue();
                    boolean isInReplaceMode = stateResponse.isInReplaceMode();
                    boolean isConnected = stateResponse.isConnected();
                    controllerInfo.state = new PrimaryControllerState(value, isInReplaceMode, isConnected);
                }
                // The id is overwritten on every controller update, even when config and state are
                // absent.
                controllerInfo.id = zWaveControllerResponse.getId();
                // The label comes from whatever config the channel now holds, which may be one
                // kept from an earlier response when this response lacks config.
                ControllerConfig controllerConfig = (ControllerConfig) controllerInfo.config;
                String controllerLabel = "";
                // Maps the controller role to a display label, for example Primary becomes
                // "Primary" and SucSis becomes "SUC/SIS"; a missing config or role gives "".
                // Controllers in the automation list use "SUC SIS" for the same role.
                if (controllerConfig != null && controllerConfig.controllerType != null) {
                switch (controllerConfig.controllerType) {
                    case SucSis:
                        controllerLabel = "SUC/SIS";
                        break;
                    case Primary:
                        controllerLabel = "Primary";
                        break;
                    case Inclusion:
                        controllerLabel = "Inclusion";
                        break;
                    case Secondary:
                        controllerLabel = "Secondary";
                        break;
                    case Controller:
                        controllerLabel = "Controller";
                        break;
                    case Unknown:
                        controllerLabel = "Unknown";
                        break;
                    default:
                        controllerLabel = "";
                        break;
                }
                }
                controllerInfo.name = controllerLabel;
                Logger2.debug("o", "updateZwaveControllerInfo = " + controllerInfo);
                // Written back last so a newly created channel is attached; for a reused channel
                // this is the same object.
                record.network = controllerInfo;
            }
        }
    }

    /**
     * Starts a status fetch for a registered device; the reply comes back to onData or onError
     * with this instance as the callback.
     */
    public final void requestDeviceStatus(String deviceId, CoverTamperCallback deviceListener2) {
        // lastCommand and deviceListener are set before the request so the reply callbacks can
        // read them.
        this.lastCommand = SecurityCommand.GetDASDeviceStatus;
        this.deviceListener = deviceListener2;
        // currentDevice is replaced even when the lookup fails, leaving it null until the next
        // successful lookup.
        this.currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        if (this.currentDevice != null) {
            this.session = this.currentDevice.category;
            new GraniteRestFacade().getDASDeviceStatus(this.session.locationId, this.currentDevice.deviceId, this);
            Logger2.info("o", "CMD:getDeviceStatus() api call initiated... : ");
            return;
        }
        // An unknown device id produces no request; a TokenHolder carrying the id is posted
        // instead, and onData does the same when a reply names an unregistered device.
        EventBus.INSTANCE.post(new TokenHolder(deviceId));
    }

    /**
     * Routes a pushed message by the ResourceType found in parseResponse.c, for the device named
     * by parseResponse.b cast to String; an unregistered device drops the message without logging
     * or a listener call.
     */
    @Override
    public final void onDataReceived(x_2 parseResponse, String deviceId) {
        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) parseResponse.b);
        if (deviceStateManager != null) {
            LogFormatter.appendValueAndLog(new StringBuilder("CMD:parseSignalRResponse() : "), (String) parseResponse.f, "o");
            // Partition and Sensor messages are handed to PartitionUpdater and SensorManager;
            // other types fall through without a model change but still reach the success callback
            // below.
            switch ((ResourceType) parseResponse.c) {
                case System:
                    handleDeviceDetailsResponse(parseResponse, deviceStateManager.deviceId);
                    break;
                case Config:
                    handleConfigResponse(parseResponse, deviceStateManager.deviceId);
                    break;
                case State:
                    handleStateResponse(parseResponse, deviceStateManager.deviceId);
                    break;
                case Partition:
                    PartitionUpdater.handlePartitionMessage(parseResponse, deviceStateManager.deviceId);
                    break;
                case Sensor:
                    SensorManager.handleSensorOperation(parseResponse, deviceStateManager.deviceId);
                    break;
                default:
                    break;
            }
            // Runs after every routed message, including unhandled types, and reports lastCommand,
            // so a push arriving after an unrelated request is reported under that request's
            // command.
            if (this.commandListener != null) {
                this.commandListener.onCommandSuccess2(this.lastCommand);
            }
        }
    }

    /**
     * Logged as a transaction timeout; the listener gets a failure carrying a new error object,
     * with no code taken from any response.
     */
    @Override
    public final void onStatusChanged(String deviceId) {
        LogFormatter.concatAndLog("CMD:transactionTimeout() : ", deviceId, "o");
        if (this.commandListener != null) {
            this.commandListener.onCommandFailure(new LyricError("", ""));
        }
    }

    /**
     * Merges a card into the registry and rebuilds its onboard camera list; with no payload
     * nothing changes and the registry entry, possibly null, is returned as found.
     */
    public final SortableCard refreshDevice(SortableCard device) {
        DeviceStateManager deviceRegistry = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(device.deviceId);
        // A card without a registry entry gets a new DeviceStateManager built from it; addItem
        // then runs for both new and existing entries.
        if (device.payload != null) {
            if (deviceRegistry == null) {
                deviceRegistry = new DeviceStateManager(device);
            }
            DeviceRegistry.getInstance().addItem(deviceRegistry);
            // The payload must be a SecurityDeviceResponse, since it is cast without a check here
            // and again when the onboard list is built.
            SecurityDeviceResponse securityDeviceResponse = (SecurityDeviceResponse) device.payload;
            // Products the registry reports as DAS have name, geofence flag, frConfiguration and
            // full details copied field by field; other products only keep the raw response as
            // their payload.
            if (DeviceRegistry.getInstance().isDasProduct(deviceRegistry.deviceType)) {
                deviceRegistry.name = securityDeviceResponse.userDefinedDeviceName;
                // The geofence flag is true only for "on" in any letter case; any other value
                // turns it off.
                deviceRegistry.geoFenceEnabled = securityDeviceResponse.mGeoFence.equalsIgnoreCase("on");
                deviceRegistry.frConfiguration = securityDeviceResponse.frConfiguration;
                updateDeviceDetails(deviceRegistry, securityDeviceResponse.getDeviceDetailsResponse());
            } else {
                deviceRegistry.payload = securityDeviceResponse;
            }
            // The onboard list is rebuilt for both branches from the card's own payload, using the
            // card's category and config rather than the stored entry's.
            deviceRegistry.statusResults = buildOnboardDevices(deviceRegistry.deviceId, ((SecurityDeviceResponse) device.payload).getDeviceDetailsResponse().getOnboardDevices(), device.category, deviceRegistry.isFirmwareUpgrading(), device.config);
            // An empty list leaves resolvedName as it was; otherwise the first camera card's name
            // is used.
            if (!deviceRegistry.statusResults.isEmpty()) {
                deviceRegistry.resolvedName = ((ProfileCopy) deviceRegistry.statusResults.getFirstItem()).name;
            }
            // The card's config is stored after the list is built, so buildOnboardDevices above
            // received device.config directly rather than the stored value.
            deviceRegistry.config = device.config;
            EventBus.INSTANCE.post(deviceRegistry);
        }
        return deviceRegistry;
    }

    /**
     * Dispatches a REST reply by its runtime type; a reply of any other type is only logged.
     */
    @Override
    public final void onData(EmptyResponse emptyResponse) {
        Logger2.info("o", "CMD:onData() api : " + emptyResponse.toString());
        SecurityDeviceResponse securityDeviceResponse;
        DeviceStateManager deviceState;
        // A device reply refreshes the whole model through updateDeviceDetails and clears the
        // pending command on the device.
        if (emptyResponse instanceof SecurityDeviceResponseModel) {
            securityDeviceResponse = ((SecurityDeviceResponseModel) emptyResponse).securityDevice;
            deviceState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(securityDeviceResponse.deviceID);
            if (deviceState != null) {
                updateDeviceDetails(deviceState, securityDeviceResponse.getDeviceDetailsResponse());
                deviceState.currentCommand = null;
                // Only one notification path is used: the status listener if set, else an EventBus
                // post.
                if (this.deviceListener != null) {
                    this.deviceListener.onDeviceUpdated(deviceState);
                } else {
                    EventBus.INSTANCE.post(deviceState);
                }
            } else {
                EventBus.INSTANCE.post(new TokenHolder(securityDeviceResponse.deviceID));
            }
        } else if (emptyResponse instanceof TransactionResultModel) {
            String transactionId = ((TransactionResultModel) emptyResponse).transactionResult.mTransactionId;
            DeviceRegistry.getInstance().currentId = transactionId;
            TransactionRegistry.INSTANCE.addNewTransaction(transactionId, this, 12000);
        } else if (emptyResponse instanceof RPLResponse) {
            // alarmListener must be a GalviTecHandlerActivity. The contacts list is replaced,
            // not merged, and the action sheet is shown only once the list is complete.
            if (this.alarmListener != null) {
                RPLResponse rplResponse = (RPLResponse) emptyResponse;
                GalviTecHandlerActivity galviTecHandlerActivity = (GalviTecHandlerActivity) this.alarmListener;
                galviTecHandlerActivity.dismissDialogs();
                galviTecHandlerActivity.emergencyContacts = new ArrayList();
                // Each list entry needs a non-null type, since it is compared with
                // equalsIgnoreCase.
                for (EmergencyContactInfo emergencyContactInfo : rplResponse.emergencyContactList) {
                    // A "Police" entry always goes to index 0 and any other entry to index 1, or 0
                    // while the list is empty. For Fire, Police, Medic the list becomes Fire, then
                    // Police, Fire, then Police, Medic, Fire, so non-police entries end up after
                    // police in reverse arrival order, and several police entries also reverse.
                    if (emergencyContactInfo.type.equalsIgnoreCase("Police")) {
                        galviTecHandlerActivity.emergencyContacts.add(0, emergencyContactInfo);
                    } else {
                        // Police stays first; other contacts follow it
                        galviTecHandlerActivity.emergencyContacts.add(Math.min(1, galviTecHandlerActivity.emergencyContacts.size()), emergencyContactInfo);
                    }
                }
                // Called even when the reply has no contacts, so the sheet can open with an empty
                // list.
                galviTecHandlerActivity.showActionSheet();
            }
        }
    }

    /**
     * Logs the failure and builds an error object from the response; only SecurityDeviceAction
     * requests lead to a callback, and anything else ends after logging.
     */
    @Override
    public final void onError(HasReadableName readable, ErrorResponse errorResponse) {
        Logger2.info("o", "CMD:onError() api : " + readable.toString());
        Logger2.info("o", "CMD:onError() api Error: " + errorResponse.code + ";" + errorResponse.message);
        LyricError buildLyricError = AppHelper.buildLyricError(errorResponse, false);
        DeviceStateManager deviceStateManager;
        if (readable instanceof SecurityDeviceAction) {
            SecurityDeviceAction securityDeviceAction = (SecurityDeviceAction) readable;
            switch (securityDeviceAction) {
                // A failed status fetch still posts the device found under currentDevice's id, so
                // views refresh with the last known state before the listener hears of the
                // failure.
                case GET_DAS_DEVICE_STATUS:
                    deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.currentDevice.deviceId);
                    EventBus.INSTANCE.post(deviceStateManager);
                    LogFormatter.appendAndLog(new StringBuilder("CMD:Error while getDeviceStatus: ").append(errorResponse.code).append(" : "), errorResponse.message, "o");
                    if (this.deviceListener != null) {
                        this.deviceListener.onFetchDeviceFailed(buildLyricError);
                        return;
                    }
                    return;
                // The help contacts failure resets the activity's pending command to NONE after
                // closing its dialogs; no error object reaches it.
                case GET_HELP_CONTACTS:
                    GalviTecHandlerActivity galviTecHandlerActivity = (GalviTecHandlerActivity) this.alarmListener;
                    Logger2.log("onCommandFailed()");
                    galviTecHandlerActivity.dismissDialogs();
                    galviTecHandlerActivity.pendingCommand = AlarmAction.NONE;
                    return;
                default:
                    // Arming, disarming, off, alarm dismissal, siren, panic and police requests
                    // report the failure to commandListener; every other action is dropped
                    // silently.
                    switch (securityDeviceAction) {
                        case OFF_SECURITY_DEVICE:
                        case ARM_SECURITY_DEVICE:
                        case DISARM_SECURITY_DEVICE:
                        case DISMISS_ALARM:
                        case TOGGLE_SIREN:
                        case PANIC_ALARM:
                        case REQUEST_POLICE:
                            if (this.commandListener != null) {
                                this.commandListener.onCommandFailure(buildLyricError);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
            }
        }
    }

    /**
     * Any success reports lastCommand, whatever request produced it.
     */
    @Override
    public final void onSuccess(HasReadableName readable) {
        Logger2.info("o", "CMD:onSuccess() api : " + readable.toString());
        if (this.commandListener != null) {
            this.commandListener.onCommandSuccess2(this.lastCommand);
        }
    }

    /**
     * Copies state flags onto deviceState.statusInfo, creating it on first use; a null response
     * does nothing, but deviceState must not be null because it is dereferenced at once.
     */
    public static void updateSystemState(DeviceStateManager deviceState, SystemStateResponse systemStateResponse) {
        if (systemStateResponse == null) {
            return;
        }
        if (deviceState.statusInfo == null) {
            deviceState.statusInfo = new ZwaveState();
        }
        // Battery data updates the existing connectionState in place or creates one; its type
        // field holds the battery level and enabled holds the low-battery flag.
        DeviceBatteryResponse deviceBatteryResponse = systemStateResponse.getBatteryResponse();
        if (deviceBatteryResponse != null) {
            ZwaveState statusInfo = deviceState.statusInfo;
            SystemSetting systemSetting = statusInfo.connectionState;
            if (systemSetting == null) {
                statusInfo.connectionState = new SystemSetting(deviceBatteryResponse.getLevel(), deviceBatteryResponse.isInLowBattery());
            } else {
                systemSetting.enabled = deviceBatteryResponse.isInLowBattery();
                deviceState.statusInfo.connectionState.type = deviceBatteryResponse.getLevel();
            }
        }
        // These ten assignments run on every call, so each flag is overwritten with whatever the
        // response holds and no earlier value is kept.
        deviceState.statusInfo.controllerInfo = systemStateResponse.getInDiscoveryMode();
        deviceState.statusInfo.inclusionActive = systemStateResponse.isInExitDelay();
        deviceState.statusInfo.exclusionActive = systemStateResponse.isACLoss();
        deviceState.statusInfo.replaceMode = systemStateResponse.isOnline();
        deviceState.statusInfo.connected = systemStateResponse.isTampered();
        deviceState.statusInfo.nodeName = systemStateResponse.getLastCommunicationStatusChange();
        deviceState.statusInfo.secureInclusion = systemStateResponse.isUpgradeInProgress();
        deviceState.statusInfo.pendingRequest = systemStateResponse.getAlexaConnectionState();
        deviceState.statusInfo.dirty = systemStateResponse.isSystemOperationTestInProgress();
        deviceState.statusInfo.busy = systemStateResponse.isMandatoryFirmwareUpgradeRequired();
        // The enum-backed fields below change only when the response carries a value, so a missing
        // value keeps the previous one.
        if (systemStateResponse.getAlarmVerificationState() != null) {
            deviceState.statusInfo.securityLevel = AlarmVerificationState.getAlarmVerificationState(systemStateResponse.getAlarmVerificationState());
        }
        // Each conversion passes the response enum's name() to the target's fromServerValue, so
        // the two enums are matched by constant name; cellular and Wi-Fi test states go to
        // exclusionStatus and inclusionStatus.
        if (systemStateResponse.getCellularSignalTestState() != null) {
            deviceState.statusInfo.exclusionStatus = RequestStatus.fromServerValue(systemStateResponse.getCellularSignalTestState().name());
        }
        if (systemStateResponse.getWifiSignalTestState() != null) {
            deviceState.statusInfo.inclusionStatus = RequestStatus.fromServerValue(systemStateResponse.getWifiSignalTestState().name());
        }
        if (systemStateResponse.getRsiCommState() != null) {
            deviceState.statusInfo.controllerHealth = HealthStatus.fromServerValue(systemStateResponse.getRsiCommState().name());
        }
        if (systemStateResponse.getRF6JamState() != null) {
            deviceState.statusInfo.networkHealth = HealthStatus.fromServerValue(systemStateResponse.getRF6JamState().name());
        }
        if (systemStateResponse.getMessageDeliveryStatus() != null) {
            deviceState.statusInfo.serverResult = ServerResult.fromServerValue(systemStateResponse.getMessageDeliveryStatus().name());
        }
    }

    /**
     * A null list returns without touching the stored cards; an empty list clears them but leaves
     * resolvedName as it was.
     */
    public static void updateDeviceList(DeviceStateManager deviceRegistry, List<? extends DeviceResponse> deviceList) {
        if (deviceList == null) {
            return;
        }
        // The panel's own id, category, upgrade flag and config are passed so each card is
        // registered under this panel.
        deviceRegistry.statusResults = buildOnboardDevices(deviceRegistry.deviceId, deviceList, deviceRegistry.category, deviceRegistry.isFirmwareUpgrading(), deviceRegistry.config);
        if (!deviceRegistry.statusResults.isEmpty()) {
            deviceRegistry.resolvedName = ((ProfileCopy) deviceRegistry.statusResults.getFirstItem()).name;
        }
    }

    /**
     * Applies a full details reply: config and state first, then partitions, sensors, key fobs,
     * onboard cameras and finally the automation device lists. deviceDetailsResponse must not be
     * null.
     */
    public static void updateDeviceDetails(DeviceStateManager deviceState, SecurityDeviceDetailsResponse deviceDetailsResponse) {
        updateSystemConfig(deviceState, deviceDetailsResponse.getSystemConfigResponse());
        updateSystemState(deviceState, deviceDetailsResponse.getSystemStateResponse());
        List devicePartitions = deviceDetailsResponse.getDevicePartitions();
        if (devicePartitions != null) {
            // The partition list is created only when partitions arrive; PartitionUpdater then
            // applies each one in response order.
            if (deviceState.commandResults == null) {
                deviceState.commandResults = new CircularList();
            }
            for (PartitionResponse partition : (List<PartitionResponse>) devicePartitions) {
                PartitionUpdater.updatePartition(deviceState, partition);
            }
        }
        // Sensors and key fobs are passed on only when present, so a reply without them keeps the
        // stored ones.
        List deviceSensors = deviceDetailsResponse.getDeviceSensors();
        if (deviceSensors != null) {
            SensorManager.updateSensorList(deviceState, deviceSensors);
        }
        List deviceKeyfobs = deviceDetailsResponse.getDeviceKeyFobs();
        if (deviceKeyfobs != null) {
            DeviceHelper.updateKeyfobs(deviceState, deviceKeyfobs);
        }
        updateDeviceList(deviceState, deviceDetailsResponse.getOnboardDevices());
        // When the reply has no automation section at all, clearAll runs on the device instead of
        // rebuilding the lists below.
        AutomationDevicesResponse automationDevicesResponse = deviceDetailsResponse.getAutomationDevicesResponse();
        LogFormatter.appendAndLog(new StringBuilder("processAutomationDevices : "), deviceState.deviceId, "b");
        if (automationDevicesResponse != null) {
            // Keep the sort keys of known locks so they survive the rebuild
            TreeMap lockSortKeys = new TreeMap();
            // Sort keys are saved keyed by each existing lock's deviceId before the list is
            // cleared, then looked up by each new lock's response id; locks with no match keep the
            // key the constructor gave them.
            AbstractCollection lockList = deviceState.lockList;
            Iterator iterator = lockList.iterator();
            while (iterator.hasNext()) {
                ZwaveLockDevice zwaveLockDevice = (ZwaveLockDevice) iterator.next();
                lockSortKeys.put(zwaveLockDevice.deviceId, zwaveLockDevice.sortKey);
            }
            // The lock list is cleared even when the reply has no locks, so a null locks entry
            // empties it.
            lockList.clear();
            List locks = automationDevicesResponse.getLocks();
            LocationModel locationModel = deviceState.category;
            if (locks != null) {
                Logger2.info("b", "updateLocks : " + deviceState.deviceId);
                for (ZwaveLockResponse zwaveLockResponse : (List<ZwaveLockResponse>) automationDevicesResponse.getLocks()) {
                    ZwaveLockConfigResponse response = zwaveLockResponse.getConfig();
                    DeviceLockType lockType = response.getLockType();
                    String nodeId = response.getNodeId();
                    String nodeDescription = response.getNodeDescription();
                    String automationDeviceType = response.getAutomationDeviceType();
                    String manufacturerName = response.getManufacturerName();
                    String automationDeviceSubType = response.getAutomationDeviceSubType();
                    String manufacturerId = response.getManufacturerId();
                    String productId = response.getProductId();
                    String productType = response.getProductType();
                    String routerCapability = response.getRouterCapability();
                    String associationState = response.getAssociationState();
                    String deviceSecurity = response.getDeviceSecurity();
                    String specificType = response.getSpecificType();
                    WifiSecurityMode securityMode = response.getSecurityMode();
                    String version = response.getVersion();
                    String homeId = response.getHomeId();
                    ZwaveLockConfig zwaveLockConfig = new ZwaveLockConfig(lockType, nodeId, nodeDescription, automationDeviceType, manufacturerName, automationDeviceSubType, manufacturerId, productId, productType, routerCapability, associationState, deviceSecurity, specificType, securityMode, version, homeId);
                    // The lock state takes the location nickname, so the device's category must be
                    // set here.
                    ZwaveLockState zwaveLockState = new ZwaveLockState(zwaveLockResponse.getState().isConnected(), zwaveLockResponse.getState().isJammed(), zwaveLockResponse.getState().getInReplaceMode(), zwaveLockResponse.getState().getValue(), zwaveLockResponse.getState().getLastStatusChange(), locationModel.nickname);
                    ZwaveLockDevice zwaveLockDevice = new ZwaveLockDevice(deviceState.deviceId, zwaveLockResponse.getId(), zwaveLockResponse.getName(), zwaveLockConfig, zwaveLockState, deviceState.category);
                    if (lockSortKeys.containsKey(zwaveLockResponse.getId())) {
                        zwaveLockDevice.sortKey = (String) lockSortKeys.get(zwaveLockResponse.getId());
                    }
                    lockList.add(zwaveLockDevice);
                }
            }
            Logger2.debug("b", "updateLocks  = " + lockList);
            // Switches repeat the lock pattern: sort keys are saved, the list is cleared, and each
            // rebuilt switch takes the key saved under its id.
            TreeMap switchSortKeys = new TreeMap();
            AbstractCollection switchList = deviceState.switchList;
            Iterator switchIterator = switchList.iterator();
            while (switchIterator.hasNext()) {
                ZwaveSwitch zwaveSwitch = (ZwaveSwitch) switchIterator.next();
                switchSortKeys.put(zwaveSwitch.deviceId, zwaveSwitch.sortKey);
            }
            switchList.clear();
            if (automationDevicesResponse.getSwitches() != null) {
                Logger2.info("b", "updateSwitches: " + deviceState.deviceId);
                for (ZwaveSwitchResponse zwaveSwitchResponse : (List<ZwaveSwitchResponse>) automationDevicesResponse.getSwitches()) {
                    ZwaveSwitchConfigResponse response2 = zwaveSwitchResponse.getConfig();
                    OutputControlType switchType = response2.getSwitchType();
                    ValveType switchSubType = response2.getSwitchSubType();
                    String nodeId2 = response2.getNodeId();
                    String nodeDescription2 = response2.getNodeDescription();
                    String automationDeviceType2 = response2.getAutomationDeviceType();
                    String manufacturerName2 = response2.getManufacturerName();
                    String automationDeviceSubType2 = response2.getAutomationDeviceSubType();
                    String manufacturerId2 = response2.getManufacturerId();
                    String productId2 = response2.getProductId();
                    String productType2 = response2.getProductType();
                    String routerCapability2 = response2.getRouterCapability();
                    String associationState2 = response2.getAssociationState();
                    String deviceSecurity2 = response2.getDeviceSecurity();
                    String specificType2 = response2.getSpecificType();
                    WifiSecurityMode securityMode2 = response2.getSecurityMode();
                    String version2 = response2.getVersion();
                    String homeId2 = response2.getHomeId();
                    ZWaveDeviceConfig zWaveDeviceConfig = new ZWaveDeviceConfig(switchType, switchSubType, nodeId2, nodeDescription2, automationDeviceType2, manufacturerName2, automationDeviceSubType2, manufacturerId2, productId2, productType2, routerCapability2, associationState2, deviceSecurity2, specificType2, securityMode2, version2, homeId2);
                    int value = zwaveSwitchResponse.getState().getValue();
                    String lastStatusChange = zwaveSwitchResponse.getState().getLastStatusChange();
                    String nickname = locationModel.nickname;
                    boolean isConnected = zwaveSwitchResponse.getState().isConnected();
                    boolean inReplaceMode = zwaveSwitchResponse.getState().getInReplaceMode();
                    ZwaveSwitchState zwaveSwitchState = new ZwaveSwitchState(value, lastStatusChange, nickname, isConnected, inReplaceMode);
                    // Config and state are set on the switch after construction rather than passed
                    // in.
                    ZwaveSwitch zwaveSwitch2 = new ZwaveSwitch(deviceState.deviceId, zwaveSwitchResponse.getId(), zwaveSwitchResponse.getName(), locationModel);
                    zwaveSwitch2.config5 = zWaveDeviceConfig;
                    zwaveSwitch2.state = zwaveSwitchState;
                    if (switchSortKeys.containsKey(zwaveSwitchResponse.getId())) {
                        zwaveSwitch2.sortKey = (String) switchSortKeys.get(zwaveSwitchResponse.getId());
                    }
                    switchList.add(zwaveSwitch2);
                }
            }
            Logger2.debug("b", "updateSwitches  = " + switchList);
            // Thermostats, unknown devices and controllers are cleared and rebuilt without keeping
            // sort keys.
            AbstractCollection thermostatList = deviceState.thermostatList;
            thermostatList.clear();
            if (automationDevicesResponse.getThermostats() != null) {
                Logger2.info("b", "updateThermostat: " + deviceState.deviceId);
                for (ZwaveThermostatResponse zwaveThermostatResponse : (List<ZwaveThermostatResponse>) automationDevicesResponse.getThermostats()) {
                    ZwaveThermostatConfigResponse response3 = zwaveThermostatResponse.getConfig();
                    String nodeId3 = response3.getNodeId();
                    String nodeDescription3 = response3.getNodeDescription();
                    String automationDeviceType3 = response3.getAutomationDeviceType();
                    String manufacturerName3 = response3.getManufacturerName();
                    String automationDeviceSubType3 = response3.getAutomationDeviceSubType();
                    String manufacturerId3 = response3.getManufacturerId();
                    String productId3 = response3.getProductId();
                    String productType3 = response3.getProductType();
                    String routerCapability3 = response3.getRouterCapability();
                    String associationState3 = response3.getAssociationState();
                    String deviceSecurity3 = response3.getDeviceSecurity();
                    String specificType3 = response3.getSpecificType();
                    WifiSecurityMode securityMode3 = response3.getSecurityMode();
                    String version3 = response3.getVersion();
                    String homeId3 = response3.getHomeId();
                    // Thermostats and unknown devices share the ZwaveThermostatConfig type, told
                    // apart only by the last argument, 0 here and 1 for unknown devices.
                    ZwaveThermostatConfig zwaveThermostatConfig = new ZwaveThermostatConfig(nodeId3, nodeDescription3, automationDeviceType3, manufacturerName3, automationDeviceSubType3, manufacturerId3, productId3, productType3, routerCapability3, associationState3, deviceSecurity3, specificType3, securityMode3, version3, homeId3, 0);
                    ZwaveThermostatState zwaveThermostatState = new ZwaveThermostatState(zwaveThermostatResponse.getState().isConnected(), zwaveThermostatResponse.getState().getInReplaceMode(), zwaveThermostatResponse.getState().getValue());
                    thermostatList.add(new ZwaveThermostatDevice(zwaveThermostatResponse.getId(), zwaveThermostatResponse.getName(), zwaveThermostatConfig, zwaveThermostatState));
                }
            }
            Logger2.debug("b", "updateThermostat  = " + thermostatList);
            AbstractCollection unknownList = deviceState.unknownList;
            unknownList.clear();
            if (automationDevicesResponse.getUnknownDevices() != null) {
                Logger2.info("b", "updateUnknownDevices : " + deviceState.deviceId);
                for (ZwaveUnknownResponse zwaveUnknownResponse : (List<ZwaveUnknownResponse>) automationDevicesResponse.getUnknownDevices()) {
                    ZwaveUnknownConfigResponse response4 = zwaveUnknownResponse.getConfig();
                    String nodeId4 = response4.getNodeId();
                    String nodeDescription4 = response4.getNodeDescription();
                    String automationDeviceType4 = response4.getAutomationDeviceType();
                    String manufacturerName4 = response4.getManufacturerName();
                    String automationDeviceSubType4 = response4.getAutomationDeviceSubType();
                    String manufacturerId4 = response4.getManufacturerId();
                    String productId4 = response4.getProductId();
                    String productType4 = response4.getProductType();
                    String routerCapability4 = response4.getRouterCapability();
                    String associationState4 = response4.getAssociationState();
                    String deviceSecurity4 = response4.getDeviceSecurity();
                    String specificType4 = response4.getSpecificType();
                    WifiSecurityMode securityMode4 = response4.getSecurityMode();
                    String version4 = response4.getVersion();
                    String homeId4 = response4.getHomeId();
                    // Same fields as the thermostat config, but with 1 as the last argument.
                    ZwaveThermostatConfig unknownDeviceConfig = new ZwaveThermostatConfig(nodeId4, nodeDescription4, automationDeviceType4, manufacturerName4, automationDeviceSubType4, manufacturerId4, productId4, productType4, routerCapability4, associationState4, deviceSecurity4, specificType4, securityMode4, version4, homeId4, 1);
                    ZwaveUnknownState zwaveUnknownState = new ZwaveUnknownState(zwaveUnknownResponse.getState().getValue(), zwaveUnknownResponse.getState().isConnected(), zwaveUnknownResponse.getState().getInReplaceMode());
                    unknownList.add(new ZwaveUnknownDevice(zwaveUnknownResponse.getId(), zwaveUnknownResponse.getName(), unknownDeviceConfig, zwaveUnknownState));
                }
            }
            Logger2.debug("b", "updateUnknownDevices  = " + unknownList);
            // Each controller becomes a ZWaveSecondaryController whose config also carries the
            // authorization key from the reply.
            AbstractCollection controllerList = deviceState.controllerList;
            controllerList.clear();
            if (automationDevicesResponse.getZWaveControllerResponses() != null) {
                Logger2.info("b", "updateZControllerDevices: " + deviceState.deviceId);
                for (com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers.ZWaveControllerResponse zWaveControllerResponse : (List<com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers.ZWaveControllerResponse>) automationDevicesResponse.getZWaveControllerResponses()) {
                    com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers.ZwaveControllerConfigResponse response5 = zWaveControllerResponse.getConfig();
                    String nodeId5 = response5.getNodeId();
                    String nodeDescription5 = response5.getNodeDescription();
                    String automationDeviceType5 = response5.getAutomationDeviceType();
                    String automationDeviceSubType5 = response5.getAutomationDeviceSubType();
                    String manufacturerName5 = response5.getManufacturerName();
                    String manufacturerId5 = response5.getManufacturerId();
                    String productId5 = response5.getProductId();
                    String productType5 = response5.getProductType();
                    String routerCapability5 = response5.getRouterCapability();
                    String associationState5 = response5.getAssociationState();
                    String deviceSecurity5 = response5.getDeviceSecurity();
                    String specificType5 = response5.getSpecificType();
                    WifiSecurityMode securityMode5 = response5.getSecurityMode();
                    String version5 = response5.getVersion();
                    String homeId5 = response5.getHomeId();
                    ControllerRole controllerType = response5.getControllerType();
                    ZWaveDeviceConfig zWaveDeviceConfig2 = new ZWaveDeviceConfig(nodeId5, nodeDescription5, automationDeviceType5, automationDeviceSubType5, manufacturerName5, manufacturerId5, productId5, productType5, routerCapability5, associationState5, deviceSecurity5, specificType5, securityMode5, version5, homeId5, controllerType);
                    zWaveDeviceConfig2.authorizationKey = zWaveControllerResponse.getConfig().getAuthorizationKey();
                    int value2 = zWaveControllerResponse.getState().getValue();
                    boolean isConnected = zWaveControllerResponse.getState().isConnected();
                    boolean isInReplaceMode = zWaveControllerResponse.getState().isInReplaceMode();
                    ZwaveUnknownState controllerState = new ZwaveUnknownState(value2, isConnected, isInReplaceMode);
                    // Without a name the controller is labelled by its role
                    String name;
                    // getName() must not return null, since isEmpty is called on it. For an empty
                    // name, for example, a Primary role gives "Primary" and SucSis gives "SUC
                    // SIS"; a null role gives "".
                    if (zWaveControllerResponse.getName().isEmpty()) {
                        if (controllerType != null) {
                            switch (controllerType) {
                                case SucSis:
                                    name = "SUC SIS";
                                    break;
                                case Primary:
                                    name = "Primary";
                                    break;
                                case Inclusion:
                                    name = "Inclusion";
                                    break;
                                case Secondary:
                                    name = "Secondary";
                                    break;
                                case Controller:
                                    name = "Controller";
                                    break;
                                case Unknown:
                                    name = "Unknown";
                                    break;
                                default:
                                    name = "";
                                    break;
                            }
                        } else {
                            name = "";
                        }
                    } else {
                        name = zWaveControllerResponse.getName();
                    }
                    String id = zWaveControllerResponse.getId();
                    controllerList.add(new ZWaveSecondaryController(id, name, zWaveDeviceConfig2, controllerState));
                }
            }
            Logger2.debug("b", "updateZControllerDevices  = " + controllerList);
            // Discovered devices are added at index 0, so the pending list holds them in reverse
            // order of the reply.
            CircularList pendingList = deviceState.pendingList;
            pendingList.clear();
            if (automationDevicesResponse.getDiscoveredAutomationDevices() != null) {
                Logger2.info("b", "updateDiscoveredDevice : " + deviceState.deviceId);
                for (DiscoveredAutomationDevices discoveredAutomationDevices : (List<DiscoveredAutomationDevices>) automationDevicesResponse.getDiscoveredAutomationDevices()) {
                    // Each entry keeps the reply's id, node id and name, with comm type and
                    // automation type in its details and the current inclusion state in its
                    // dispatcher.
                    pendingList.add(0, new DiscoveredAutomationDevice(discoveredAutomationDevices.id, discoveredAutomationDevices.nodeId, discoveredAutomationDevices.name, new DiscoveredDeviceDetails(discoveredAutomationDevices.config.getCommType(), 13, discoveredAutomationDevices.config.getAutomationDeviceType()), new StateCallbackDispatcher(11, discoveredAutomationDevices.state.getCurrentInclusionState())));
                }
            }
            Logger2.debug("b", "updateDiscoveredDevice  = " + pendingList);
        } else {
            deviceState.clearAll();
        }
    }

    /**
     * Reports a transaction error to commandListener only when the error has a code; an error with
     * a null code is just logged.
     */
    @Override
    public final void onError2(String str, LyricError errorResponse) {
        Logger2.info("o", "CMD:transactionError()");
        if (errorResponse.mCode != null) {
            LogFormatter.appendValueAndLog(new StringBuilder("CMD:transactionError();"), errorResponse.mCode, "o");
            if (this.commandListener != null) {
                this.commandListener.onCommandFailure(errorResponse);
            }
        }
    }
}
