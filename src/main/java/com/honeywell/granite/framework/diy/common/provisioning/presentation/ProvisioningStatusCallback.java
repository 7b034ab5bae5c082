/*
 * Receives each DiyEvent status the provisioning logic reports.
 */
package com.honeywell.granite.framework.diy.common.provisioning.presentation;

import app.registration2.DiyEvent;

public interface ProvisioningStatusCallback {
    void onProvisioningStatusCallBack(DiyEvent status);
}
