/*
 * Home and away tag values; each constant's name equals its lowercase label, which toString
 * returns.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum HomeAwayValue implements DisplayLabel {
    home("home"),
    away("away");

    private String mKeyName;

    HomeAwayValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
