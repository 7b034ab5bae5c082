/*
 * Home WiFi tag values; YES and NO record setAddNetwork's choice, and NA is the default
 * initHomeWifi seeds.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum HomeWifiValue implements DisplayLabel {
    NEXT("Next"),
    CANCEL("Cancel"),
    BACK("Back"),
    YES("Yes"),
    NO("No"),
    NA("N/A");

    private String mKeyName;

    HomeWifiValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
