/*
 * JSON key texts for the pro-invitation attributes. DEVICE_MAC's key is "deviceID", and
 * ProInvitationEvent stores the selected device's hold value under it.
 */
package analytics2;

import app.analytics6.TagKey;

public enum ProInvitationKey implements TagKey {
    ACTION("action"),
    TRIGGER("trigger"),
    DEVICE_MAC("deviceID"),
    COUNTRY("country"),
    NUMBER_OF_INVITES("numberOfInvites"),
    OTHER_DEVICE_TYPES("otherDeviceTypes"),
    OTHER_DEVICE_ID("otherDeviceIDs");

    private final String attrKey;

    ProInvitationKey(String attr) {
        attrKey = attr;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
