/*
 * Device platforms, each paired with a fixed number from 0 to 3 that is exposed through getNumber.
 * UNKNOWN_OS takes 0.
 */
package push.message;

import app.encoding.NumberedEnum;

public enum DeviceOs implements NumberedEnum {

    UNKNOWN_OS(0),

    ANDROID(1),

    IOS(2),

    WEB(3);

    private final int number;

    private DeviceOs(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
