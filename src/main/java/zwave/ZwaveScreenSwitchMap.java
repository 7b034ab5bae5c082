package zwave;

import zwave.flow.ZwaveFlowStep;

/**
 * Static lookup only; abstract so it is never instantiated.
 */
public abstract class ZwaveScreenSwitchMap {
    // Maps each step's ordinal to its case number in switch statements.
    public static final int[] $SwitchMap$setup$SetupStep = new int[ZwaveFlowStep.values().length];

    static {
        // A constant missing from ZwaveFlowStep at run time throws NoSuchFieldError. It is skipped,
        // and that slot stays 0. A 0 matches no case, so such steps, and any unlisted ones, fall
        // to the default branch. The numbers 1 to 14 must line up with the cases of the switch
        // that reads this table.
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.DasDeviceSelection.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_DEVICE_TYPE_SELECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZwaveInclusion.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_WHAT_TO_EXPECT_SCREEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_INSTALL_OVERVIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_INCLUSION_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_DETECTION_MODE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_PAIRED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_DSK_PIN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_NAME_SUGGESTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZwaveExclusion.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZWAVE_LOCK_EXCLUSION_MODE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZwaveDeviceRemoval.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$setup$SetupStep[ZwaveFlowStep.ZwaveDskPin.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
