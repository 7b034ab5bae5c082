/*
 * Camera setup tag values; toString returns the display label, and finishSetup compares the end
 * state with Complete's label to decide whether to record the location name.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum CameraSetupValue implements DisplayLabel {
    NA("Not Applicable"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera"),
    Complete("Completed"),
    Back("Back");

    private String mKeyName;

    CameraSetupValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
