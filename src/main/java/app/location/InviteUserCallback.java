/*
 * Routes the results of invite-user requests to three listeners held in public fields, choosing by
 * the InviteAction passed in. onData turns the invited-user list into StoredPreferences entries
 * for inviteUsersListener. For INVITE_USER, onSuccess and onError call inviteListener;
 * GET_INVITE_USERS errors go to inviteUsersListener; other results go to userActionListener. Each
 * listener is checked for null, so results for an unset listener are dropped, and reset clears all
 * three.
 */
package app.location;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.restclient.titan.location.inviteuser.response.KTGetInviteUserResponse;

import network.ErrorResponse;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;
import app.invite.InviteAction;
import app.preferences2.StoredPreferences;
import app.invite2.InviteUserResponseParser;
import app.callbacks4.ErrorDataCallback;
import app.callbacks4.FlowCallback;
import app.airfilter.ModeCallback;
import logging.Logger2;
import app.error.HasReadableName;

/**
 * Request callback for inviting users, listing invited users and removing users.
 */
public final class InviteUserCallback extends AppHelper implements RequestCallback {

    public int pageIndex;
    public int pageSize;
    public boolean loading;
    public ModeCallback userActionListener;
    public FlowCallback inviteListener;
    public ErrorDataCallback inviteUsersListener;

    public InviteUserCallback() {
        super(0);
    }

    /**
     * Clears all listeners.
     */
    @Override
    public final void reset() {
        this.inviteListener = null;
        this.userActionListener = null;
        this.inviteUsersListener = null;
    }




    /**
     * Delivers the invited users, except the signed-in user, to the listener.
     * @param data
     */
    @Override
    public final void onData(EmptyResponse data) {
        if (data instanceof InviteUserResponseParser) {
            KTGetInviteUserResponse[] users = ((InviteUserResponseParser) data).getGetUserResponse();
            CircularList<StoredPreferences> invitedUser = new CircularList<>();
            if (users != null) {
                for (KTGetInviteUserResponse user : users) {
                    StoredPreferences lInviteUser = new StoredPreferences();
                    // The signed-in user is found by comparing RestClientConfig's user id with
                    // each entry's id, and is left out of the list.
                    if (RestClientConfig.getInstance().mUserID.intValue() != user.getId()) {
                        // The user id goes into count and the email address into label, along with
                        // the enabled flag.
                        lInviteUser.count = user.getId();
                        lInviteUser.label = user.getContacts().email.address;
                        lInviteUser.enabled = user.isEnabled();
                        invitedUser.add(lInviteUser);
                    }
                }
            }
            // The listener gets the list even when users is null; the list is then empty.
            if (null != inviteUsersListener) {
                inviteUsersListener.onData(invitedUser);
            }
        }
    }

    /**
     * Passes the error to the listener of the failed request.
     * @param errorCode
     * @param error
     */
    @Override
    public final void onError(HasReadableName errorCode, ErrorResponse error) {
        Logger2.log("onFailure() errorResponse : " + error);
        LyricError lLyricError = AppHelper.buildLyricError(error, false);
        // An already-invited error counts as progress and calls onNext; any other invite failure
        // calls onSkip.
        if (InviteAction.INVITE_USER.equals(errorCode)) {
            if (PlatformErrorCode.PLATFORM_USER_ALREADY_INVITED.getCode().equalsIgnoreCase(lLyricError.mCode)) {
                if (inviteListener != null) {
                    inviteListener.onNext();
                }
            } else {
                if (inviteListener != null) {
                    inviteListener.onSkip();
                }
            }
        } else if (InviteAction.GET_INVITE_USERS.equals(errorCode) && null != inviteUsersListener) {
            inviteUsersListener.onDataError(lLyricError);
        } else if ("NotAllowedError".equalsIgnoreCase(lLyricError.mCode) || "SecuritySystemException".equalsIgnoreCase(lLyricError.mCode)) {
            if (userActionListener != null) {
                userActionListener.showRemoveUserDialog();
            }
        } else if (userActionListener != null) {
            userActionListener.onRemoveUserError(lLyricError);
        }
    }


    /**
     * Notifies the listener of the successful request.
     * @param errorCode
     */
    @Override
    public final void onSuccess(HasReadableName errorCode) {
        Logger2.log("onSuccess() : ApiType : " + errorCode);
        // Every action other than INVITE_USER is treated as a user removal and calls removeUser.
        if (InviteAction.INVITE_USER.equals(errorCode)) {
            if (inviteListener != null) {
                inviteListener.onBack();
            }
        } else if (userActionListener != null) {
            userActionListener.removeUser();
        }
    }
}
