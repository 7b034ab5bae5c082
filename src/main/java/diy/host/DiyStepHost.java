package diy.host;

/**
 * The screen of the DIY geofence enable step (diy.geofence.GeofenceMapFragment); GeofenceEnableStep
 * holds it while it is attached and reports the save result to it.
 */
public interface DiyStepHost {
}
