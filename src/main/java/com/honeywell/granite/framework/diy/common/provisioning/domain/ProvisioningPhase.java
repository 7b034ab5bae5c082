/*
 * Names the two provisioning phases, registration and data sync.
 */
package com.honeywell.granite.framework.diy.common.provisioning.domain;

public enum ProvisioningPhase {

    REGISTRATION,

    DATA_SYNC;

}
