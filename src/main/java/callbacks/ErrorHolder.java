package callbacks;

import activitylog.ProvisionController;
import activitylog.ProvisionEvent;
import logging.Logger2;

/**
 * The pairing callback a ProvisionController hands to its QR-code pairing presenter while the
 * device's AES key is fetched: notifyError is told when pairing fails (100: the certificate did
 * not validate, 200: BLE pairing failed), and the controller then goes on as AES_FAILED. kind
 * tells which flow made it (29: the provisioning flow).
 */
public final class ErrorHolder {
    public final int kind;
    public final Object controller;

    public ErrorHolder(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }

    public void notifyError(int code) {
        Logger2.warn("AES key pairing failed, code " + code);
        ((ProvisionController) controller).dispatchEvent(ProvisionEvent.AES_FAILED);
    }
}
