/*
 * Both tables are filled once in the static initializer. Each is sized by its enum's values(), so
 * every ordinal indexes in range.
 */
package app.geofence;

import maps.RendererVersion;

import com.honeywell.granite.framework.model.geofence.GeofenceType;

/**
 * Ordinal-to-case tables for the map renderer (RendererVersion) and GeofenceType. Unlisted constants stay 0, which matches
 * no case.
 */
public abstract class GeofenceSwitchMap {
    /**
     * Despite its name, this table is indexed by RendererVersion ordinals: LATEST gives 1 and
     * LEGACY gives 2.
     */
    public static final int[] $SwitchMap$app$compat$CompatMode;
    /**
     * GeofenceType numbers: SCHEDULE 1, RADIUS 2, CENTER 3, RADIUS_AND_CENTER 4,
     * ENABLE_AND_SET_RADIUS_AND_CENTER 5 and DIY 6.
     */
    public static final int[] $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType;

    static {
        int[] compatMap = new int[RendererVersion.values().length];
        $SwitchMap$app$compat$CompatMode = compatMap;
        // Each store has its own try block. A constant missing from the loaded enum throws
        // NoSuchFieldError for that entry only and leaves the other entries in place.
        try {
            compatMap[RendererVersion.LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$compat$CompatMode[RendererVersion.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        int[] typeMap = new int[GeofenceType.values().length];
        $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType = typeMap;
        try {
            typeMap[GeofenceType.SCHEDULE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.RADIUS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.RADIUS_AND_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.ENABLE_AND_SET_RADIUS_AND_CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honeywell$granite$framework$model$geofence$GeofenceType[GeofenceType.DIY.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
