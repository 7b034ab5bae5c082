/*
 * Lets the user invite another person to the selected location by email. The view connects the
 * email field's editor action and text watcher, and the send button, to dispatcher objects bound
 * to this fragment. validateAndInvite checks the address format and rejects the signed-in user's
 * own address or one already in the invited list. It then shows a progress dialog and starts the
 * invite request with this fragment as its FlowCallback. onNext reports the address as already
 * used, while onBack and onSkip dismiss the progress dialog and close the screen; the running
 * request is kept so it can be reset when the view is destroyed.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.FieldTextWatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ValidationPatterns;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import app.model.LocationManager2;

import app.airfilter.DispatchingClickListener;
import analytics.events.ManageUserEvent;
import app.callbacks4.FlowCallback;
import cards.CardHandler;
import app.crash.report.DeviceHelper;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import contractor2.DialogClickHandler;
import dialog.DialogParams;
import app.editor.EditorActionDispatcher;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.lyric.LyricHelper;
import app.lyric.util.AppHelper;
import text.StringUtils;
import app.ui.progress.ProgressDialogs;
import app.preferences2.StoredPreferences;
import support.Preconditions;

import java.util.Iterator;
import java.util.Locale;

public final class InviteUsersFragment extends BaseLocationFragment implements FlowCallback {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Incremented only in onBack and handed to the analytics event in onDestroy.
     */
    public int inviteCount = 0;
    public LyricErrorEditText mEmailEditText;
    public final EditorActionDispatcher mEmailEditiorAction = new EditorActionDispatcher(this, 7);
    public final FieldTextWatcher mEmailFieldTextWatcher = new FieldTextWatcher(15, this);
    public TextView mErrorText;
    /**
     * Holds the request started by validateAndInvite so onDestroyView can reset it when the view
     * goes away.
     */
    public AppHelper mInviteRequest;
    public final DispatchingClickListener mInviteUserClickListener = new DispatchingClickListener(14, this);
    /**
     * Read from the "invitedUsers" argument in onCreate, so it is null when there are no arguments
     * or no such entry. Its items are read as StoredPreferences whose label is an invited address.
     */
    public CircularList mInvitedUsers;
    public LyricButton mSendButton;

    @Override
    public final void onNext() {
        showEmailUsedError();
    }

    /**
     * Runs both before any request is sent and as a request callback. Dismissing the progress
     * dialog first covers the callback case, where loading is still shown. It needs onCreateView
     * to have bound mErrorText and mEmailEditText.
     */
    public final void showEmailUsedError() {
        ProgressDialogs.dismiss();
        TextView errorText = this.mErrorText;
        Preconditions.checkNotNull(errorText);
        errorText.setVisibility(View.VISIBLE);
        LyricErrorEditText emailEditText = this.mEmailEditText;
        Preconditions.checkNotNull(emailEditText);
        emailEditText.setHighlightError(true);
        TextView errorTextView = this.mErrorText;
        Preconditions.checkNotNull(errorTextView);
        errorTextView.setText(getString(R.string.fragment_invite_user_email_used_error));
    }

    public final void validateAndInvite() {
        LyricErrorEditText emailEditText = this.mEmailEditText;
        Preconditions.checkNotNull(emailEditText);
        boolean alreadyUsed = false;
        // Clears any highlight left from an earlier attempt, so only the current result is shown.
        emailEditText.setHighlightError(false);
        AppCompatEditText emailField = this.mEmailEditText;
        Preconditions.checkNotNull(emailField);
        String email = String.valueOf(emailField.getText());
        // An invalid format shows its own message and returns before the duplicate checks or any
        // request.
        if (!ValidationPatterns.isValidEmail(email)) {
            TextView errorText = this.mErrorText;
            Preconditions.checkNotNull(errorText);
            errorText.setVisibility(View.VISIBLE);
            TextView errorTextView = this.mErrorText;
            Preconditions.checkNotNull(errorTextView);
            errorTextView.setText(getString(R.string.fragment_invite_user_email_invalid_error));
            LyricErrorEditText invalidEmailEditText = this.mEmailEditText;
            Preconditions.checkNotNull(invalidEmailEditText);
            invalidEmailEditText.setHighlightError(true);
            return;
        }
        // The address is taken if it is the own account or an already invited user
        if (StringUtils.isSameText(email, RestClientConfig.getInstance().mUserName, true)) {
            alreadyUsed = true;
        } else {
            CircularList invitedUsers = this.mInvitedUsers;
            // A null or empty list skips the scan. The loop stops at the first label that matches,
            // so later entries are not read.
            if (invitedUsers != null && invitedUsers.size() != 0) {
                CircularList invitedUserList = this.mInvitedUsers;
                Preconditions.checkNotNull(invitedUserList);
                Iterator iterator = invitedUserList.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        if (StringUtils.isSameText(((StoredPreferences) iterator.next()).label, email, true)) {
                            alreadyUsed = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        if (alreadyUsed) {
            showEmailUsedError();
            return;
        }
        // Only reached for a well-formed address that is not in use. Each FlowCallback method
        // below dismisses the progress dialog shown here.
        Preconditions.hideKeyboard(getActivity());
        String string = getString(R.string.str_loading);
        ProgressDialogs.show(getContext(), string, true);
        GeofenceCardSelector.INSTANCE.getClass();
        String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
        Preconditions.checkNotNullExpressionValue(locationId, "mSharedInstance.currentLocation.mLocationID");
        // The selected location id is stored as a string and must be a plain decimal integer;
        // "1234" becomes 1234, while a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        int parseInt = Integer.parseInt(locationId);
        LyricHelper lyricHelper = LyricHelper.INSTANCE;
        DeviceHelper deviceHelper = DeviceHelper.INSTANCE;
        lyricHelper.getClass();
        // Passes this fragment as the FlowCallback for the request's result and keeps the returned
        // request for onDestroyView.
        this.mInviteRequest = deviceHelper.inviteNewUser(parseInt, email, this);
    }

    /**
     * Before inviting, warns when the Security card handler reports at least one device, using an
     * OK-only dialog whose click goes to DialogClickHandler with code 4. With no security devices
     * it validates and invites right away. A Security entry must exist in cardHandlers.
     */
    public final void inviteOrShowSecurityWarning() {
        if (((CardHandler) GeofenceCacheSingleton.cardHandlers.get(CardType.Security)).getDeviceCount() > 0) {
            DialogParams params = new DialogParams();
            params.title = getString(R.string.invite_user_security_device_title);
            params.message = getString(R.string.invite_user_security_device_message);
            params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogClickHandler(this, 4);
            dialog.show(requireActivity().getSupportFragmentManager(), "SHOW_MANAGE_USER_CONFIRMATION_DIALOG", true);
            return;
        }
        validateAndInvite();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.mInvitedUsers = arguments != null ? (CircularList) arguments.getSerializable("invitedUsers") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        BaseActivity baseActivity = (BaseActivity) getActivity();
        Preconditions.checkNotNull(baseActivity);
        String title = getString(R.string.settings_invite_users);
        String usersTitle = getString(R.string.settings_users);
        Preconditions.checkNotNullExpressionValue(usersTitle, "getString(R.string.settings_users)");
        Locale locale = Locale.ROOT;
        Preconditions.checkNotNullExpressionValue(locale, "ROOT");
        // Upper-casing with Locale.ROOT gives the same result on every device locale and avoids
        // language-specific rules such as the Turkish dotted and dotless i.
        String upperCase = usersTitle.toUpperCase(locale);
        Preconditions.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        baseActivity.updateActionBar(title, upperCase);
        View view = layoutInflater.inflate(R.layout.fragement_invite_users, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(view, "view");
        TextView textView = (TextView) view.findViewById(R.id.fragment_invite_user_question_text_view);
        GeofenceCardSelector.INSTANCE.getClass();
        // The question names whichever location is currently selected.
        String question = getString(R.string.fragment_invite_user_invite_question, LocationManager2.INSTANCE.getSelectedLocation().name);
        Preconditions.checkNotNullExpressionValue(question, "getString(R.string.fragm\u2026ntLocation.mLocationName)");
        textView.setText(question);
        LyricErrorEditText lyricErrorEditText = (LyricErrorEditText) view.findViewById(R.id.fragment_invite_user_email_edit_text);
        this.mEmailEditText = lyricErrorEditText;
        // findViewById returns null when the view is absent, so each listener is attached only
        // when its view was found.
        if (lyricErrorEditText != null) {
            lyricErrorEditText.setOnEditorActionListener(this.mEmailEditiorAction);
        }
        LyricErrorEditText emailEditText = this.mEmailEditText;
        if (emailEditText != null) {
            emailEditText.addTextChangedListener(this.mEmailFieldTextWatcher);
        }
        LyricButton lyricButton = (LyricButton) view.findViewById(R.id.fragment_invite_user_send_button);
        this.mSendButton = lyricButton;
        if (lyricButton != null) {
            lyricButton.setOnClickListener(this.mInviteUserClickListener);
        }
        LyricButton sendButton = this.mSendButton;
        if (sendButton != null) {
            // The send button starts disabled when the view is created.
            sendButton.setEnabled(false);
        }
        this.mErrorText = (TextView) view.findViewById(R.id.fragment_invite_user_email_invalid_error);
        return view;
    }

    @Override
    public final void onDestroy() {
        // Reports inviteCount, the number of onBack calls during this fragment's life, once the
        // fragment is destroyed.
        ManageUserEvent.getInstance().recordUsersRemoved(this.inviteCount);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppHelper appHelper = this.mInviteRequest;
        if (appHelper != null) {
            appHelper.reset();
        }
        Preconditions.hideKeyboard(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the action bar title each time the screen resumes, not only when the view is
        // created.
        Preconditions.setActionBarTitle(getActivity(), getString(R.string.settings_invite_users));
    }

    @Override
    public final void onBack() {
        ProgressDialogs.dismiss();
        // Dismisses progress, counts this call toward the total reported in onDestroy, and closes
        // the screen.
        this.inviteCount++;
        close();
    }

    @Override
    public final void onSkip() {
        ProgressDialogs.dismiss();
        // Dismisses progress, logs the failure and closes the screen without counting anything.
        Logger2.logError("Failed to send invitation");
        close();
    }
}
