/*
 * Builds a table that turns each EnrollmentStep constant's ordinal into a fixed number from 1 to
 * 10, so code can branch on a step without depending on the enum's declaration order. The table is
 * filled once, in the static initializer, when the class is first loaded.
 */
package enrollment;

import app.enrollment.steps.EnrollmentStep;

// Maps enrollment step ordinals to switch case indices
public abstract class EnrollmentStepSwitchMap {
    /**
     * Sized from EnrollmentStep.values(), so every ordinal is a valid index. A constant not listed
     * below keeps the default 0. For example, SEARCH_SENSOR maps to 2 whatever its ordinal is.
     */
    public static final int[] $SwitchMap$steps$EnrollmentStep = new int[EnrollmentStep.values().length];

    static {
        // Each entry has its own try, so a constant missing from EnrollmentStep at run time raises
        // NoSuchFieldError for that entry alone and leaves its slot at 0.
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.ADD_OR_SKIP_ENROLLMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.SEARCH_SENSOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.ROOM_SELECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.EDIT_ROOM_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.USE_MULTI_SENSOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.FIND_CONNECTED_SENSOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.PLACE_SENSOR_TIPS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.ENROL_CANCELED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.SENSOR_ADDED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$steps$EnrollmentStep[EnrollmentStep.DEVICE_RECONNECT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
