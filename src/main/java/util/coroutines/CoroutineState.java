package util.coroutines;

/**
 * States of a suspending coroutine call.
 */
public enum CoroutineState {
    /**
     * Constant order fixes ordinal(); reordering breaks any ordinal-based switch or stored value.
     */
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
