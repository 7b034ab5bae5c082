package app.zallator;

/**
 * This is the last requested action, kept in ZallaTorController.currentAction.
 */
public enum ZallaTorAction {
    MEGA_START, MEGA_STOP
}
