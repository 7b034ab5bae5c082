/*
 * Trigger kinds whose getName strings key the PreferenceStore maps.
 */
package app.reminder;

public enum TriggerType {
    SCHEDULE("Schedule"),
    GEOFENCE("Geofence");
    private String mName;

    TriggerType(String name){
        this.mName= name;
    }

    public String getName() {
        return mName;
    }
}
