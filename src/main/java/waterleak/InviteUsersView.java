package waterleak;

/**
 * The screen that lists a location's e-mail invitees (EmailContactFragment); the invite
 * callbacks refresh it after a fetch, post or delete.
 */
public interface InviteUsersView {
}
