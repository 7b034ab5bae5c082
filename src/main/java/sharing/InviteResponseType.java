package sharing;

/**
 * Result kinds for user info, invite, location update and delete, and contractor fetch calls.
 */
public enum InviteResponseType {
    PostUserInfoResponseSuccess,
    UpdateDeleteLocation,
    UpdateLocationSuccess,
    PostInviteUserResponseSuccess,
    PostNewInviteUserResponseSuccess,
    DeleteInvitedUserResponseSuccess,
    GetContractorSuccess
}
