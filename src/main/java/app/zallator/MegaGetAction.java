package app.zallator;

/**
 * This is the last requested action, kept in MegaGetController.currentAction.
 */
public enum MegaGetAction {
    MEGA_START, MEGA_STOP
}
