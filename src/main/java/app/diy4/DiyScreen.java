package app.diy4;

/**
 * The DiyScreen class contains the constants for the screens of the DAS flow.
 */
public enum DiyScreen {
    /**
     * These values are passed to DiyStepProperties to pick a screen's UI model.
     */
    SETUP_COMPLETE,

    SENSOR_LIST,
    UPGRADE_WARNING
}
