/*
 * Builds the property map for the filtered-out-rebates event, whose label getEvent returns.
 * updateSuperProperties replaces userProperties with a fresh map in which all ten rebate
 * attributes hold RebateDeviceValue.NOT_APPLICABLE, and setRebateType and setReason then overwrite
 * single entries in that map. The setters depend on updateSuperProperties having created the map,
 * and neither of them sends anything.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class FilteredOutRebatesEvent extends AmplitudeEventBase {
    public static final FilteredOutRebatesEvent INSTANCE = new FilteredOutRebatesEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.FILTERED_OUT_REBATES;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new object is made on each call, so values written earlier by the setters are
            // dropped.
            this.userProperties = new JSONObject();
            // The stored value is the enum constant itself, not its toString text as used for the
            // keys.
            this.userProperties.put(RebateDeviceAttribute.REBATE_SERVICE_ID.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.REBATE_TYPE.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.REASON_FOR_INELIGIBILITY.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.DEVICE_ID.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.DEVICE_CONFIGURATION.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.DEVICE_HEATING_SYSTEM.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.OFFER_DEVICE_CONTROL_SUPPORT.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.OFFER_HEATING_TYPE_SUPPORT.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.DEVICE_CONTROL_MISMATCH_REASON.toString(), RebateDeviceValue.NOT_APPLICABLE);
            this.userProperties.put(RebateDeviceAttribute.HEATING_SYSTEM_MISMATCH_REASON.toString(), RebateDeviceValue.NOT_APPLICABLE);
        } catch (JSONException e) {
            // A JSONException is only logged, and the map keeps whatever entries were put before
            // the failure.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Replaces the REBATE_TYPE placeholder; the key comes from the same RebateDeviceAttribute
     * constant used in updateSuperProperties, so the entry is overwritten rather than added.
     */
    public final void setRebateType(String rebateType) {
        Preconditions.requireNonNullParameter(rebateType, "rebateType");
        try {
            this.userProperties.put(RebateDeviceAttribute.REBATE_TYPE.toString(), rebateType);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Overwrites the REASON_FOR_INELIGIBILITY placeholder in place; a JSONException is logged and
     * the old value stays.
     */
    public final void setReason(String reason) {
        Preconditions.requireNonNullParameter(reason, "reason");
        try {
            this.userProperties.put(RebateDeviceAttribute.REASON_FOR_INELIGIBILITY.toString(), reason);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
