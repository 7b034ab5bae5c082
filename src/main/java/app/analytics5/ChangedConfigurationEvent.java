/*
 * Builds the property set for the changed-configuration analytics event through one shared
 * INSTANCE. updateSuperProperties replaces userProperties with a fresh object whose four keys all
 * hold the not-applicable placeholder. setOldConfig and setNewConfig then overwrite the old and
 * new configuration keys with JSON arrays of strings. Calls must follow that order, since a later
 * updateSuperProperties discards any arrays already set.
 */
package app.analytics5;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

public final class ChangedConfigurationEvent extends AmplitudeEventBase {
    public static final ChangedConfigurationEvent INSTANCE = new ChangedConfigurationEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.CHANGED_CONFIGURATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConfigAttribute.NEW_CONFIG.toString(),  CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConfigAttribute.OLD_CONFIG.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A JSONException is logged, not rethrown, so the object may hold only the keys put
            // before the failure.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setOldConfig(ArrayList list) {
        // An empty list leaves the old-configuration placeholder in place; a null list throws
        // NullPointerException, and a non-String element throws ClassCastException at the cast.
        if (list.isEmpty()) {
        } else {
            try {
                final JSONArray tags = new JSONArray();
                Iterator iterator = list.iterator();
                while(iterator.hasNext()) {
                    final String tag = (String) iterator.next();
                    tags.put(tag);
                }
                    // For a list ["a", "b"], the key "oldConfigurationType" ends up mapped to the
                    // array ["a","b"], in list order.
                    userProperties.put(ConfigAttribute.OLD_CONFIG.toString(), tags);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

    public final void setNewConfig(ArrayList list) {
        // Same rules as setOldConfig, applied to the "configurationType" key.
        if (list.isEmpty()) {
        } else {
            try {
                final JSONArray tags = new JSONArray();
                Iterator iterator = list.iterator();
                while(iterator.hasNext()) {
                    final String tag = (String) iterator.next();
                    tags.put(tag);
                }
                userProperties.put(ConfigAttribute.NEW_CONFIG.toString(), tags);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }
}
