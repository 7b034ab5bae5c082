/*
 * Steps of a combined smoke and CO detector setup in declared order; ordinals follow that order,
 * so inserting a constant shifts every later ordinal.
 */
package app.setup5;

public enum CoSmokeDetectorSetupStep {

    Overview,
    DetectorLocation,
    DetectorNaming,
    DetectorCustomNaming,
    COMBO_MOUNT_LOCATION,
    MountWall,
    MountCeiling,
    MountWallPlaceBasePlate,
    MountWallPlaceSensorBody,
    MountCeilingPlaceBasePlate,
    MountCeilingPlaceSensorBody,
    SmokeDetectionTest,
    CoDetectionTest,
    SmokeDetectionConfirm,
    CoDetectionConfirm,
    DetectorSignalTest,
    DetectorTest

}
