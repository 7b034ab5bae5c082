/*
 * Collects the properties of the crossed-geofence analytics event into the inherited
 * userProperties object. A single shared instance comes from getInstance. updateSuperProperties
 * starts a fresh property set with every key at NA and empties permissionJson. recordTrigger then
 * overwrites those keys from the trigger, the device state, the granted location permissions and
 * the stored device token, and also copies the two location permission results into
 * permissionJson. Each put sits in its own try block, so a JSONException on one key is logged and
 * the remaining keys are still written.
 */
package app.geofence.log;

import android.text.TextUtils;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.context.AppContext;
import app.device5.DeviceStatus;
import app.event.rebate.EventType;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.services.model.geofence.GeofenceTrigger;
import com.honeywell.granite.services.model.geofence.GeofenceType;

import dial.PermissionUtils;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

public final class CrossedGeofenceLog extends AmplitudeEventBase {
    /**
     * Created lazily by getInstance and then reused, so properties set for one trigger stay in
     * place until updateSuperProperties rebuilds them.
     */
    public static CrossedGeofenceLog instance;
    /**
     * Receives only the locationPermission and preciseLocation entries written by recordTrigger;
     * updateSuperProperties replaces it with an empty object.
     */
    public JSONObject permissionJson = new JSONObject();

    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static final CrossedGeofenceLog getInstance() {
        if (instance == null) {
            instance = new CrossedGeofenceLog();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.CROSSED_GEOFENCE;
    }


    /**
     * Replaces userProperties with a new object whose listed keys all read NA, so values from an
     * earlier trigger do not carry over. The dropped and droppedReason keys are not seeded here
     * and exist only after recordTrigger or their setters run.
     */
    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(
                GeofenceLogKey.TRIGGER_TYPE.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.USER_STATUS.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.BATTERY.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.CONNECTIVITY.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.LOCATION_PERMISSION.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.PRECISE_LOCATION.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.MOBILE_DEVICE_TOKEN.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.CORRELATION_ID.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.GEOFENCE_ID.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            userProperties.put(
                GeofenceLogKey.APP_IN_FOREGROUND.toString(),
                GeofenceLogValue.NOT_APPLICABLE.toString()
            );

            // Cleared together with userProperties, so the permission entries match the properties
            // of the next recorded trigger.
            permissionJson = new JSONObject();
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores the string as given under the battery key. recordTrigger passes a bucket label such
     * as "26-50 %", not the raw level.
     */
    public final void setBatteryLevel(String batteryLevel) {
        try {
            userProperties.put(GeofenceLogKey.BATTERY.toString(), batteryLevel);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setDropped(String dropped) {
        try {
            userProperties.put(GeofenceLogKey.DROPPED.toString(), dropped);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setDroppedReason(String droppedReason) {
        try {
            userProperties.put(GeofenceLogKey.DROPPED_REASON.toString(), droppedReason);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Fills the properties for one geofence crossing. Each derived value starts at NA and is
     * replaced only when one of its cases matches.
     */
    public final void recordTrigger(GeofenceTrigger trigger, String triggerName, String droppedReason) {
        // TextUtils.isEmpty treats null and empty the same way, so a trigger with no drop reason
        // is logged as dropped No with reason NA; any non-empty reason is logged as Yes together
        // with that reason.
        if (TextUtils.isEmpty(droppedReason)) {
            this.setDropped(GeofenceLogValue.NO.toString());
            this.setDroppedReason(GeofenceLogValue.NOT_APPLICABLE.toString());
        }
        else {
            this.setDropped(GeofenceLogValue.YES.toString());
            this.setDroppedReason(droppedReason);
        }
        String triggerType = GeofenceLogValue.NOT_APPLICABLE.toString();
        // The trigger name is tested against the three names in this order, and the first match
        // sets the type. A name matching none of them stays NA.
        if (
            StringUtils.startsWith(
                "OSTrigger",
                triggerName,
                true
            )
        ) {
            triggerType = GeofenceLogValue.OS_TRIGGER.toString();
        }
        else if (
            StringUtils.startsWith(
                "FusedLocationUpdateTrigger",
                triggerName,
                true
            )
        ) {
            triggerType = GeofenceLogValue.FUSED_TRIGGER.toString();
        }
        else if (
            StringUtils.startsWith(
                "PassiveProviderTrigger",
                triggerName,
                true
            )
        ) {
            triggerType = GeofenceLogValue.PASSIVE_TRIGGER.toString();
        }
        try {
            userProperties.put(GeofenceLogKey.TRIGGER_TYPE.toString(), triggerType);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // Only UserArrived and UserDeparted map to a status; any other GeofenceType leaves NA.
        String userStatus = GeofenceLogValue.NOT_APPLICABLE.toString();
        if (trigger.getType() == GeofenceType.UserArrived) {
            userStatus = GeofenceLogValue.USER_ARRIVED.toString();
        }
        else if (trigger.getType() == GeofenceType.UserDeparted) {
            userStatus = GeofenceLogValue.USER_DEPARTED.toString();
        }
        try {
            userProperties.put(GeofenceLogKey.USER_STATUS.toString(), userStatus);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        String connectivity = GeofenceLogValue.NOT_APPLICABLE.toString();
        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile internet reports Wi-Fi.
        // With neither available, NA is kept.
        if (DeviceStatus.isWiFiEnabled()) {
            connectivity = GeofenceLogValue.WIFI.toString();
        }
        else if (DeviceStatus.isInternetEnabled()) {
            connectivity = GeofenceLogValue.MOBILE_DATA.toString();
        }
        try {
            userProperties.put(GeofenceLogKey.CONNECTIVITY.toString(), connectivity);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        AppContext appContext = AppContext.instance;
        // A paused AppContext is logged as No for appInForeground; any other state is logged as
        // Yes.
        String appInForeground = (appContext.paused ? GeofenceLogValue.NO : GeofenceLogValue.YES).toString();
        try {
            userProperties.put(GeofenceLogKey.APP_IN_FOREGROUND.toString(), appInForeground);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        try {
            String batteryLevelString = DeviceStatus.getBatteryLevel();
            // Integer.parseInt throws NumberFormatException for null, blank or non-numeric text,
            // and the catch below turns that into NA.
            int batteryLevel = Integer.parseInt(batteryLevelString);
            String batteryLevelRange = GeofenceLogValue.NOT_APPLICABLE.toString();
            // Sorts the level into five ranges, each with an inclusive low bound and an exclusive
            // high bound. For example, 37 fails the 0-10 and 11-25 tests and lands in "26-50 %";
            // 10 gives "0-10 %" and 11 gives "11-25 %". A value below 0 or above 100 matches no
            // range and is stored as NA.
            boolean range0_10 = (0 <= batteryLevel && 11 > batteryLevel);
            if (range0_10) {
                batteryLevelRange = "0-10 %";
            }
            else {
                boolean range11_25 = (11 <= batteryLevel && 26 > batteryLevel);
                if (range11_25) {
                    batteryLevelRange = "11-25 %";
                }
                else {
                    boolean range26_50 = (26 <= batteryLevel && 51 > batteryLevel);
                    if (range26_50) {
                        batteryLevelRange = "26-50 %";
                    }
                    else {
                        boolean range51_75 = (51 <= batteryLevel && 76 > batteryLevel);
                        if (range51_75) {
                            batteryLevelRange = "51-75 %";
                        }
                        else {
                            boolean range76_100 = (76 <= batteryLevel && 101 > batteryLevel);
                            if (range76_100) {
                                batteryLevelRange = "76-100 %";
                            }
                        }
                    }
                }
            }
            setBatteryLevel(batteryLevelRange);
        }
        catch (NumberFormatException e) {
            setBatteryLevel(GeofenceLogValue.NOT_APPLICABLE.toString());
        }
        // Both ids are taken from the trigger as they are. A null id passed to the org.json put
        // removes the key rather than storing it, so the NA default is lost.
        String correlationId = trigger.getCorrelationID();
        try {
            userProperties.put(GeofenceLogKey.CORRELATION_ID.toString(), correlationId);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        String geofenceId = trigger.getGeofenceId();
        try {
            userProperties.put(GeofenceLogKey.GEOFENCE_ID.toString(), geofenceId);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // Background location permission yields Always. Without it, coarse or fine permission
        // gives While Using, and neither gives Never.
        boolean isLocationPermissionEnabled = PermissionUtils.hasBackgroundLocationPermission();
        String locationPermission;
        if (isLocationPermissionEnabled) {
            locationPermission = GeofenceLogValue.AWAYS.toString();
        }
        else {
            // Each hasPermission call is guarded by canCheckPermissions, so when permissions
            // cannot be checked both halves are false and the result is Never.
            boolean isApproximateEnabled =
                (PermissionUtils.canCheckPermissions()
                    && PermissionUtils.hasPermission(
                        appContext.getContext(),
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ))
                || (PermissionUtils.canCheckPermissions()
                    && PermissionUtils.hasPermission(
                        appContext.getContext(),
                        "android.permission.ACCESS_FINE_LOCATION"
                    ));
            if (isApproximateEnabled) {
                locationPermission = GeofenceLogValue.WHILE_USING.toString();
            }
            else {
                locationPermission = GeofenceLogValue.NEVER.toString();
            }
        }
        // Both permission results are written to permissionJson as well as to userProperties.
        try {
            userProperties.put(GeofenceLogKey.LOCATION_PERMISSION.toString(), locationPermission);
            permissionJson.put(GeofenceLogKey.LOCATION_PERMISSION.toString(), locationPermission);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Yes only when permissions can be checked and fine location is granted; coarse permission
        // alone gives No.
        String preciseLocation = ((
            PermissionUtils.canCheckPermissions() &&
            PermissionUtils.hasPermission(
                appContext.getContext(),
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) ? GeofenceLogValue.YES : GeofenceLogValue.NO).toString();

        try {
            userProperties.put(GeofenceLogKey.PRECISE_LOCATION.toString(), preciseLocation);
            permissionJson.put(GeofenceLogKey.PRECISE_LOCATION.toString(), preciseLocation);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Reads the stored device token with a null default. When no token is stored, the put
        // below removes the mobileDeviceToken key instead of keeping NA.
        SharedPrefManager instance = SharedPrefManager.getInstance();
        String mobileDeviceToken = instance.preferences.getString(
            "SharedPrefManager.fcm.mobileDeviceToken",
            null
        );

        try {
            userProperties.put(GeofenceLogKey.MOBILE_DEVICE_TOKEN.toString(), mobileDeviceToken);
        }
        catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
