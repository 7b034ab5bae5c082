package app.diy.fragment;

import app.setup.model.ConnectionCheckType;

/**
 * Maps ConnectionCheckType ordinals to fixed case numbers. CHECK_CONNECTED is 1, CHECK_CHANGED is 2,
 * and every other slot is 0.
 */
public abstract class ConnectionCheckSwitchMap {
    public static final int[] $SwitchMap$app$setup$model$ConnectionCheck = new int[ConnectionCheckType.values().length];

    static {
        try {
            $SwitchMap$app$setup$model$ConnectionCheck[ConnectionCheckType.CHECK_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$model$ConnectionCheck[ConnectionCheckType.CHECK_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
