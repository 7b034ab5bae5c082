package pages;

/**
 * The pages that the app's web view screen shows.
 */
public enum PageType {
    TERMS_OF_USE,
    PRIVACY_STATEMENT,
    PARTNER_WEB,
    DEVICE_SELECTION,
    INFO_PAGE,
    USER_AGREEMENT
}
