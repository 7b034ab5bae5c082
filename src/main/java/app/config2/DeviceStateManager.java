/*
 * Keeps the state of a sensor setup flow and answers display queries about it. The item being set
 * up sits in profileFile, and most getters branch on its runtime type: a SensorDevice, a
 * DeviceSnapshot group or a PendingRequest. Panel-level values come from getDevice, which reads
 * the current panel from DeviceRegistry when first needed and caches it in currentState. The
 * five-argument form instead carries profile asset paths and an SDK version tag. For that form,
 * dispatch posts a RunnableTask on the executor that hands a result code and payload to its
 * ProfileCallback.
 */
package app.config2;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import androidx.appcompat.widget.b0_2;

import com.honeywell.android.lyric.R;

import app.arch.task.TaskExecutor;
import app.device2.NetworkType;
import app.request2.PendingRequest;
import app.sensor.AlarmKind;
import app.sensor.MountLocation;
import app.sensor.OpeningType;
import app.sensor.SurfaceType;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import app.zwave2.ZWaveMode;
import app.error.BleChangeListener;
import device.sensor.SensorDevice;
import device.sensor.DeviceSnapshot;
import app.devicestate2.DeviceRegistry;
import profiledata.VersionTags;
import sensor.SensorResponseType;
import sensor.SensorType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Fields are typed Object and mean different things per constructor: the no-argument one stores a
 * SetupFlowType in deviceType and the security panel in currentState, the five-argument one a
 * ProfileCallback, an AssetManager and a TaskExecutor. Each method casts to one meaning, so a
 * method called on the other kind throws ClassCastException.
 */
public final class DeviceStateManager {

    /**
     * Shared instance, built by getInstance with the no-argument constructor on the first call;
     * the five-argument constructor never sets it.
     */
    public static DeviceStateManager instance = null;
    /**
     * Final, so fixed per instance: SurfaceType.EVEN from the no-argument constructor, or the
     * version-tag byte array (null below SDK 28) from the five-argument one.
     */
    public final Serializable phase;
    public String profilePath;
    public String dirPath;
    public Object mountType;
    public Object currentState;
    public boolean started;
    public Object executor;
    public Serializable detectorType;
    public Serializable lastReading;
    /**
     * Its runtime type picks the branch in the getters below: SensorDevice, DeviceSnapshot,
     * PendingRequest or BleChangeListener. setState sets it, and the five-argument constructor
     * stores a path string here, which matches none of the instanceof checks.
     */
    public Object profileFile;
    public Object deviceType;

    /**
     * Setup-flow defaults: DIY flow, wall mount, no alarm kind, and started left false.
     */
    public DeviceStateManager() {
        super();
        executor = SensorSetupStep.SensorInstructions;
        deviceType = SetupFlowType.Diy;
        phase = SurfaceType.EVEN;
        profilePath = OpeningType.NA.name();
        mountType = MountLocation.WALL;
        started = false;
        detectorType = AlarmKind.NA;
        // May be null if the registry has no current device yet; getDevice reads it again later.
        currentState = (app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().receiver;
    }

    /**
     * Keeps the asset manager, executor, callback, directory string and groupFile, and fixes the
     * two asset paths for the profile and its metadata.
     */
    public DeviceStateManager (AssetManager configManage, TaskExecutor serviceCall, ProfileCallback profileCallback, String group1, File groupFile){
        started = false;
        currentState = configManage;
        executor = serviceCall;
        deviceType = profileCallback;
        dirPath = group1;
        profilePath = "dexopt/baseline.prof";
        profileFile = "dexopt/baseline.profm";
        mountType = groupFile;
        int i = Build.VERSION.SDK_INT;
        byte[] phase1;
        // Version tag for the running SDK; none below 28.
        if(i >= 31) {
            phase1 = VersionTags.versionTagC;
        } else {
            switch(i) {
                case 28:
                case 29:
                case 30:
                    phase1 = VersionTags.versionTagA;
                    break;

                default:
                    phase1 = null;
                    break;
            }
        }
        phase = phase1;
    }

    public static DeviceStateManager getInstance() {
        if(instance == null)
            instance = new DeviceStateManager();
        return instance;
    }

    /**
     * A single sensor gives its own name. A group gives the name of its first CO detector when
     * detectorType is AlarmKind.CO, and of its first smoke detector for any other kind. Anything
     * else gives an empty string.
     */
    public String getDetectorLabel() {
        String s = "";
        if(isSingleSensor())
            s = ((SensorDevice)profileFile).sensor.name;
        else
        if(isMultiDevice()) {
            if(AlarmKind.SMOKE.equals((AlarmKind)detectorType))
                s = getNameForType(SensorType.SMOKE_DETECTOR);
            else
            if(AlarmKind.CO.equals((AlarmKind)detectorType))
                s = getNameForType(SensorType.CO_DETECTOR);
            else
                s = getNameForType(SensorType.SMOKE_DETECTOR);
        }
        return s;
    }

    /**
     * Scans the group's devices in order and returns the name of the first one whose sensor type
     * equals s. It returns an empty string when profileFile is not a group, the list is empty or
     * nothing matches. With devices [CO, SMOKE] and s = SMOKE, index 0 misses and index 1's name
     * is returned.
     */
    public String getNameForType(SensorType s) {
        String s1 = "";
        if(isMultiDevice()) {
            DeviceSnapshot sensorgroup = (DeviceSnapshot)profileFile;
            int i = 0;
            do {
                // The do-while runs as a counted loop: the break below ends it once i reaches the
                // list size.
                if(i < sensorgroup.devices.size()) {
                    List list = sensorgroup.devices;
                    if(s.equals(((SensorDevice)list.get(i)).sensor.type)) {
                        s1 = ((SensorDevice)list.get(i)).sensor.name;
                        break;
                    } else {
                        i += 1;
                        continue;
                    }
                }
                break;
            } while(true);
        }
        return s1;
    }

    /**
     * Same ordered scan as getNameForType, but returns the matching sensor's id, or an empty
     * string when nothing matches.
     */
    public String getIdForType(SensorType sensortype) {
        String s = "";
        if(isMultiDevice()) {
            DeviceSnapshot sensorgroup = (DeviceSnapshot)profileFile;
            int i = 0;
            do {
                if(i < sensorgroup.devices.size()) {
                    List list = sensorgroup.devices;
                    if(sensortype.equals(((SensorDevice)list.get(i)).sensor.type)) {
                        s = ((SensorDevice)list.get(i)).sensor.id;
                        break;
                    } else {
                        i += 1;
                        continue;
                    }
                }
                break;
            } while(true);
        }
        return s;
    }

    public app.devicestate2.DeviceStateManager getDevice() {
        // If the registry still has no current device, this returns null and callers such as
        // getDeviceSerial and getFirmwareVersion throw NullPointerException.
        if((app.devicestate2.DeviceStateManager)currentState == null)
            currentState =
                    (app.devicestate2.DeviceStateManager)DeviceRegistry.getInstance().receiver;
        return (app.devicestate2.DeviceStateManager)currentState;
    }

    public String getDeviceSerial() {
        return getDevice().deviceId;
    }

    /**
     * The panel's id, the same value as getDeviceSerial.
     */
    public String getDeviceId() {
        return getDevice().deviceId;
    }

    /**
     * The id of the location the panel belongs to.
     */
    public String getLocationId() {
        return getDevice().category.locationId;
    }

    /**
     * Reports only the first active item in the panel's switchItems. Contact types give the
     * sensor_open text and motion types the intruder text, each filled in by getOpenSensorName,
     * which finds that same first active item. With no active item and a connected panel, the
     * base-station-displaced text is returned; otherwise the result is an empty string.
     */
    public String getStatusMessage(Context context) {
        boolean flag = false;
        String s = "";
        for(int i = 0; i < getDevice().switchItems.size(); i++) {
            SensorDevice deviceitem = (SensorDevice)getDevice().switchItems.get(i);
            if(!deviceitem.sensorState.active)
                continue;
            // Set before the type check, so an active item of any other type stops the loop,
            // leaves the message empty and also suppresses the displaced text.
            flag = true;
            if(SensorType.MINI_CONTACT.equals(deviceitem.sensor.type) || SensorType.CONTACT.equals(deviceitem.sensor.type))
                s = String.format(context.getString(R.string.sensor_open), new Object[]{
                        getOpenSensorName()
                });
            else
            if(SensorType.ISMV.equals(deviceitem.sensor.type) || SensorType.OSMV.equals(deviceitem.sensor.type) || SensorType.MOTION.equals(deviceitem.sensor.type))
                s = String.format(context.getString(R.string.intruder_motion_detected_text), new Object[]{
                        getOpenSensorName()
                });
            // Only the first active sensor is reported.
            break;
        }
        // currentState is already filled here by the getDevice calls in the loop condition, which
        // run even for an empty list.
        if(flag == false && ((app.devicestate2.DeviceStateManager) currentState).statusInfo.connected)
            s = context.getString(R.string.security_base_station_displaced);
        return s;
    }

    /**
     * Only a PendingRequest with a toolbar yields a value; every other case, including a null
     * profileFile, returns null.
     */
    public NetworkType getLinkedSource() {
        if(profileFile instanceof PendingRequest && ((PendingRequest)profileFile).toolbar != null)
            return (NetworkType)((PendingRequest)profileFile).toolbar.t;
        else
            return null;
    }

    public String getFirmwareVersion() {
        return getDevice().deviceInfo.firmwareVersion;
    }

    /**
     * A group gives its first device's sensor name, so an empty group throws
     * IndexOutOfBoundsException.
     */
    public String getDisplayName() {
        String s;
        if(isSingleSensor())
            s = ((SensorDevice)profileFile).sensor.name;
        else
        if(isMultiDevice())
            s = ((SensorDevice) ((DeviceSnapshot)profileFile).devices.get(0)).sensor.name;
        else
            s = "";
        return s;
    }

    /**
     * Only a single sensor yields a value here; groups and requests give null.
     */
    public NetworkType getIconRef() {
        NetworkType networktype;
        if(isSingleSensor())
            networktype = ((SensorDevice)profileFile).sensor.detail;
        else
            networktype = null;
        return networktype;
    }

    /**
     * A group returns the bypassed string of its first device; everything else gives an empty
     * string.
     */
    public String getZoneName() {
        String s;
        if(isMultiDevice())
            s = ((SensorDevice) ((DeviceSnapshot)profileFile).devices.get(0)).bypassed;
        else
            s = "";
        return s;
    }

    /**
     * Valid only while profileFile holds a BleChangeListener; any other type throws
     * ClassCastException.
     */
    public String getKey() {
        return ((BleChangeListener)profileFile).name;
    }

    /**
     * Returns the name of the first active switch item, or a single space when none is active.
     */
    public String getOpenSensorName() {
        String s = " ";
        for(int i = 0; i < getDevice().switchItems.size(); i++) {
            SensorDevice deviceitem = (SensorDevice)getDevice().switchItems.get(i);
            if(deviceitem.sensorState.active) {
                s = deviceitem.name;
                break;
            }
        }
        return s;
    }

    /**
     * Checks in order: a single sensor's id, then a PendingRequest's toolbar value cast to String,
     * then a group's first smoke detector id. A request without a toolbar, or any other
     * profileFile, gives an empty string.
     */
    public String getSerialNumber() {
        if(isSingleSensor()) {
            return ((SensorDevice)profileFile).sensor.id;
        } else {
            if(profileFile instanceof PendingRequest) {
                b0_2 addOn = ((PendingRequest)profileFile).toolbar;
                if(addOn != null)
                    return (String)addOn.o;
            } else if(isMultiDevice()) {
                return getIdForType(SensorType.SMOKE_DETECTOR);
            }
        }
        return "";
    }

    /**
     * A single sensor reports its own type. A PendingRequest always gives KEYFOB, a group always
     * gives SMOKE_CO_COMBO_DETECTOR, and anything else gives null.
     */
    public SensorType getDetectorType() {
        if(isSingleSensor()) {
            return ((SensorDevice)profileFile).sensor.type;
        } else {
            if(profileFile instanceof PendingRequest) {
                SensorType sensortype =SensorType.KEYFOB;
                return sensortype;
            } else if(isMultiDevice()) {
                SensorType sensortype =SensorType.SMOKE_CO_COMBO_DETECTOR;
                return sensortype;
            } else {
                SensorType sensortype = null;
                return sensortype;
            }
        }
    }

    /**
     * False for null, so an unset profileFile counts as neither a group nor a single sensor.
     */
    public boolean isMultiDevice() {
        return profileFile instanceof DeviceSnapshot ? true : false;
    }

    public void refresh(SensorType s) {
        if(isMultiDevice()) {
            DeviceSnapshot sensorgroup = (DeviceSnapshot)profileFile;
            int i = 0;
            do {
                if(i < sensorgroup.devices.size()) {
                    List list = sensorgroup.devices;
                    if(s.equals(((SensorDevice)list.get(i)).sensor.type)) {
                        boolean flag = ((SensorDevice)list.get(i)).sensorState.alarm;
                        break;
                    } else {
                        i += 1;
                        continue;
                    }
                }
                break;
            } while(true);
        }
    }

    /**
     * The first getDevice call loads and caches the panel, so the second call returns the same
     * object. No panel counts as disabled.
     */
    public boolean isEnabled() {
        return getDevice() != null && getDevice().statusInfo.controllerInfo != ZWaveMode.Disable;
    }

    /**
     * Applies only to a single sensor; otherwise the result is null. In the range-and-walk-test
     * flow, or when the panel lacks device info, the profile stored on the sensor is used;
     * otherwise lastReading is returned. In that flow getDevice is never called, because the ||
     * short-circuits.
     */
    public SensorResponseType getSensorInfo() {
        if (isSingleSensor()) {
            SensorResponseType sensorInfo;
            if (((SetupFlowType) this.deviceType) == SetupFlowType.RangeAndWalkTest || !this.getDevice().hasDeviceInfo()) {
                sensorInfo = ((SensorDevice) this.profileFile).sensor.profile;
            }
            else {
                sensorInfo = (SensorResponseType) this.lastReading;
            }
            return sensorInfo;
        }
        return null;
    }

    public boolean isSingleSensor() {
        return profileFile instanceof SensorDevice ? true : false;
    }

    /**
     * openFd throws FileNotFoundException for assets stored compressed. Every
     * FileNotFoundException returns null, and the ProfileCallback also gets onCompressed when the
     * message mentions compressed. Other IOExceptions reach the caller.
     */
    public FileInputStream openAssetStream(AssetManager assetmanager, String s) throws IOException {
        FileInputStream fileinputstream;
        try {
            fileinputstream = assetmanager.openFd(s).createInputStream();
        }
        catch(FileNotFoundException filenotfoundexception) {
            fileinputstream = null;
            String s1 = filenotfoundexception.getMessage();
            if(s1 != null && s1.contains("compressed") == true)
                ((ProfileCallback)deviceType).onCompressed();
        }
        return fileinputstream;
    }

    /**
     * Wraps the code and payload in a kind-0 RunnableTask, which on run calls onResult on the
     * ProfileCallback in deviceType. Both executor and deviceType must hold the five-argument
     * constructor's objects.
     */
    public void dispatch(int i, Serializable serializable) {
        ((Executor) executor).execute(new RunnableTask(this, i, serializable,0));
    }

    /**
     * A selected SensorDevice is swapped for the summary DeviceRegistry builds from its bypassed
     * value. Any other object, null included, is stored as given.
     */
    public void setState(Object deviceitem) {
        if(deviceitem instanceof SensorDevice) {
            SensorDevice sensordevice = (SensorDevice) deviceitem;
            // A grouped sensor is replaced by its group.
            if(sensordevice.selected) {
                profileFile = DeviceRegistry.getInstance().buildGroupSummary(sensordevice.bypassed);
                return;
            }
        }
        profileFile = deviceitem;
    }
}
