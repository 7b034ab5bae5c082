package velvevel;

/**
 * The page of the one-click demand-response enrolment that a partner page was opened from.
 */
public enum DrPageState {
    DEVICE_SELECTION,
    USER_AGREEMENT,
    INFO_PAGE
}
