package diymodel;

/**
 * The kinds of screen that a DIY configuration question or setting is shown on.
 */
public enum DiyScreenType {
    SELECTABLE_BUTTONS_VIEW,
    SEEKBAR_VIEW,
    MULTI_SELECT_VIEW,
    WIRE_CONFIGURATION,
    C_WIRE_ADAPTER,
    COMPATIBILITY,
    SUMMARY,
    HOME_SETTINGS,
    AWAY_SETTINGS,
    CONFIGURE,
    EXECUTE_SCREEN,
    WIRE_ADAPTER_CONFIGURATION,
    CONFIG_CANCEL_ALT_FRAG,
    CONFIG_CANCEL_FRAG,
    CONFIG_CANCEL_LOG_FRAG
}
