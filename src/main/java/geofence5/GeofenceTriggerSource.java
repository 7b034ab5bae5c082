/*
 * Names the three origins a geofence trigger can come from.
 */
package geofence5;

public enum GeofenceTriggerSource {

    OSTrigger,
    FusedLocationUpdateTrigger,
    PassiveProviderTrigger
}
