/*
 * Builds analytics events and sends them to a shared task queue, along with user properties and
 * device properties. Each track method reads getEvent(), skips a null event or a name in
 * excludedEvents, queues the rest with optional property and group JSON, and then always calls
 * updateSuperProperties. buildGeofenceJson turns the geofenced locations in the location store
 * into numbered keys. setDeviceProperties derives a device type and class from the shared setup
 * state and writes them into userProperties through putDeviceInfo.
 */
package app.analytics.device;

import android.text.TextUtils;

import app.analytics6.EventSource;
import app.analytics6.GeofenceStatus;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import app.integration.IntegrationHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.util.sort.MultiComparator;

import deviceanalytics.DeviceEventType;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import tracking.TaskQueueProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/** Base class for Amplitude analytics events; excluded event names are not sent. */
public abstract class AmplitudeEventBase implements EventSource {
  /**
   * Matched by string against getEvent().toString(). A listed name is never queued, but
   * updateSuperProperties still runs. Arrays.asList returns a fixed-size list, so calling add or
   * remove on it throws.
   */
  public final List excludedEvents =
      Arrays.asList(
          EventType.CAPTURED_GEOFENCE_SETTING.toString(),
          DeviceEventType.TIME_TAKEN_TO_SHOW_DASHBOARD.toString(),
          DeviceEventType.DISPLAYED_MFA.toString(),
          DeviceEventType.SELECTED_TILE.toString(),
          DeviceEventType.FAILED_API.toString(),
          EventType.RECEIVED_GEOFENCE_EVENT_RESPONSE.toString(),
          DeviceEventType.RECEIVED_DEVICE_STATUS.toString(),
          EventType.SELECTED_TILE_CTA.toString());
  /**
   * Sets the order of the GeofenceStatus list in buildGeofenceJson, and so decides which two
   * geofences take slots 1 and 2.
   */
  public final MultiComparator geofenceComparator = new MultiComparator(11);
  /**
   * Written by putDeviceInfo with no null check, so it must hold an object before
   * setDeviceProperties or putDeviceInfo is called. Nothing in this class assigns it.
   */
  public JSONObject userProperties;

  public AmplitudeEventBase() {
    // An abstract call during construction: a subclass override runs before that subclass's own
    // field initializers and constructor body.
    this.updateSuperProperties();
  }

  public static String toYesNo(boolean b) {
    // Returns the string form of CommonResponse.YES for true and of NO for false.
    return b ? CommonResponse.YES.toString() : CommonResponse.NO.toString();
  }

  public final JSONObject buildGeofenceJson() {
    JSONObject geoEvent = new JSONObject();

    ArrayList<GeofenceStatus> geoInputs = new ArrayList<>();

    // TextUtils.isEmpty is true for both null and "", so a location without a geofence ID is never
    // collected.
    for (LocationModel loc : (Iterable<LocationModel>) LocationManager2.INSTANCE.locationStore.getItems()) {
      if (!TextUtils.isEmpty(loc.geofence.geoFenceID)) {
        geoInputs.add(new GeofenceStatus(loc.geofence.geoFenceID, loc.isDefault, loc.locationId, loc.isConnected));
      }
    }

    // With no geofenced location, the result is an empty object and no keys are removed.
    if (geoInputs.isEmpty()) return geoEvent;
    Collections.sort(geoInputs, this.geofenceComparator);

    // Only the first two geofences are reported; keys for the rest are removed.
    int index = 1;
    for (GeofenceStatus status : geoInputs) {
      try {
        // Example: with three geofences after sorting, the first two fill geofenceStatus1 through
        // geofenceID2 in the result. For the third, geofenceStatus3, geofenceAlertStatus3 and
        // geofenceID3 go to IntegrationHelper.removeKey instead of being written.
        if (index <= 2) {
          geoEvent.put("geofenceStatus" + index, status.enabled ? "On" : "Off");
          geoEvent.put(
              "geofenceAlertStatus" + index, status.alertEnabled ? "Yes" : "No");
          geoEvent.put("geofenceID" + index, status.geofenceId);
        } else {
          IntegrationHelper.removeKey("geofenceStatus" + index);
          IntegrationHelper.removeKey("geofenceAlertStatus" + index);
          IntegrationHelper.removeKey("geofenceID" + index);
        }
      } catch (JSONException e) {
        // The failure is logged and the loop goes on, so later entries are still processed and
        // index still advances.
        LogUtils.logJsonError(e,
            new StringBuilder("toJson():"), e);
      }
      ++index;
    }

    return geoEvent;
  }

  /**
   * Runs from the constructor and after every track and user-property call. Subclasses refresh
   * their shared properties here.
   */
  public abstract void updateSuperProperties();

  public final void trackEvent() {
    // A null event sends nothing, but the refresh below still runs.
    if (this.getEvent() != null) {
      String eventName = this.getEvent().toString();
      if (!this.excludedEvents.contains(eventName)) {
        eventName = this.getEvent().toString();
        // Queued with neither properties nor group.
        TaskQueueProvider.getInstance().enqueueEvent(eventName, null, null);
      }
    }

    this.updateSuperProperties();
  }

  public final void trackEventWithProperties(JSONObject event) {
    if (this.getEvent() != null) {
      String eventName = this.getEvent().toString();
      if (!this.excludedEvents.contains(eventName)) {
        // event is dereferenced only on this path, so it is never touched for a null or excluded
        // event.
        Logger2.debug("AmplitudeBaseEvent", event.toString());
        eventName = this.getEvent().toString();
        TaskQueueProvider.getInstance().enqueueEvent(eventName, event, null);
      }
    }

    this.updateSuperProperties();
  }

  public final void trackEventWithGroup(JSONObject event, JSONObject group) {
    if (this.getEvent() != null) {
      String eventName = this.getEvent().toString();
      if (!this.excludedEvents.contains(eventName)) {
        Logger2.debug("AmplitudeBaseEvent: event",
            event.toString() + " Group: " + group.toString());
        eventName = this.getEvent().toString();
        // Only this method passes a group as the third argument; the others pass null.
        TaskQueueProvider.getInstance().enqueueEvent(eventName, event, group);
      }
    }

    this.updateSuperProperties();
  }

  public final void trackEventWithUser(JSONObject event, JSONObject userProp) {
    String propStr = "AmplitudeBaseEvent: user: " + userProp.toString();
    Logger2.info(propStr);

    // User properties are sent before the event check, so they go out even when the event is null
    // or excluded. userProp is logged first, so it must not be null.
    IntegrationHelper.sendUserProperties(userProp);

    if (this.getEvent() != null) {
      String eventName = this.getEvent().toString();
      if (!this.excludedEvents.contains(eventName)) {
        Logger2.debug("AmplitudeBaseEvent: event", event.toString());
        eventName = this.getEvent().toString();
        TaskQueueProvider.getInstance().enqueueEvent(eventName, event, null);
      }
    }

    this.updateSuperProperties();
  }

  public final void setUserProperties(JSONObject userProp) {
    String propStr = "AmplitudeBaseEvent: user: " + userProp.toString();
    Logger2.info(propStr);

    // The same user-property send as trackEventWithUser, with no event.
    IntegrationHelper.sendUserProperties(userProp);

    this.updateSuperProperties();
  }

  public final void setDeviceProperties() {
    // A null mDeviceType leaves the type null, which putDeviceInfo records as not applicable.
    DiySetupState state = DiySetupState.mSharedInstance;
    String deviceTypeStr = null;
    String propType = null;
    if (state.mDeviceType != null) {
      // TCC devices are checked first and never reach the custom list.
      if (DeviceType2.isTCCDevice(state.mDeviceType)) {
        deviceTypeStr = DeviceTypeName.TCC.toString();
      } else {
        // Types in this list are named by their variant instead of their type. Some entries use
        // toString() and others getDeviceTypeValue(), and state.mDeviceType is compared against
        // whichever string each one yields.
        ArrayList<String> customDevices = new ArrayList<String>();
        customDevices.add(DeviceType2.Jasper.toString());
        customDevices.add(DeviceType2.FlyCatcher.toString());
        customDevices.add(DeviceType2.EVRILIX.getDeviceTypeValue());
        customDevices.add(DeviceType2.WLD3.getDeviceTypeValue());
        customDevices.add(DeviceType2.STORM.toString());

        if (customDevices.contains(state.mDeviceType)) {
          deviceTypeStr = DeviceModel.getStatVariantName(state.mDeviceVariant);
        } else {
          // Other types go through DeviceTypeName.getDeviceName, which falls back to the
          // upper-cased type value.
          deviceTypeStr = DeviceTypeName.getDeviceName(DeviceType2.getDeviceType(state.mDeviceType));
        }
      }
    }
    // The card type becomes the device class.
    if (state.mCardType != null) {
      propType = state.mCardType;
    }
    this.putDeviceInfo(deviceTypeStr, propType);
  }

  public final void putDeviceInfo(String deviceType, String deviceclass) {
    try {
      // An empty or null class is stored as CommonResponse.NOT_APPLICABLE.
      if (TextUtils.isEmpty(deviceclass)) {
        this.userProperties.put(
            EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
      } else {
        this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), deviceclass);
      }
      if (TextUtils.isEmpty(deviceType)) {
        this.userProperties.put(
            EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
      } else {
        this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), deviceType);
        // A type containing "Z-Wave", for example "Z-Wave Lock", replaces the class written above
        // with "Z-Wave".
        if (deviceType != null && deviceType.contains(DeviceTypeName.ZWAVE.toString())) {
          this.userProperties.put(
              EventPropertyKey.DEVICE_CLASS.toString(), DeviceTypeName.ZWAVE.toString());
        }
      }
    } catch (JSONException e2) {
      // If a put fails, the later puts in this block are skipped.
      LogUtils.logJsonError(e2,
          new StringBuilder("toJson():"), e2);
    }
  }
}
