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
    CONFIGURE
}
