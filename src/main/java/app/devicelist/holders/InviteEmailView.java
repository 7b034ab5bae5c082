package app.devicelist.holders;

/**
 * The screen that invites a user by e-mail to share a device, as the code that drives it holds
 * it; callers cast it to the screen they know (InviteEmailFragment).
 */
public interface InviteEmailView {
}
