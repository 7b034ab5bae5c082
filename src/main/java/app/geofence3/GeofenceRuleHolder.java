package app.geofence3;

import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoModel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.RuleSchemaModel;

public final class GeofenceRuleHolder {
    public static GeofenceRuleHolder instance;
    public boolean isActive;
    public String ruleId;
    public String ruleName;
    public String description;
    public String deviceId;
    public boolean notifyOnExit;
    public boolean notifyOnEntry;
    public RuleSchemaModel ruleSchema;
    /** The copy of a rule's device property that the geofence mode screen edits. */
    public PropertyInfoModel selectedRule;
    /** True while an existing rule property is edited rather than a new rule set up. */
    public boolean isEditing;

    /**
     * Creates the shared holder on first call. The public field lets callers replace or clear it
     * directly.
     */
    public static GeofenceRuleHolder getInstance() {
        if(instance == null){
            instance = new GeofenceRuleHolder();
        }
        return instance;
    }

}
