package wld;

import app.alerts2.InviteStatus;

/**
 * One e-mail address invited to receive a water leak detector's alerts: the address, whether the
 * invitee accepted, and the invitation's id (the e-mail notification id that deleting it names).
 */
public final class EmailInvite {
    public String email;
    public InviteStatus status;
    public int id;
}
