/*
 * Serves an email contact screen by converting the fetched invite array into EmailInvite entries,
 * stored in DeviceRegistry.instance.emailInvites, and redrawing the fragment. onSuccess records
 * the completed action, which onHandlerUtilitComplete later reads to choose its branch. A delete
 * removes the selected invite locally. A post clears the input and refetches the list with a fresh
 * callback, and onError shows an error dialog on the hosting activity.
 */
package alerts3;

import android.widget.TextView;

import androidx.appcompat.widget.FieldTextWatcher;

import alerts2.AlertApiType;
import app.alerts2.InviteStatus;
import app.alerts2.NotificationEvent;
import alerts4.EmailContactFragment;
import network.ErrorResponse;
import wld.DeviceRegistry;
import wld.EmailInvite;
import app.error.HasReadableName;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import app.diy3.JsonUtils;
import app.network.parsing.InviteUserResponseArrayParser;
import app.ui.progress.ProgressDialogs;
import util.KeyboardUtils;
import app.lyric.util.AppHelper;
import waterleak.InviteUsersView;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.alerts.response.devicelevel.InviteUserResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

/**
 * Handles the invite list fetch and the post/delete invite calls. Post and delete successes are
 * deferred through DelayedTaskScheduler, and the UI work happens in onHandlerUtilitComplete.
 */
public final class InviteUsersCallback implements RequestCallback, HandlerCompleteListener {
    /**
     * Written in onSuccess just before scheduling, and read by the scheduled task whenever that
     * task runs.
     */
    public NotificationEvent action;
    /**
     * Created on the first post or delete success and reused after that.
     */
    public DelayedTaskScheduler handler;
    /**
     * Cast to EmailContactFragment. onData uses it without a check, so a fetch callback needs view
     * set before its request is sent.
     */
    public InviteUsersView view;

    @Override
    public final void onData(final EmptyResponse data) {
        if (data instanceof InviteUserResponseArrayParser) {
            final InviteUserResponseArrayParser res = (InviteUserResponseArrayParser) data;
            final InviteUserResponse[] invites = res.responses;
            final CircularList list = new CircularList();
            for (int i = 0; i < invites.length; ++i) {
                final InviteUserResponse invite = invites[i];
                final EmailInvite email = new EmailInvite();
                // isInviteAccepted is used as an ordinal into InviteStatus, e.g. 0 maps to the
                // first declared constant. A value outside the enum's range throws.
                email.status = InviteStatus.values()[invite.locationsInviteMapping.isInviteAccepted];
                email.id = invite.emailNotificationUID;
                email.email = invite.inviteeEmail;
                list.add(email);
            }
            // The registry list is replaced as a whole, so later deletes act on this new list.
            DeviceRegistry.instance.emailInvites = list;
            final EmailContactFragment fragment = (EmailContactFragment) this.view;
            ProgressDialogs.dismiss();
            fragment.updateUI();
        }
    }

    @Override
    public final void onError(final HasReadableName type, final ErrorResponse error) {
        final LyricError err = AppHelper.buildLyricError(error, false);
        JsonUtils.logError(new StringBuilder("onError() Api : ").append(err.mMessage).append(" : "), err.mCode, "c");
        if (this.view != null) {
            ProgressDialogs.dismiss();
            ((BaseActivity) ((EmailContactFragment) this.view).requireActivity()).openErrorDialog(err);
        }
    }

    @Override
    public final void onHandlerUtilitComplete(final String type) {
        // The type string passed in is ignored, and the branch comes from action.
        switch (this.action) {
            case DeleteInviteEmailNotificationUser: {
                if (this.view != null) {
                    final EmailContactFragment fragment = (EmailContactFragment) this.view;
                    ProgressDialogs.dismiss();
                    // Removes the invite the fragment has marked as selected from the shared
                    // registry list before redrawing.
                    DeviceRegistry.instance.emailInvites.remove(fragment.selectedInvite);
                    fragment.updateUI();
                }
                break;
            }
            case PostInviteEmailNotificationUser: {
                if (this.view != null) {
                    final EmailContactFragment fragment = (EmailContactFragment) this.view;
                    ProgressDialogs.dismiss();
                    final TextView emailField = fragment.emailInput;
                    final FieldTextWatcher emailWatcher = fragment.textWatcher;
                    // clear the input without triggering the watcher
                    emailField.removeTextChangedListener(emailWatcher);
                    fragment.emailInput.setText("");
                    fragment.emailInput.addTextChangedListener(emailWatcher);
                    KeyboardUtils.hideKeyboard(fragment.getActivity());
                    final String accountId = fragment.accountId;
                    // The user ID from the REST client config is sent as a decimal string, e.g. 42
                    // → "42".
                    final String id = Integer.toString(RestClientConfig.getInstance().mUserID.intValue());
                    // A new callback with only view set fetches the updated list, so its onData
                    // replaces the registry list and calls updateUI.
                    final InviteUsersCallback callback = new InviteUsersCallback();
                    final GraniteRestFacade api = new GraniteRestFacade();
                    callback.view = fragment;
                    api.getInvitedEmailNotificationUsers(accountId, id, callback);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(final HasReadableName type) {
        // Success types other than the two invite calls are ignored.
        if (AlertApiType.DELETE_INVITE_EMAIL_NOTIFICATION_USER.equals(type)) {
            this.action = NotificationEvent.DeleteInviteEmailNotificationUser;
            if (this.handler == null) {
                this.handler = new DelayedTaskScheduler(this);
            }
            // The action's name is passed as the type string with a delay of 0, so the UI work
            // runs from the scheduler rather than inside this callback.
            this.handler.schedule(0, this.action.name());
        } else if (AlertApiType.POST_INVITE_EMAIL_NOTIFICATION_USER.equals(type)) {
            this.action = NotificationEvent.PostInviteEmailNotificationUser;
            if (this.handler == null) {
                this.handler = new DelayedTaskScheduler(this);
            }
            this.handler.schedule(0, this.action.name());
        }
    }
}
