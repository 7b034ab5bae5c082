/*
 * Display labels for base station menu entries; toString returns the label text, so a caller
 * converting a constant to a string gets the shown text, not the constant name. The label field is
 * set once, by the constructor.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum MenuItem2 implements DisplayLabel {

    MENU_MANAGE_ALERTS("Manage Alerts"),
    MENU_ALEXA("Amazon Alexa"),
    MENU_OK_COMMANDS("OK Security Voice Commands"),
    MENU_ENHANCE_DETTERENCE("Enhanced Detterence"),
    MENU_ENTRY_EXIT_DELAY("Entry/Exit Delay"),
    MENU_ABOUT_MODES("About Security Modes"),
    MENU_KEY_FOBS("Key Fobs"),
    MENU_SENSORS("Sensors"),
    MENU_Z_WAVE("Z-Wave Devices"),
    MENU_RESET_WIFI("Reset Wi-Fi"),
    MENU_CONFIG("Base Station Configuration");

    private String attrValue;

    MenuItem2(String attr) {
        attrValue = attr;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
