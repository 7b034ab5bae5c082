/*
 * Builds and sends the pro-invitation event for a selected thermostat and the list it came from.
 * updateSuperProperties fills the map with NOT_APPLICABLE placeholders. recordProInvitation
 * overwrites action, trigger, country, device ID and invite counts, passes device details to
 * putDeviceInfo, then posts the map. JSON failures in both methods are rethrown through
 * sneakyThrow rather than logged.
 */
package analytics2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceModel;
import app.analytics6.EventLabel;
import deviceanalytics.DeviceEventType;
import app.event.rebate.CommonResponse;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import support.Preconditions;
import thermostat.request.HoldDetails;
import thermostat.request.ThermostatState;

public final class ProInvitationEvent extends AmplitudeEventBase {

    public static final ProInvitationEvent INSTANCE = new ProInvitationEvent();

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.VIEWED_PRO_INVITATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // The same one-element array object is stored under both other-device keys until
            // recordProInvitation finds another device.
            JSONArray notApplicable = new JSONArray();
            notApplicable.put(CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProInvitationKey.ACTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProInvitationKey.TRIGGER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProInvitationKey.DEVICE_MAC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProInvitationKey.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Stored as a number; recordProInvitation replaces it with the list size.
            this.userProperties.put(ProInvitationKey.NUMBER_OF_INVITES.toString(), 0);
            this.userProperties.put(ProInvitationKey.OTHER_DEVICE_TYPES.toString(), notApplicable);
            this.userProperties.put(ProInvitationKey.OTHER_DEVICE_ID.toString(), notApplicable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void recordProInvitation(ArrayList<ThermostatState> list, ThermostatState thermostatState, InvitationActionValue trigger, InvitationActionValue action) {
        try {
            Preconditions.requireNonNullParameter(list, "list");
            Preconditions.requireNonNullParameter(thermostatState, "selectedDevice");
            Preconditions.requireNonNullParameter(trigger, "triggeredFrom");
            Preconditions.requireNonNullParameter(action, "action");
            this.userProperties.put(ProInvitationKey.TRIGGER.toString(), trigger.toString());
            this.userProperties.put(ProInvitationKey.ACTION.toString(), action.toString());
            // The country name of the saved locale, shown in that same locale, so a German locale
            // gives "Deutschland".
            this.userProperties.put(ProInvitationKey.COUNTRY.toString(),
                    SharedPrefManager.getInstance().getLocale().getDisplayCountry(SharedPrefManager.getInstance().getLocale()));
            // A missing hold, or a null or empty value or label, falls back to NOT_APPLICABLE's
            // text; the value becomes the device ID and the label feeds the stat variant lookup.
            HoldDetails hold = thermostatState.hold;
            String deviceId = hold != null ? hold.value : null;
            String deviceType = hold != null ? hold.label : null;
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = CommonResponse.NOT_APPLICABLE.toString();
            }
            if (deviceType == null || deviceType.length() == 0) {
                deviceType = CommonResponse.NOT_APPLICABLE.toString();
            }
            this.userProperties.put(ProInvitationKey.DEVICE_MAC.toString(), deviceId);
            String status = thermostatState.status;
            DiySetupState diySetupState = DiySetupState.mSharedInstance;
            // The card type comes from the thermostat status, and a null value falls back to the
            // Thermostat card type's value before going to putDeviceInfo with the stat variant
            // name.
            String value = diySetupState.getCardTypeForHandsOff(status).getValue();
            if (value == null) {
                value = CardType.Thermostat.getValue();
            }
            diySetupState.getCardTypeForHandsOff(thermostatState.status);
            String statVariant = DeviceModel.getStatVariantName(deviceType);
            putDeviceInfo(statVariant, value);
            // Counts every list entry, the selected device included when it is in the list: three
            // devices with the selected one among them give 3 invites and two entries in each
            // other-device array.
            this.userProperties.put(ProInvitationKey.NUMBER_OF_INVITES.toString(), list.size());
            JSONArray otherDeviceIds = new JSONArray();
            JSONArray otherDeviceTypes = new JSONArray();
            Iterator<ThermostatState> it = list.iterator();
            boolean hasOtherDevices = false;
            while (it.hasNext()) {
                ThermostatState element = it.next();
                // Entries that Preconditions.areEqual reports equal to the selected device are
                // skipped; each other entry adds one ID and one variant name at the same index of
                // the two arrays, with the same NOT_APPLICABLE fallbacks.
                if (!Preconditions.areEqual(thermostatState, element)) {
                    HoldDetails otherHold = element.hold;
                    String otherDeviceId = otherHold != null ? otherHold.value : null;
                    String otherDeviceType = otherHold != null ? otherHold.label : null;
                    if (TextUtils.isEmpty(otherDeviceId)) {
                        otherDeviceId = CommonResponse.NOT_APPLICABLE.toString();
                    }
                    if (TextUtils.isEmpty(otherDeviceType)) {
                        otherDeviceType = CommonResponse.NOT_APPLICABLE.toString();
                    }
                    otherDeviceIds.put(otherDeviceId);
                    otherDeviceTypes.put(DeviceModel.getStatVariantName(otherDeviceType));
                    hasOtherDevices = true;
                }
            }
            // With no other device the two keys keep what the map already holds: the placeholder
            // arrays after updateSuperProperties, or an earlier call's arrays if the map was not
            // reset in between.
            if (hasOtherDevices) {
                this.userProperties.put(ProInvitationKey.OTHER_DEVICE_ID.toString(), otherDeviceIds);
                this.userProperties.put(ProInvitationKey.OTHER_DEVICE_TYPES.toString(), otherDeviceTypes);
            }
            trackEventWithProperties(this.userProperties);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
