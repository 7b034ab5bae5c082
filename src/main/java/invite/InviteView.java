package invite;

/**
 * The screen that sends a contractor's invitation e-mail to the home owner. StatDeviceLogic
 * reports the answer of the send-invitation request to it.
 */
public interface InviteView {
}
