/*
 * Maps each FlowType ordinal to a switch case label, 1 to 3, filled when the class loads. Unlisted
 * flow types keep 0 and match no case.
 */
package diy.uuids;

import com.honeywell.granite.framework.diy.model.FlowType;

// Maps FlowType ordinals to switch case labels.
public abstract class SetupStepMap {

    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$model$FlowType = new int[FlowType.values().length];

    static {
        try {
            // If this flow type is absent at class load, NoSuchFieldError is caught. Its slot
            // stays 0 and the other labels are still set.
            $SwitchMap$com$honeywell$granite$framework$diy$model$FlowType[FlowType.PreLoginFlow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$model$FlowType[FlowType.PostLoginFlow.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$model$FlowType[FlowType.PostFirmwareUpgrade.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
