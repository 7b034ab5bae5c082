/*
 * Holds three int tables that map constants of ActivityEventSubType, SensorType and
 * ActivityEventType to small case numbers by ordinal, so that a switch can branch on a fixed int.
 * The static initializer fills them once, when the class loads.
 */
package activitylog;

import sensor.SensorType;
import app.alarm.ActivityEventType;
import app.alarm.ActivityEventSubType;

// Ordinal lookup tables used by switch statements over these enums
public abstract class SwitchMapHolder {
    /**
     * Sized to the enum's constant count. An unlisted constant keeps 0, which matches no numbered
     * case; for example, PERSONS_NOT_FOUND's slot holds 2.
     */
    public static final int[] $SwitchMap$qc$PersonDetectionStatus = new int[ActivityEventSubType.values().length];
    public static final int[] $SwitchMap$oc$SensorType;
    public static final int[] $SwitchMap$qc$EventCategory;

    static {
        try {
            // Each assignment has its own NoSuchFieldError catch. A constant missing from the enum
            // at run time therefore leaves only its own slot at 0, and the others still get
            // filled.
            $SwitchMap$qc$PersonDetectionStatus[ActivityEventSubType.PERSONS_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$PersonDetectionStatus[ActivityEventSubType.PERSONS_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$PersonDetectionStatus[ActivityEventSubType.UNKNOWN_PERSONS_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // SensorType: eight constants numbered 1 to 8 in the order listed.
        $SwitchMap$oc$SensorType = new int[SensorType.values().length];
        try {
            $SwitchMap$oc$SensorType[SensorType.OSMV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.ISMV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.CONTACT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.MINI_CONTACT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.MOTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.SMOKE_DETECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.CO_DETECTOR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$oc$SensorType[SensorType.HEAT_DETECTOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // ActivityEventType: nine constants numbered 1 to 9 in the order listed.
        $SwitchMap$qc$EventCategory = new int[ActivityEventType.values().length];
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.SENSOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.PARTITION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.MOTION_DETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.STATUS_CHANGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.SWITCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.LOCK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.FACE_EVENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$qc$EventCategory[ActivityEventType.PEOPLE_DETECTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
