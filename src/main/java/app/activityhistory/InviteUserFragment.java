/*
 * Screen where the user enters an email address to invite someone to the active location. The send
 * button, the editor action and a text watcher are wired to dispatch objects built with this
 * fragment. confirmAndSendInvite first warns when the security card has devices. sendInvite checks
 * the address against the signed-in user name and the invitedUsers list from the arguments, then
 * starts DeviceHelper.inviteNewUser with this fragment as its callback. onBack, onSkip and onNext
 * dismiss the progress dialog and then close the screen, log a failure or show the already-used
 * error.
 */
package app.activityhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.FieldTextWatcher;

import app.crash.report.DeviceHelper;
import app.geofence10.BaseLocationFragment;
import cards.CardHandler;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.preferences2.StoredPreferences;
import support.Preconditions;
import app.editor.ActionDispatcher;
import app.editor.EditorActionDispatcher;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.callbacks4.FlowCallback;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ValidationPatterns;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import analytics.events.ManageUserEvent;

/**
 * Fragment to invite a new user to the current location
 */
public class InviteUserFragment extends BaseLocationFragment implements FlowCallback {
    public static final int DEFAULT_TYPE = 0;

    /**
     * UI components
     */
    public LyricErrorEditText emailEdit;
    public LyricButton sendButton;
    public TextView errorText;

    /**
     * Request handler
     */
    public AppHelper pendingRequest;

    /**
     * Entries already invited; sendInvite compares the typed address with each entry's label.
     */
    public CircularList invitedUsers;

    /**
     * Analytics
     */
    public int inviteCount;

    /**
     * Event listener for onClick on send button
     */
    public final DispatchingClickListener sendClickListener = new DispatchingClickListener(17, this);

    public final FieldTextWatcher textWatcher = new FieldTextWatcher(10, this);
    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this, 3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, since getArguments() returning null would throw here. A missing
        // "invitedUsers" entry just leaves the field null, which sendInvite tolerates.
        invitedUsers = (CircularList) getArguments().getSerializable("invitedUsers");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity())
                .updateActionBar(getString(R.string.settings_invite_users), getString(R.string.settings_users).toUpperCase());
        final View fragmentView = inflater.inflate(R.layout.fragement_invite_users, container, false);
        final TextView description = fragmentView.findViewById(R.id.fragment_invite_user_question_text_view);
        // The question text is formatted with the active card's name.
        description.setText(getString(R.string.fragment_invite_user_invite_question,
                GeofenceCardSelector.INSTANCE.getActiveCard().name));

        emailEdit = fragmentView.findViewById(R.id.fragment_invite_user_email_edit_text);
        emailEdit.setOnEditorActionListener(editorActionListener);
        emailEdit.addTextChangedListener(textWatcher);

        sendButton = fragmentView.findViewById(R.id.fragment_invite_user_send_button);
        sendButton.setOnClickListener(sendClickListener);
        // The send button starts disabled.
        sendButton.setEnabled(false);

        errorText = fragmentView.findViewById(R.id.fragment_invite_user_email_invalid_error);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // Reports inviteCount, which onBack increments.
        ManageUserEvent.getInstance().recordUsersRemoved(inviteCount);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // pendingRequest stays null until sendInvite passes every check, so there may be nothing
        // to reset.
        if (pendingRequest != null) {
            pendingRequest.reset();
        }

        Preconditions.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        Preconditions.setTitle(getActivity(), getString(R.string.settings_invite_users));
    }

    @Override
    public void onBack() {
        ProgressDialogs.dismiss();

        // Counted for the analytics report in onDestroy before the screen closes.
        inviteCount++;
        close();
    }

    @Override
    public void onSkip() {
        ProgressDialogs.dismiss();

        Logger2.error("Failed to send invitation");
    }

    @Override
    public void onNext() {
        ProgressDialogs.dismiss();

        // Shows the same already-used error that sendInvite shows for a duplicate found locally.
        errorText.setVisibility(View.VISIBLE);
        emailEdit.setHighlightError(true);

        errorText.setText(getString(R.string.fragment_invite_user_email_used_error));
    }

    /**
     * Send the request to the server if user has entered a valid
     * email address that is neither the own one nor already invited
     */
    public void sendInvite() {
        // Clears any previous error highlight before validating, so a corrected address does not
        // keep it.
        emailEdit.setHighlightError(false);

        final String content = emailEdit.getText().toString();

        if (!ValidationPatterns.isValidEmail(content)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.fragment_invite_user_email_invalid_error));
            emailEdit.setHighlightError(true);
        } else {
            boolean found = false;
            if (content.equalsIgnoreCase(RestClientConfig.getInstance().mUserName)) {
                found = true;
            } else if (invitedUsers != null && invitedUsers.size() != 0) {
                for (StoredPreferences temp : (Iterable<StoredPreferences>) invitedUsers) {
                    if (temp.label.equalsIgnoreCase(content)) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {

                ProgressDialogs.dismiss();
                errorText.setVisibility(View.VISIBLE);
                emailEdit.setHighlightError(true);

                errorText.setText(getString(R.string.fragment_invite_user_email_used_error));
            } else {
                Preconditions.hideKeyboard(getActivity());

                final String progressText = getString(R.string.str_loading);
                // This progress dialog is dismissed by onBack, onSkip or onNext.
                ProgressDialogs.show(getContext(), progressText, true);

                // Integer.parseInt throws NumberFormatException if the active card's locationId is
                // not a decimal integer.
                final int locationId = Integer.parseInt(GeofenceCardSelector
                        .INSTANCE.getActiveCard().locationId);

                pendingRequest = DeviceHelper.INSTANCE.inviteNewUser(locationId, content, this);
            }
        }
    }

    /**
     * Checks whether the security card of the current location has devices and, if so, raises a confirmation
     * before inviting; otherwise calls the send invite method
     */
    public void confirmAndSendInvite() {
        // Casts the Security entry of the card cache to CardHandler to read its device count.
        final int currentDevices =
                ((CardHandler) GeofenceCacheSingleton.cards.get(CardType.Security)).getDeviceCount();

        // With devices present, a non-cancelable OK dialog is shown and sending is left to its
        // listener. With none, the invite is sent at once.
        if (currentDevices > 0) {
            final DialogParams options = new DialogParams();
            options.title = getString(R.string.invite_user_security_device_title);
            options.message = getString(R.string.invite_user_security_device_message);

            final DialogButton button = new DialogButton(getString(R.string.dialog_ok_button), null, null);
            options.buttons = button;
            final MessageDialogFragment dialog = MessageDialogFragment.newInstance(options);
            dialog.setCancelable(false);
            // The dialog's button is routed through an ActionDispatcher built with 10 and this
            // fragment.
            dialog.dialogListener = new ActionDispatcher(10, this);
            dialog.show(getActivity().getSupportFragmentManager(), "SHOW_MANAGE_USER_CONFIRMATION_DIALOG", true);
        } else {
            sendInvite();
        }
    }
}
