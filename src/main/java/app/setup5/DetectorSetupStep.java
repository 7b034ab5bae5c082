/*
 * Detector setup steps in declared order; unlike the smoke variant, it has only CO detection test
 * and confirm steps.
 */
package app.setup5;

public enum DetectorSetupStep {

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
    CoDetectionTest,
    CoDetectionConfirm,
    DetectorSignalTest,
    DetectorTest
}
