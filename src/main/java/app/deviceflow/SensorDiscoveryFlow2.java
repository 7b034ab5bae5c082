/*
 * Runs the sensor discovery step of a setup flow. It tracks whether the panel has entered
 * discovery mode, is in it, or has left it, and turns the panel's sensor lists into rows for the
 * discovery screen. onData sets discoveryState to START or STOP when a start or stop request
 * returns a transaction id, and beginSensorTest moves START to INTEST once the panel reports
 * discovery enabled. Transaction notifications, event-bus device updates, device-detail results
 * and the delayed timer all lead to advanceDiscovery, which checks the shared device state and
 * reports progress through view. onStart registers for device events and onComplete unregisters.
 */
package app.deviceflow;

import androidx.appcompat.widget.x_2;
import app.config2.DeviceStateManager;
import app.context.AppContext;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceRegistry;
import app.diy.sensor.DiscoveryItemType;
import app.diy.sensor.ListItem;
import app.diy.sensor.SensorDiscoveryFragment;
import app.diy.sensor.SensorDiscoveryFragment2;
import app.diy.sensor.SensorSortComparator;
import app.diy.view.SetupCallbacks;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.zallator.MegaGetController;
import app.model.DeviceType2;
import app.request2.PendingRequest;
import app.response.TransactionResultModel;
import app.setup5.SensorSetupStep;
import app.signalr4.NotificationListener;
import activitylog.SensorManager;
import activitylog.TransactionRegistry;
import app.zwave2.ZWaveMode;
import callbacks.CoverTamperCallback;
import app.device2.NetworkType;
import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;
import network.ErrorResponse;
import events.EventBus;
import events.EventSubscriber;
import json.elements.JsonResponseParser;
import logging.Logger2;
import security.actions.SecuritySensorAction;
import sensor.SensorResponseType;
import sensor.SensorType;
import statusenum.ResourceType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SensorDiscoveryFlow2 extends DiyStepLogic implements RequestCallback, NotificationListener,
        CoverTamperCallback, EventSubscriber, HandlerCompleteListener {
    /**
     * Rows for the discovery list. buildSensorList clears and refills this same instance, and
     * countSelectableFrom reads it.
     */
    public final CircularList sensorRows = new CircularList();
    /**
     * Built with this object as its listener; tasks run under the name "SensorDiscovery". It is
     * set to null once discovery ends, after which restartDiscoveryTimeout and every cancel guard
     * do nothing.
     */
    public DelayedTaskScheduler discoveryTimer = new DelayedTaskScheduler(this);
    /**
     * Shared singleton holding the current panel, its serial and location, and whether discovery
     * is enabled; every state decision below reads it.
     */
    public final DeviceStateManager appState = DeviceStateManager.getInstance();
    /**
     * Progress callbacks for the screen; may be null, and is cleared when discovery ends so later
     * events no longer reach it.
     */
    public SetupCallbacks view;
    /**
     * Stays null until onData sets START or STOP. While it is null, advanceDiscovery only returns
     * true and the error handlers do nothing beyond logging.
     */
    public WalkTestState discoveryState;
    /**
     * Ids returned by the start and stop requests; each is cancelled in the transaction registry
     * once the panel reaches the wanted mode.
     */
    public String startTransactionId;
    public String stopTransactionId;

    public SensorDiscoveryFlow2(DiySection flowModel) {
        super(flowModel);
        mFlowModel = flowModel;

    }

    /**
     * Three-icon set used by buildSensorList when the device type is not DASPRO.
     */
    public static CircularList defaultSensorIcons() {
        CircularList icons = new CircularList();
        icons.add(R.drawable.ic_sensor_remove_battery_tab);
        icons.add(R.drawable.ic_pulltabs_motionsensor);
        icons.add(R.drawable.ic_keyfob_activation);
        return icons;
    }

    /**
     * Nine-icon set used by buildSensorList when the setup or panel type is DASPRO.
     */
    public static CircularList allSensorIcons() {
        CircularList icons = new CircularList();
        icons.add(R.drawable.ic_sensor_remove_battery_tab);
        icons.add(R.drawable.ic_motion_rf6_flipper_img);
        icons.add(R.drawable.ic_mini_ct_flipper_img);
        icons.add(R.drawable.ic_keyfob_activation);
        icons.add(R.drawable.ic_keyfob_pro_activation);
        icons.add(R.drawable.ic_flipper_motionsensor);
        icons.add(R.drawable.ic_pulltabs_motionsensor_pro);
        icons.add(R.drawable.ic_pulltabs_motionsensor);
        icons.add(R.drawable.ic_smoke_co_combo_detector_pull_tabs);
        return icons;
    }

    /**
     * Counts every element whose sensor type has the title resource typeTitle, selected or not.
     * Example: contact, selected contact, motion with the contact title gives 2.
     */
    public static int countSensorsOfTitle(int typeTitle, CircularList sensors) {
        int noOfSensor = 0;
        Iterator iterator = sensors.iterator();
        while (iterator.hasNext()) {
            SensorDevice item = (SensorDevice) iterator.next();
            if (item.sensor.type.getTitle() == typeTitle) {
                noOfSensor++;
            }
        }
        return noOfSensor;
    }

    /**
     * A non-null name wins; otherwise the localized type title is joined with the per-group index,
     * so a title reading "Contact" with index 3 gives "Contact 3".
     */
    public static String sensorLabel(String rawName, int index_in_category, SensorType sensorType) {
        if (rawName != null) {
            return rawName;
        }
        return AppContext.instance.getContext().getString(sensorType.getTitle()) + " " + index_in_category;
    }
    public static int countByType(SensorType type, String deviceSerial) {
        return DeviceRegistry.getInstance().countInactiveDevicesOfType(type, deviceSerial);
    }
    /**
     * Error for a registered transaction: while starting it is shown as a setup error, while
     * stopping the screen is reset; in any other state, or with no view, it is only logged.
     */
    @Override
    public void onError2(String s, LyricError lyricError) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", s, " with error: "), lyricError.mCode);
        if (this.view != null) {
            if (this.discoveryState == WalkTestState.START) {
                this.view.onSetupError(lyricError);
            }

            if (this.discoveryState == WalkTestState.STOP) {
                this.view.onSetupReset();
            }
        }

    }

    @Override
    public void onDataReceived(x_2 x, String s) {
        Logger2.info("Received SignalR for transaction id: " + s);
        Logger2.info("Process singalR response of " + ((ResourceType) x.c).name());
        // Dispatches on the enum ordinal. Ordinal 0 parses x.f as device details and merges them
        // into the current device, ordinal 3 parses it as one sensor and inserts or updates it,
        // and any other ordinal changes nothing.
        switch(((ResourceType) x.c).ordinal()) {
            case 0:
                SecurityDeviceDetailsResponse deviceDetails = new JsonResponseParser().parse(SecurityDeviceDetailsResponse.class, (String) x.f);
                DeviceHelper.applyDeviceDetails(this.appState.getDevice(), deviceDetails);
                break;
            case 3:
                SensorResponse sensor = new JsonResponseParser().parse(SensorResponse.class, (String) x.f);
                SensorManager.upsertSensor(this.appState.getDevice(), sensor);
                break;
            default:
                break;
        }

        // Discovery advances for every resource type, but only when the notification's serial in
        // x.b matches the current device, ignoring case.
        if (this.appState.getDeviceSerial().equalsIgnoreCase((String) x.b)) {
            this.advanceDiscovery();
        }

    }

    /**
     * A timed-out transaction is followed by a fresh load of the device details, with this object
     * passed as the listener.
     */
    @Override
    public void onStatusChanged(String s) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + s);
        DeviceHelper.loadSecurityDevice(this.appState.getDeviceSerial(), this);
    }

    /**
     * Event-bus delivery registered in onStart; it advances only when the posted object equals the
     * current device.
     */
    @Override
    public void onPostData(Object data) {
        Logger2.info("Received onPostData()");
        if (data instanceof app.devicestate2.DeviceStateManager) {
            if (appState.getDevice() != null && appState.getDevice().equals(data)) {
                Logger2.info("Process device: " + appState.getDevice().deviceId);
                this.advanceDiscovery();
            }
        }

    }


    @Override
    public DiyStepFragment getUIFragment() {
        DiyStepFragment fragment;
        // The instructions step gets SensorDiscoveryFragment; every other step id gets
        // SensorDiscoveryFragment2.
        if (this.mFlowModel.mId.equalsIgnoreCase(SensorSetupStep.SensorInstructions.name())) {
            fragment = new SensorDiscoveryFragment();
        } else {
            fragment = new SensorDiscoveryFragment2();
        }
        return fragment;
    }

    /**
     * Counts unselected SELECTABLE_LIST_CHOICE rows from offset to the end. Offset 0 or an empty
     * list gives 0, as does an offset at or past the size. Example: rows icons, header, unselected
     * choice, selected choice, unselected choice with offset 2 give 2.
     */
    public int countSelectableFrom(int offset) {
        int count = 0;
        if (offset != 0 && !this.sensorRows.isEmpty()) {

            for (int i = offset; i < this.sensorRows.size(); ++i) {
                if (!((ListItem) this.sensorRows.get(i)).selected && ((ListItem) this.sensorRows.get(i)).itemType == DiscoveryItemType.SELECTABLE_LIST_CHOICE) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * True only when every switch item is verified and every lock item is enabled; with both lists
     * empty it returns true.
     */
    public boolean allSensorsReady() {
        app.devicestate2.DeviceStateManager device = this.appState.getDevice();
        Iterator iterator = device.switchItems.iterator();
        while (iterator.hasNext()) {
            SensorDevice sensorDevice = (SensorDevice) iterator.next();
            if (!sensorDevice.sensorState.verify) {
                return false;
            }
        }
        iterator = device.lockItems.iterator();
        while (iterator.hasNext()) {
            PendingRequest pendingRequest = (PendingRequest) iterator.next();
            if (!pendingRequest.requestState.enabled) {
                return false;
            }
        }
        return true;
    }

    public CircularList buildSensorList() {
        this.sensorRows.clear();
        CircularList icons = new CircularList();
        // A null setup type fails equalsIgnoreCase and then the null check, so it falls to the
        // else branch, as a sensor type does.
        if (!DeviceType2.SENSOR.getDeviceTypeValue().equalsIgnoreCase(com.honeywell.granite.framework.diy.model.DiySetupState.mSharedInstance.mDeviceType) && com.honeywell.granite.framework.diy.model.DiySetupState.mSharedInstance.mDeviceType != null) {
            if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(com.honeywell.granite.framework.diy.model.DiySetupState.mSharedInstance.mDeviceType)) {
                icons.addAll(allSensorIcons());
            } else {
                icons.addAll(defaultSensorIcons());
            }
        } else {
            // For a sensor or unknown setup type, the icon set follows the panel device looked up
            // by the current serial.
            app.devicestate2.DeviceStateManager panelDevice = (app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().getDevice(DeviceStateManager.getInstance().getDeviceSerial());
            if (DeviceType2.DASPRO == panelDevice.deviceType) {
                icons.addAll(allSensorIcons());
            } else {
                icons.addAll(defaultSensorIcons());
            }
        }

        // The icon row is always the first row; sensor rows follow in the order contacts, combo
        // detectors, key fobs.
        this.sensorRows.add(new ListItem(icons));

        // Handle switches we may have already discovered...
        DeviceStateManager appState = this.appState;
        CircularList contacts;

        Collections.sort(appState.getDevice().switchItems, new SensorSortComparator(0));
        // contacts is the same list object as switchItems, so it sees the sort order.
        contacts = appState.getDevice().switchItems;
        CircularList locks = appState.getDevice().lockItems;
        CircularList comboList = new CircularList();
        HashMap<String, List<SensorDevice>> bypassSet = new HashMap<String, List<SensorDevice>>();
        Collections.sort(appState.getDevice().switchItems, new SensorSortComparator(0));
        // Group combo detector sensors that share the same key
        for (int i = 0; i < appState.getDevice().switchItems.size(); i++) {

            // Selected switch items are grouped by their bypassed value, so members sharing that
            // key become one combo row.
            String sensorId = ((SensorDevice) appState.getDevice().switchItems.get(i)).bypassed;
            if (((SensorDevice) appState.getDevice().switchItems.get(i)).selected) {
                if (!bypassSet.containsKey(sensorId)) {
                    List<SensorDevice> bypassedGroup = new ArrayList<SensorDevice>();
                    bypassedGroup.add((SensorDevice) appState.getDevice().switchItems.get(i));
                    bypassSet.put(sensorId, bypassedGroup);
                } else {
                    bypassSet.get(sensorId).add((SensorDevice) appState.getDevice().switchItems.get(i));
                }
            }
        }

        // HashMap iteration order is unspecified, so combo rows need not follow the sorted switch
        // order.
        for (Map.Entry<String, List<SensorDevice>> entry : bypassSet.entrySet()) {
            String sensorId = entry.getKey();
            if (!bypassSet.get(sensorId).isEmpty()) {
                // Each snapshot takes its id and name from the first member of its group and keeps
                // the whole group.
                DeviceSnapshot deviceSnapshot = new DeviceSnapshot(appState.getDevice().deviceId,
                        bypassSet.get(sensorId).get(0).id,
                        bypassSet.get(sensorId).get(0).name,
                        appState.getDevice().getFirstCommand().title, bypassSet.get(sensorId));
                comboList.add(deviceSnapshot);
            }
        }

        // prevType holds the title of the current group; a header row with that title's count is
        // added whenever the title changes.
        int prevType = 0;
        int ctr = 0;
        for (int sz = 0; sz < contacts.size(); ++sz) {
            SensorDevice contact = (SensorDevice) contacts.get(sz);
            if (!contact.selected) {
                SensorType contactType;
                // A header is added here only when the first contact is unselected. Otherwise
                // prevType is still 0, so the title check below adds the header for the first
                // unselected contact. Example: unselected contact, contact, motion give header(2),
                // Contact 1, Contact 2, header(1), Motion 1.
                if (sz == 0) {
                    contactType = ((SensorDevice) contacts.get(sz)).sensor.type;
                    prevType = ((SensorDevice) contacts.get(sz)).sensor.type.getTitle();
                    this.sensorRows.add(new ListItem(prevType, contactType.getSensorListIcon(), countSensorsOfTitle(contactType.getTitle(), contacts)));
                }

                if (prevType != contact.sensor.type.getTitle()) {
                    prevType = contact.sensor.type.getTitle();
                    contactType = contact.sensor.type;
                    this.sensorRows.add(new ListItem(prevType, contactType.getSensorListIcon(), countSensorsOfTitle(contactType.getTitle(), contacts)));
                    // Resetting ctr makes fallback labels restart at 1 in each group.
                    ctr = 0;
                }
                ++ctr;
                ListItem item = new ListItem(sensorLabel(contact.name, ctr, contact.sensor.type), contact.sensor.id, contact.sensorState.verify, contact.sensor.type);
                item.connectionType = contact.sensor.detail;
                this.sensorRows.add(item);
            }
        }
        ctr = 0;
        // Combo groups get one header, counted by the number of groups, and rows labelled from the
        // first member's name or numbered from 1.
        for (int sz = 0; sz < comboList.size(); ++sz) {
            DeviceSnapshot contact = (DeviceSnapshot) comboList.get(sz);
            SensorType firstType;
            if (sz == 0) {
                firstType = SensorType.SMOKE_CO_COMBO_DETECTOR;
                this.sensorRows.add(new ListItem(firstType.getTitle(), firstType.getSensorListIcon(), comboList.size()));
            }
            SensorType contactType;
            ++ctr;
            contactType = SensorType.SMOKE_CO_COMBO_DETECTOR;
            // The row carries the group's bypassed key along with the first member's id, verify
            // flag and detail.
            ListItem item = new ListItem(sensorLabel(contact.name, ctr, contactType), ((SensorDevice) contact.devices.get(0)).sensor.id, ((SensorDevice) contact.devices.get(0)).sensorState.verify, contactType, ((SensorDevice) contact.devices.get(0)).bypassed);
            item.connectionType = ((SensorDevice) contact.devices.get(0)).sensor.detail;
            this.sensorRows.add(item);
        }
        ctr = 0;

        // Lock items are listed as key fobs, using their toolbar title, id and type, and their
        // request's enabled flag.
        for (int sz = 0; sz < locks.size(); ++sz) {
            PendingRequest contact = (PendingRequest) locks.get(sz);
            if (sz == 0) {
                SensorType firstType = SensorType.KEYFOB;
                this.sensorRows.add(new ListItem(firstType.getTitle(), firstType.getSensorListIcon(), locks.size()));
            }
            ++ctr;
            SensorType contactType = SensorType.KEYFOB;
            ListItem item = new ListItem(sensorLabel((String) contact.toolbar.title, ctr, contactType), (String) contact.toolbar.id, contact.requestState.enabled, contactType);
            item.connectionType = (NetworkType) contact.toolbar.t;
            this.sensorRows.add(item);
        }
        // This is the field itself, so the next build clears the list a caller already holds.
        return this.sensorRows;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.debug("onStart()");
        // Starts delivery of device objects to onPostData.
        EventBus.INSTANCE.register(app.devicestate2.DeviceStateManager.class, this);
    }

    @Override
    public void onComplete() {
        Logger2.debug("onComplete()");
        // Unregisters before the base completion so no later posts reach this step.
        EventBus.INSTANCE.unregister(app.devicestate2.DeviceStateManager.class, this);
        super.onComplete();
    }

    /**
     * Moves the discovery state machine on from the latest device state. False means the panel has
     * not reached the mode the state expects, which onDeviceDetailsReceived turns into a skip or
     * reset.
     */
    public boolean advanceDiscovery() {
        DeviceStateManager appState = this.appState;
        app.devicestate2.DeviceStateManager panel = this.appState.getDevice();
        // With no current device, the screen is told setup started and true is returned without
        // touching state.
        if (panel == null) {
            Logger2.warn("Device not available!");
            if (null != this.view) {
                this.view.onSetupStarted();
            }

            return true;
        } else if (this.discoveryState == WalkTestState.START) {
            return this.beginSensorTest();
        } else if (this.discoveryState == WalkTestState.STOP) {
            // While stopping, a panel still enabled returns false. Once it is disabled, the stop
            // transaction is cancelled, MegaGetController restarts with 0, the screen retries, and
            // the timer and view are dropped.
            if (appState.isEnabled()) {
                Logger2.warn("Panel still not out of discovery mode.");
                return false;
            } else {
                TransactionRegistry.INSTANCE.cancelTransaction(this.stopTransactionId);
                MegaGetController.startAfter(0);

                Logger2.info("Panel out of discovery mode");
                if (this.view != null) {
                    this.view.onSetupRetry();
                }

                Logger2.info("clear discovery data");
                if (this.discoveryTimer != null) {
                    this.discoveryTimer.cancel("SensorDiscovery");
                }

                this.discoveryTimer = null;
                this.view = null;
                return true;
            }
        } else if (this.discoveryState == WalkTestState.INTEST) {
            if (appState.isEnabled()) {
            Logger2.info("Process Sensors");
            // With the panel enabled, some sensor unready and a sensor count of 0, the step
            // finishes; with sensors counted it pauses. When all sensors are ready nothing is
            // sent, and true is returned either way.
            if (!this.allSensorsReady()) {
                if (this.countAllSensors() == 0) {
                    if (this.view != null) {
                        this.view.onSetupFinished();
                    }

                    return true;
                }

                if (this.view != null) {
                    this.view.onSetupPaused();
                }
            }

            return true;
            } else {
                // Discovery turned off while in test: the screen is told setup was cancelled, the
                // timer and view are dropped, and false is returned.
                Logger2.warn("Panel timed-out and has come out of discovery mode!");
                if (this.view != null) {
                    this.view.onSetupCancelled();
                }

                Logger2.info("clear discovery data");
                if (this.discoveryTimer != null) {
                    this.discoveryTimer.cancel("SensorDiscovery");
                }

                this.discoveryTimer = null;
                this.view = null;
                return false;
            }
        } else {
            // A null discoveryState reaches here and reports success.
            return true;
        }
    }




    /**
     * Succeeds only once the panel reports discovery enabled. It then cancels the start
     * transaction, stops MegaGetController, resumes the screen, enters INTEST and starts the
     * polling timer.
     */
    public boolean beginSensorTest() {
        DeviceStateManager appState = this.appState;
        if (appState.isEnabled()) {
            Logger2.info("Panel is in discovery mode");
            TransactionRegistry.INSTANCE.cancelTransaction(this.startTransactionId);
            MegaGetController.stop();
            if (null != this.view) {
                this.view.onSetupResumed();
            }

            this.discoveryState = WalkTestState.INTEST;
            this.restartDiscoveryTimeout();
            return true;
        } else {
            Logger2.warn("Panel still not in discovery mode.");
            return false;
        }
    }

    /**
     * Sum of the registry's inactive devices and unflagged entries for the current serial.
     */
    public int countAllSensors() {
        DeviceRegistry registry = DeviceRegistry.getInstance();
        String deviceSerial = appState.getDeviceSerial();
        int noOfSwitches = registry.countInactiveDevices(deviceSerial);
        return registry.countUnflaggedEntries(deviceSerial) + noOfSwitches;
    }
    /**
     * Only the unflagged-entry count, without the inactive devices added by countAllSensors.
     */
    public int countKeyFobs() {
        return DeviceRegistry.getInstance().countUnflaggedEntries(appState.getDeviceSerial());
    }
    public int countSensorsOfCategory(SensorResponseType category) {
        DeviceStateManager appState = this.appState;
        // Switches on the enum ordinal: 1 falls through to 2 and counts contacts plus mini
        // contacts, 3, 5 and 11 count motion sensors, and anything else gives 0.
        switch (category.ordinal()) {
            case 1:

            case 2:
                return countByType(SensorType.CONTACT, appState.getDeviceSerial())
                        + countByType(SensorType.MINI_CONTACT, appState.getDeviceSerial());

            case 3:
            case 5:
            case 11:
                return countByType(SensorType.MOTION, appState.getDeviceSerial());
        }
        return 0;
    }


    public void restartDiscoveryTimeout() {
        if (this.discoveryTimer != null) {
            // Cancelling first keeps at most one pending task of this name. The new delay value is
            // 5000.
            this.discoveryTimer.cancel("SensorDiscovery");
            this.discoveryTimer.schedule(5000, "SensorDiscovery");
        }
    }

    /**
     * The timer is always cancelled. An enabled panel gets a stop request whose result comes back
     * through onData or onError. A panel already disabled restarts MegaGetController with 0 and
     * the screen retries, while view and the timer field are kept.
     */
    public void stopDiscovery() {
        if (this.discoveryTimer != null) {
            this.discoveryTimer.cancel("SensorDiscovery");
        }

        DeviceStateManager appState = this.appState;
        if (appState.isEnabled()) {
            Logger2.info("Stop Discovery Mode");
            GraniteRestFacade restFacade = new GraniteRestFacade();
            restFacade.stopDiscovery(appState.getLocationId(), appState.getDeviceSerial(), "1", ZWaveMode.Disable, this);
        } else {
            MegaGetController.startAfter(0);

            Logger2.warn("Panel is already out of discovery mode");
            if (this.view != null) {
                this.view.onSetupRetry();
            }
        }
    }


    @Override
    public void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager device) {
        Logger2.info("Received device details.");
        if (this.view != null) {
            if (this.discoveryState == WalkTestState.INTEST) {
                this.restartDiscoveryTimeout();
            }

            if (!this.advanceDiscovery()) {
                if (this.discoveryState == WalkTestState.START) {
                    this.view.onSetupSkipped();
                } else if (this.discoveryState == WalkTestState.STOP) {
                    this.view.onSetupReset();
                }
            }
        }

    }

    @Override
    public void onDeviceDetailsFailed(LyricError error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
        if (null != this.view) {
            if (this.discoveryState == WalkTestState.START) {
                this.view.onSetupSkipped();
            } else if (this.discoveryState == WalkTestState.STOP) {
                this.view.onSetupReset();
            } else if (this.discoveryState == WalkTestState.INTEST) {
                this.restartDiscoveryTimeout();
            }
        }

    }
    @Override
    public void onSuccess(HasReadableName apiType) {
        Logger2.debug("onSuccess::");
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("onError(): "), String.valueOf(error.code));
        if (apiType == SecuritySensorAction.START_DISCOVERY || apiType == SecuritySensorAction.STOP_DISCOVERY) {
            // The appended value is true for a start failure and false for a stop failure.
            Logger2.warn(new StringBuilder("Start/Stop Discovery failed, apiType: ").append(apiType == SecuritySensorAction.START_DISCOVERY).toString());
            if (this.view != null) {
                this.view.onSetupError(AppHelper.buildLyricError(error, false));
            }
        }

    }


    @Override
    public void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel result = (TransactionResultModel) emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), result.transactionResult.mTransactionId);

            if (result.source == SecuritySensorAction.START_DISCOVERY) {
                this.discoveryState = WalkTestState.START;
                this.startTransactionId = result.transactionResult.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(this.startTransactionId, this,12000);
            } else if (result.source == SecuritySensorAction.STOP_DISCOVERY) {
                this.discoveryState = WalkTestState.STOP;
                this.stopTransactionId = result.transactionResult.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(this.stopTransactionId, this,12000);
            }
        }
    }

    @Override
    public void onHandlerUtilitComplete(String taskName) {
        // Only the "SensorDiscovery" task is handled; it reloads the device details, which lead
        // back to onDeviceDetailsReceived or onDeviceDetailsFailed.
        if ("SensorDiscovery".equalsIgnoreCase(taskName)) {
            DeviceHelper.loadSecurityDevice(this.appState.getDeviceSerial(), this);
        }

    }
}
