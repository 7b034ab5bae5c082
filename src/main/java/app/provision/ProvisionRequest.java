/*
 * Four request kinds used during provisioning; constants only, with no fields.
 */
package app.provision;

public enum ProvisionRequest {
    REGISTER_API,
    COMM_TASK_POLLING,
    LOC_BY_ID,
    DEV_BY_ID
}
