/*
 * Mutable state of a Z-Wave session: controller mode, inclusion and exclusion flags and statuses,
 * health values, server result, connection setting and security level. All fields are public and
 * are read and written directly.
 */
package pairing.state;

import alarm.AlarmVerificationState;
import alarm.SystemSetting;
import app.zwave2.ZWaveMode;
import connection.ConnectionAction;

public final class ZwaveState {
    public ZWaveMode controllerInfo;
    public boolean inclusionActive;
    public boolean exclusionActive;
    public boolean replaceMode;
    public boolean connected;
    public String nodeName;
    public boolean secureInclusion;
    public ConnectionAction pendingRequest;
    public boolean busy;
    public boolean dirty;
    public RequestStatus inclusionStatus;
    public RequestStatus exclusionStatus;
    public HealthStatus controllerHealth;
    public HealthStatus networkHealth;
    public ServerResult serverResult;
    public SystemSetting connectionState;
    public AlarmVerificationState securityLevel;

    public ZwaveState() {
        // securityLevel is the only field given a default here; the other reference fields start
        // null and the booleans start false.
        this.securityLevel = AlarmVerificationState.UNKNOWN;
    }

    /**
     * Returns false when connectionState is null, which avoids a null dereference; otherwise it
     * returns that setting's enabled flag.
     */
    public final boolean isEnabled() {
        SystemSetting s = connectionState;
        return s != null && s.enabled;
    }
}
