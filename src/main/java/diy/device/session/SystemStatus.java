/*
 * Carries one flag telling whether the system is ready, fixed at construction.
 */
package diy.device.session;

public final class SystemStatus extends Payload {

    private boolean systemReady;

    public SystemStatus(boolean status) {
        this.systemReady = status;
    }

    public boolean isSystemReady() {
        return systemReady;
    }

}
