/*
 * Shares one DIY item instance holding a retry count of 5, a timeout value of 40 and a fixed
 * device-type string.
 */
package app.config;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.model.DiyItem;

public final class ScanSettings2 extends DiyItem {
    public static final String DEVICE_TYPE = DeviceType2.Blackbeard.getDeviceTypeValue();
    public static final ScanSettings2 INSTANCE = new ScanSettings2();
    public int retryCount = 5;
    public int timeoutSeconds = 40;
}
