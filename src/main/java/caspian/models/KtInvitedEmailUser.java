/*
 * Value object for an invited email address and its invitation status. The email passes through
 * checkNotNull on construction. The status may be null, and the hash counts a null status as 0.
 */
package caspian.models;

import app.devicestate.InvitationStatus;
import support.Preconditions;

public final class KtInvitedEmailUser {

    //region Properties

    public final String inviteeEmail;
    public final InvitationStatus inviteStatus;

    //endregion

    //region Constructors

    public KtInvitedEmailUser(String inviteeEmail, InvitationStatus inviteStatus) {
        Preconditions.checkNotNull(inviteeEmail, "inviteeEmail");
        this.inviteeEmail = inviteeEmail;
        this.inviteStatus = inviteStatus;
    }
    //endregion

    //region Public Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KtInvitedEmailUser)) {
            return false;
        }
        KtInvitedEmailUser ktInvitedEmailUser = (KtInvitedEmailUser) obj;
        // Email equality comes from areEqual, since the negated XOR with true yields it unchanged.
        // The status is compared with ==, that is, by reference.
        return !(Preconditions.areEqual(this.inviteeEmail, ktInvitedEmailUser.inviteeEmail) ^ true) 
                && this.inviteStatus == ktInvitedEmailUser.inviteStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int i = this.inviteeEmail.hashCode() * 31;
        InvitationStatus invitationStatus = this.inviteStatus;
        // Example: an email whose hashCode is h and a null status give h * 31 + 0.
        return i + (invitationStatus != null ? invitationStatus.hashCode() : 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The printed label is KTInvitedEmailUser, capitalised differently from the class name, so
        // log searches should use that spelling.
        return "KTInvitedEmailUser(inviteeEmail=" + this.inviteeEmail + ", inviteStatus=" + this.inviteStatus + ')';
    }

    //endregion
}
