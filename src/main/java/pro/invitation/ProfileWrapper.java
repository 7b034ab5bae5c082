/*
 * Holds one ProPendingInvitationListFragment reference, set in the constructor and never
 * reassigned.
 */
package pro.invitation;

public final class ProfileWrapper {
    public final ProPendingInvitationListFragment profile;

    public ProfileWrapper(ProPendingInvitationListFragment proPendingInvitationListFragment) {
        this.profile = proPendingInvitationListFragment;
    }
}
