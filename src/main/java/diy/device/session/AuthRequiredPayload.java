/*
 * Carries one flag, fixed at construction, telling whether the device requires authentication
 * before it continues.
 */
package diy.device.session;

public final class AuthRequiredPayload extends Payload {
    private final boolean mAuthRequired;

    public AuthRequiredPayload(boolean authRequired) {
        this.mAuthRequired = authRequired;
    }

    public boolean isAuthRequired() {
        return mAuthRequired;
    }
}
