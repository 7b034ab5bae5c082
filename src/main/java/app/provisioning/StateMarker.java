/*
 * Two separate MessageBase instances with no members of their own, told apart only by identity.
 */
package app.provisioning;

import messaging.MessageBase;

public final class StateMarker extends MessageBase {
    public static final StateMarker INSTANCE = new StateMarker();
    public static final StateMarker ALTERNATE_INSTANCE = new StateMarker();
}
