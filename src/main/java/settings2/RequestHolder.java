/*
 * Wraps one SystemSetting request in a final field set once.
 */
package settings2;

import alarm.SystemSetting;

public final class RequestHolder {
    public final SystemSetting request;

    public RequestHolder(SystemSetting systemSetting) {
        this.request = systemSetting;
    }
}
