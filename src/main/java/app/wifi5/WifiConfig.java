/*
 * Holds one Wi-Fi profile record (name, password, status, time window and expiry) and compares
 * records in one of two ways, chosen by a global REST client flag. With that flag on, the enabled
 * state comes from a cached boolean; with it off, it is read from the status text. The copy
 * constructor takes a snapshot of that state at copy time.
 */
package app.wifi5;

import com.honeywell.granite.restclient.base.RestClientConfig;

import support.Preconditions;
import text.StringUtils;

public final class WifiConfig {
    public boolean cachedEnabled;
    public Long expirySeconds;
    public String name;
    public String password;
    public int profileType;
    public String status;
    public long startTime;
    public boolean wifi9KEnabledFlag;

    public long endTime;

    /** A reminder with nothing set yet; the reminder fetch fills it in. */
    public WifiConfig() {
    }

    public WifiConfig(WifiConfig wifiConfig) {
        this.profileType = wifiConfig.profileType;
        this.name = wifiConfig.name;
        this.password = wifiConfig.password;
        this.status = wifiConfig.status;
        this.expirySeconds = wifiConfig.expirySeconds;
        this.startTime = wifiConfig.startTime;
        this.endTime = wifiConfig.endTime;
        this.wifi9KEnabledFlag = wifiConfig.wifi9KEnabledFlag;
        // The copy stores the source's computed isEnabled() result, not its raw cachedEnabled, so
        // with the flag off the status text decides it.
        this.cachedEnabled = wifiConfig.isEnabled();
    }

    /**
     * The expiry is split into 30-day months with integer division, e.g. 7776000 s gives 3, and
     * 2591999 s gives 0; a missing expiry counts as 1 month.
     */
    public final int getDurationMonths() {
        Long expiry = this.expirySeconds;
        if (expiry == null) {
            return 1;
        }
        Preconditions.checkNotNull(expiry);
        // 2592000 seconds = 30 days
        return (int) (expiry.longValue() / 2592000);
    }

    public final boolean isEnabled() {
        // The result depends on the global flag at call time, so the same object can report
        // differently if that flag changes.
        if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
            return this.cachedEnabled;
        }
        return StringUtils.equalsIgnoreCase("Enabled", this.status, true);
    }

    @Override
    public final boolean equals(Object obj) {
        // Objects of other types, and null, go to the identity comparison in super.equals.
        if (WifiConfig.class.isInstance(obj) && obj != null) {
            WifiConfig wifiConfig = (WifiConfig) obj;
            // With the flag on, the enabled state, the 9K flag, the start time and the duration in
            // months are compared; with it off, status, the case-insensitive name, the password,
            // the start time and the months must all match.
            if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
                if (this.cachedEnabled == wifiConfig.isEnabled() && this.wifi9KEnabledFlag == (RestClientConfig.getInstance().isWiFi9KEnabled() ? wifiConfig.wifi9KEnabledFlag : Preconditions.areEqual("Enabled", wifiConfig.password)) && this.startTime == wifiConfig.startTime && getDurationMonths() == wifiConfig.getDurationMonths()) {
                    return true;
                }
            } else if (Preconditions.areEqual(this.status, wifiConfig.status)) {
                if (StringUtils.equalsIgnoreCase(this.name, wifiConfig.name, true) && Preconditions.areEqual(this.password, wifiConfig.password) && this.startTime == wifiConfig.startTime && getDurationMonths() == wifiConfig.getDurationMonths()) {
                    return true;
                }
            }
            return false;
        }
        return super.equals(obj);
    }
}
