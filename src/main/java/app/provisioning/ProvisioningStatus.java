/*
 * Provisioning outcomes; each index equals its ordinal, so HostApiDispatcher's values()[n] maps,
 * for example, 5 to wifiCredentialsInvalid.
 */
package app.provisioning;

public enum ProvisioningStatus {
    provisioningFailed(0),
    registrationSuccessful(1),
    provisioningSuccessful(2),
    wifiConnected(3),
    wifiCredentialsValid(4),
    wifiCredentialsInvalid(5),
    alreadyRegistered(6),
    registrationFailed(7),
    unknownCode(8);
    
    private int index;

    ProvisioningStatus(int index2) {
        this.index = index2;
    }
}
