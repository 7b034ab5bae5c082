package diy.pin;

/**
 * Ordinals are stored in PinAuthFragment.currentStep, so the order of the constants matters.
 */
public enum PinStage {

    /**
     * The First help screen ordinal
     */
    FIRSTHELP,

    /**
     * The First pin screen ordinal
     */
    FIRSTPIN,

    /**
     * The last help screen ordinal
     */
    LASTHELP,

    /**
     * The last pin screen ordinal
     */
    LASTPIN
}
