/*
 * Builds a table from each MiniCtTestStep ordinal to a switch case label, 1 to 3, so a switch can
 * branch on the table entry. Constants that are not listed keep 0.
 */
package device.switchmap;

import app.setup5.MiniCtTestStep;

// Maps MiniContactSensorStep ordinals to switch case labels.
public abstract class ContactWalkStepMap {

    public static final int[] $SwitchMap$sensorsteps$MiniContactSensorStep = new int[MiniCtTestStep.values().length];

    static {
        // If this constant is absent when the class loads, NoSuchFieldError is caught. Its slot
        // then stays 0 and the other entries are still filled.
        try {
            $SwitchMap$sensorsteps$MiniContactSensorStep[MiniCtTestStep.CheckDoorWindow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MiniContactSensorStep[MiniCtTestStep.CheckPlacement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MiniContactSensorStep[MiniCtTestStep.MiniCTSensorWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
