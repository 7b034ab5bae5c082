/*
 * Receives results of invite-user REST calls and hands them to whichever view callbacks are
 * attached. onData turns a user-list response into entries holding an id, an email address and an
 * enabled flag for the contacts view. onSuccess and onError route by request type to the invite,
 * contacts or error view. Each view field may be null and is checked before use, and reset
 * detaches all three. The error view is cast to ModeCallback, so any ErrorListener attached here
 * must implement it too.
 */
package inviteuser;

import app.airfilter.ModeCallback;
import app.callbacks4.ErrorDataCallback;
import app.callbacks4.FlowCallback;
import app.callbacks4.ErrorListener;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.invite.InviteAction;
import app.invite2.InviteUserResponseParser;
import app.lyric.compat.ResponseIterator;
import app.lyric.util.AppHelper;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.location.inviteuser.response.Contacts;
import com.honeywell.granite.restclient.titan.location.inviteuser.response.Email;
import com.solnetro.granite.restclient.titan.location.inviteuser.response.KTGetInviteUserResponse;

import app.preferences2.StoredPreferences;

import support.Preconditions;

import logging.Logger2;

import text.StringUtils;

import network.ErrorResponse;

public final class InviteUserPresenter extends AppHelper implements RequestCallback {
    public ErrorDataCallback contactsView;
    public ErrorListener errorView;
    public FlowCallback inviteView;
    public int maxRetries;
    public boolean loading;
    public int retryCount;

    @Override
    public final void onData(final EmptyResponse emptyResponse) {
        Preconditions.checkParameterIsNotNull(emptyResponse, "s");
        // Responses of any other type are ignored, so the contacts view gets no callback for them.
        if (emptyResponse instanceof InviteUserResponseParser) {
            final KTGetInviteUserResponse[] kt = ((InviteUserResponseParser)emptyResponse).getGetUserResponse();
            final CircularList<StoredPreferences> list = new CircularList<StoredPreferences>();
            // A null array still produces an empty list, which is delivered to the contacts view.
            if (kt != null) {
                final ResponseIterator iterator = Logger2.asIterator(kt);
                while (iterator.hasNext()) {
                    final KTGetInviteUserResponse inviteUserResponse = (KTGetInviteUserResponse) iterator.next();
                    final StoredPreferences storedPreferences = new StoredPreferences();
                    final Integer mUserID = RestClientConfig.getInstance().mUserID;
                    final int id = inviteUserResponse.getId();
                    // The signed-in user is left out of the list
                    if (mUserID != null) {
                        // The Integer is unboxed for this comparison, so the null check above must
                        // come first to avoid a NullPointerException.
                        if (mUserID == id) {
                            continue;
                        }
                    }
                    // The id is stored in count and the email address in label. For example, a
                    // user with id 42 and no contacts gives count 42 and label null.
                    storedPreferences.count = inviteUserResponse.getId();
                    final Contacts contacts = inviteUserResponse.getContacts();
                    String label2;
                    if (contacts != null) {
                        final Email email = contacts.email;
                        String address;
                        if (email != null) {
                            address = email.address;
                        }
                        else {
                            address = null;
                        }
                        label2 = address;
                    }
                    else {
                        label2 = null;
                    }
                    storedPreferences.label = label2;
                    storedPreferences.enabled = inviteUserResponse.isEnabled();
                    list.add(storedPreferences);
                }
            }
            final ErrorDataCallback contactsView = this.contactsView;
            if (contactsView != null) {
                // With no contacts view attached, the built list is dropped.
                contactsView.onData(list);
            }
        }
    }

    @Override
    public final void onError(final HasReadableName hasReadableName, final ErrorResponse errorResponse) {
        Preconditions.checkParameterIsNotNull(hasReadableName, "apiType");
        Preconditions.checkParameterIsNotNull(errorResponse, "er");
        Logger2.log("onFailure() errorResponse : " + errorResponse.message);
        final LyricError buildLyricError = AppHelper.buildLyricError(errorResponse, false);
        if (InviteAction.INVITE_USER == hasReadableName) {
            // For a failed invite, an already-invited error code (compared ignoring case) still
            // moves the invite flow forward with onNext. Any other failure calls onSkip.
            if (StringUtils.equalsIgnoreCase(PlatformErrorCode.PLATFORM_USER_ALREADY_INVITED.getCode(), buildLyricError.mCode, true)) {
                final FlowCallback inviteView = this.inviteView;
                if (inviteView != null) {
                    inviteView.onNext();
                }
            }
            else {
                final FlowCallback inviteView2 = this.inviteView;
                if (inviteView2 != null) {
                    inviteView2.onSkip();
                }
            }
        }
        else {
            // A failed user-list fetch goes to the contacts view and returns. If that view is
            // detached, handling falls through to the error-view branches below.
            if (InviteAction.GET_INVITE_USERS == hasReadableName) {
                final ErrorDataCallback contactsView = this.contactsView;
                if (contactsView != null) {
                    contactsView.onDataError(buildLyricError);
                    return;
                }
            }
            // Permission errors show the dialog instead of the error
            if (!StringUtils.equalsIgnoreCase("NotAllowedError", buildLyricError.mCode, true)
                    && !StringUtils.equalsIgnoreCase("SecuritySystemException", buildLyricError.mCode, true)) {
                final ErrorListener errorView = this.errorView;
                if (errorView != null) {
                    ((ModeCallback)errorView).onRemoveUserError(buildLyricError);
                }
            }
            else {
                final ErrorListener errorView2 = this.errorView;
                if (errorView2 != null) {
                    ((ModeCallback)errorView2).showRemoveUserDialog();
                }
            }
        }
    }

    @Override
    public final void onSuccess(final HasReadableName hasReadableName) {
        Preconditions.checkParameterIsNotNull(hasReadableName, "apiType");
        // A successful invite returns the flow with onBack. Success for any other request type is
        // treated as a user removal and calls removeUser.
        if (InviteAction.INVITE_USER == hasReadableName) {
            final FlowCallback inviteView = this.inviteView;
            if (inviteView != null) {
                inviteView.onBack();
            }
        }
        else {
            final ErrorListener errorView = this.errorView;
            if (errorView != null) {
                ((ModeCallback)errorView).removeUser();
            }
        }
    }

    @Override
    public final void reset() {
        // Only the view references are cleared, so later responses reach no screen. The retry
        // counters and loading flag keep their values.
        this.inviteView = null;
        this.errorView = null;
        this.contactsView = null;
    }

    protected InviteUserPresenter() {
        super(0);
    }
}
