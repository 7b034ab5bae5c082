/*
 * Single-constant DisplayLabel whose toString returns its instruction text exactly as written,
 * ready to pass as a label value.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum UseWifiInstruction implements DisplayLabel {
    USE_WIFI("Use Wi-Fi Instead");

    private String attrKey;
    UseWifiInstruction(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
