/*
 * Holds one fixed ProvisionController reference, set when it is constructed.
 */
package activitylog;

public final class ProvisionRef {
    public final ProvisionController session;

    public ProvisionRef(ProvisionController controller) {
        session = controller;
    }
}
