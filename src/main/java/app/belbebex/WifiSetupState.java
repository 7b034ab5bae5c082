package app.belbebex;

/**
 * Shared single instance that holds the Wi-Fi setup screens' progress across screens.
 */
public final class WifiSetupState {
    public static final WifiSetupState instance = new WifiSetupState();
    /** Set once the Wi-Fi options screen has been shown. */
    public boolean optionsScreenDisplayed;

    private WifiSetupState() {
    }
}
