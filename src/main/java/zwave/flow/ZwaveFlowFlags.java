/*
 * Groups four mutable flags, false by default, that mark special Z-Wave flow modes.
 */
package zwave.flow;

public final class ZwaveFlowFlags {
    public boolean controllerRoleShiftFlow;
    public boolean deviceFixAllFlow;
    public boolean deviceRefreshModeFlow;
    public boolean learnModeFlow;
}
