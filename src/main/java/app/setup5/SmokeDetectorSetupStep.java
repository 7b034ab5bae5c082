/*
 * Smoke detector setup steps in declared order; it has smoke detection test and confirm steps but
 * no CO steps.
 */
package app.setup5;

public enum SmokeDetectorSetupStep {

    Overview,
    DetectorLocation,
    DetectorNaming,
    DetectorCustomNaming,
    MountLocation,
    MountWall,
    MountCeiling,
    MountWallPlaceBasePlate,
    MountWallPlaceSensorBody,
    MountCeilingPlaceBasePalate,
    MountCeilingPlaceSensorBody,
    SmokeDetectionTest,
    SmokeDetectionConfirm,
    DetectorSignalTest,
    DetectorTest
}
