/*
 * Maps each enum constant's ordinal to a small case number starting at 1, so a switch can branch
 * on a plain int. Slots left unset stay 0 and match no case. Each entry is filled in its own try
 * block, so a constant that is absent at run time leaves only its own slot at 0 and the rest are
 * still filled.
 */
package app.geofence10;

import com.honeywell.granite.framework.model.geofence.GeofenceType;

import version.VersionType;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by VersionType ordinal: LATEST gives 1, LEGACY gives 2, and any other constant gives
     * 0.
     */
    public static final int[] $SwitchMap$version$VersionType = new int[VersionType.values().length];
    /**
     * Indexed by GeofenceType ordinal, from CENTER as 1 to SCHEDULE as 6; for example,
     * DIY.ordinal() looks up 5.
     */
    public static final int[] $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType;

    static {
        try {
            // Looking up a constant that no longer exists throws NoSuchFieldError; catching it
            // leaves this slot 0 and lets the block go on to the next entry.
            $SwitchMap$version$VersionType[VersionType.LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$version$VersionType[VersionType.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized from GeofenceType.values() at class load, so the array has one slot for every
        // constant, including ones that are not mapped.
        $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType = new int[GeofenceType.values().length];
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.RADIUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.RADIUS_AND_CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.ENABLE_AND_SET_RADIUS_AND_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.DIY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.SCHEDULE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
