/*
 * Builds the delete-account screen for the selected location. onCreate reads a location type
 * string and a subscription flag from the arguments. onCreateView uses them to pick one of five
 * text and visibility setups, and attaches three HelpDeleteClickListener instances for the two
 * help links and the delete button. The delete listener shows a progress dialog and calls
 * deleteUser. The reply comes back through the event bus to onPostData, which dismisses the
 * progress and then either opens the login screen on a fresh task or shows an error dialog. Bus
 * registration is made in onCreateView and undone in onDestroyView.
 */
package app.settings2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.geofence10.BaseLocationFragment;
import app.push.notification.PushNotificationManager;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.services.model.login.DeleteAccountSuccess;
import events.EventBus;
import security.SecurityDialogClickListener;
import sharing.LocationType;

/**
 * A fragment for deleting the user's account.
 */
public final class DeleteAccountFragment
    extends BaseLocationFragment
{
    public static final int NO_MODE;

    static {
        NO_MODE = 0;
    }

    public LyricTextView mainTitleText;
    public LyricTextView actionText;
    public LyricTextView alertText;
    public LyricTextView sharedAccessText;
    public FrameLayout buttonView;
    public LinearLayout learnHowLayout;
    public LyricTextView devicesLearnHow;
    public LyricTextView subscriptionsLearnHow;
    /**
     * Read from the VideoStorageSubscription argument in onCreate. It is false when there are no
     * arguments or the key is absent.
     */
    public boolean hasSubscription;
    /**
     * Compared with the toString of LocationType constants to choose the layout; null matches none
     * of them.
     */
    public String locationType;
    /**
     * Each listener is created with the fragment and holds this instance. Kind 0 opens device
     * help, kind 1 opens subscription help, and kind 2 starts deletion; kinds 0 and 1 use the same
     * URL choice.
     */
    public final HelpDeleteClickListener devicesLearnHowListener = new HelpDeleteClickListener(this, 0);
    public final HelpDeleteClickListener subscriptionsLearnHowListener = new HelpDeleteClickListener(this, 1);
    public final HelpDeleteClickListener deleteButtonListener = new HelpDeleteClickListener(this, 2);

    /**
     * Initializes locationType and hasSubscription fields
     * when this fragment is created as part of the lifecycle
     *
     * @param savedInstanceState data bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is null when the fragment was created without a bundle, and both fields
        // then take their empty values.
        locationType = bundle != null ? bundle.getString("locationType") : null;
        hasSubscription = bundle != null && bundle.getBoolean("VideoStorageSubscription");
    }

    /**
     * Inflates the View associated with the Delete Account fragment
     *
     * @param inflater  layout inflater
     * @param container viewgroup container
     * @param arguments data bundle
     * @return inflatedView
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments)
    {
        // Ensure we have our layout inflater
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Update Toolbar Title.
        BaseActivity bActivity = (BaseActivity) getActivity();
        // getActivity is null while the fragment is detached, so the toolbar update is skipped
        // then.
        if(bActivity != null) {
            String myTitle = getString(R.string.delete_account_text);
            bActivity.updateActionBar(myTitle, getString(R.string.settings_item_my_account));
        }

        // Inflate the view and add the click listeners
        View view = inflater.inflate(R.layout.fragment_delete_account, container, false);
        // Throws if inflate returned null, before any lookup on the view.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        mainTitleText = (LyricTextView) view.findViewById(R.id.delete_account_main_title);
        actionText = (LyricTextView) view.findViewById(R.id.delete_account_action_text);
        alertText = (LyricTextView) view.findViewById(R.id.delete_account_alert_text);
        sharedAccessText = (LyricTextView) view.findViewById(R.id.delete_account_shared_access_text);
        devicesLearnHow = (LyricTextView) view.findViewById(R.id.devices_learn_how);
        // Each found view is null-checked, because findViewById returns null when the id is
        // missing from the inflated layout.
        if(devicesLearnHow != null) {
            devicesLearnHow.setOnClickListener(devicesLearnHowListener);
        }
        subscriptionsLearnHow = (LyricTextView) view.findViewById(R.id.subscriptions_learn_how);
        if(subscriptionsLearnHow != null) {
            subscriptionsLearnHow.setOnClickListener(subscriptionsLearnHowListener);
        }
        buttonView = (FrameLayout) view.findViewById(R.id.delete_account_button_view);
        learnHowLayout = (LinearLayout) view.findViewById(R.id.delete_account_learn_how_layout);
        Button deleteButton = (Button) view.findViewById(R.id.delete_account_button);
        if(deleteButton != null) {
            deleteButton.setOnClickListener(deleteButtonListener);
        }
        // Branch order decides the screen. The single-user-with-devices case with a subscription
        // must come first, or the next branch would take it and hide the subscription link. The
        // third branch catches every other type with a subscription, so hasSubscription true with
        // SHAREDUSERWITHDEVICES lands there instead of in the delete-button branch. With no
        // subscription and a null or unlisted type, no branch runs and the layout's own defaults
        // stay.
        if(hasSubscription && kotlin.jvm.internal.Intrinsics.areEqual(LocationType.SINGLEUSERWITHDEVICES.toString(), locationType)) {

            // The first three branches set action text and help links. Only the last two make the
            // delete button area visible.
            if(sharedAccessText != null) {
                sharedAccessText.setVisibility(View.GONE);
            }
            if(mainTitleText != null) {
                mainTitleText.setText(getString(R.string.delete_account_actions_title));
            }

            // Joins the two action labels with the delete-device and cancel-subscription texts.
            // Each break is a newline followed by the spaces kept inside the literal, and those
            // spaces appear in the shown text.
            String actionMsg1 = getString(R.string.delete_account_action_1) + " " +
                                "\n                " +
                                getString(R.string.delete_account_delete_device_action) + "\n                " +
                                getString(R.string.delete_account_action_2) + " " +
                                "\n                " +
                                getString(R.string.delete_account_cancel_subscription_action);
            if(actionText != null) {
                actionText.setText(actionMsg1);
            }

            if(learnHowLayout != null) {
                learnHowLayout.setVisibility(View.VISIBLE);
            }
            // Both help links are shown in this case; the next two branches each show only one.
            if(devicesLearnHow != null) {
                devicesLearnHow.setVisibility(View.VISIBLE);
            }
            if(subscriptionsLearnHow != null) {
                subscriptionsLearnHow.setVisibility(View.VISIBLE);
            }
        }
        else if(kotlin.jvm.internal.Intrinsics.areEqual(LocationType.SINGLEUSERWITHDEVICES.toString(), locationType)) {

            if(sharedAccessText != null) {
                sharedAccessText.setVisibility(View.GONE);
            }
            if(mainTitleText != null) {
                mainTitleText.setText(getString(R.string.delete_account_actions_title));
            }
            if(actionText != null) {
                actionText.setText(getString(R.string.bullet) + " " +
                                   getString(R.string.delete_account_delete_device_action));
            }
            if(learnHowLayout != null) {
                learnHowLayout.setVisibility(View.VISIBLE);
            }
            if(devicesLearnHow != null) {
                devicesLearnHow.setVisibility(View.VISIBLE);
            }
            if(subscriptionsLearnHow != null) {
                subscriptionsLearnHow.setVisibility(View.GONE);
            }
        }
        else if(hasSubscription) {

            if(sharedAccessText != null) {
                sharedAccessText.setVisibility(View.GONE);
            }
            if(mainTitleText != null) {
                mainTitleText.setText(getString(R.string.delete_account_actions_title));
            }
            if(actionText != null) {
                actionText.setText(getString(R.string.bullet) + " " +
                                   getString(R.string.delete_account_cancel_subscription_action));
            }
            if(learnHowLayout != null) {
                learnHowLayout.setVisibility(View.VISIBLE);
            }
            if(devicesLearnHow != null) {
                devicesLearnHow.setVisibility(View.GONE);
            }
            if(subscriptionsLearnHow != null) {
                subscriptionsLearnHow.setVisibility(View.VISIBLE);
            }
        }
        else if(kotlin.jvm.internal.Intrinsics.areEqual(LocationType.SHAREDUSERWITHDEVICES.toString(), locationType)) {

            // The shared-access text is made visible only in this branch.
            if(sharedAccessText != null) {
                sharedAccessText.setVisibility(View.VISIBLE);
            }
            if(alertText != null) {
                alertText.setVisibility(View.VISIBLE);
            }
            if(mainTitleText != null) {
                mainTitleText.setText(getString(R.string.delete_account_main_title));
            }
            if(actionText != null) {
                actionText.setText(getString(R.string.delete_account_final_confirmation_text));
            }
            if(alertText != null) {
                alertText.setText(getString(R.string.delete_account_alert_text));
            }
            if(buttonView != null) {
                buttonView.setVisibility(View.VISIBLE);
            }
            if(learnHowLayout != null) {
                learnHowLayout.setVisibility(View.GONE);
            }
        }
        else if(kotlin.jvm.internal.Intrinsics.areEqual(LocationType.SINGLEUSERWITHOUTDEVICES.toString(), locationType) ||
                kotlin.jvm.internal.Intrinsics.areEqual(LocationType.SHAREDUSERWITHOUTDEVICES.toString(), locationType)) {

            if(sharedAccessText != null) {
                sharedAccessText.setVisibility(View.GONE);
            }
            if(alertText != null) {
                alertText.setVisibility(View.VISIBLE);
            }
            if(mainTitleText != null) {
                mainTitleText.setText(getString(R.string.delete_account_main_title));
            }
            if(actionText != null) {
                actionText.setText(getString(R.string.delete_account_final_confirmation_text));
            }
            if(alertText != null) {
                alertText.setText(getString(R.string.delete_account_alert_text));
            }
            if(buttonView != null) {
                // The delete button area is shown and the help links are hidden.
                buttonView.setVisibility(View.VISIBLE);
            }
            if(learnHowLayout != null) {
                learnHowLayout.setVisibility(View.GONE);
            }
        }

        // register for response event, and unregister when onDestroyView
        // register for error events.
        EventBus eventBus = EventBus.INSTANCE;
        // onDestroyView removes both registrations, so each view lifetime registers and
        // unregisters once.
        eventBus.register(DeleteAccountSuccess.class, this);
        eventBus.register(LyricError.class, this);
        return view;
    }

    /**
     * Unregisters for response events
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        EventBus eventBus = EventBus.INSTANCE;
        // unregister for response and error events
        eventBus.unregister(DeleteAccountSuccess.class, this);
        eventBus.unregister(LyricError.class, this);
    }

    /**
     * Handles the replies to the delete request started by the delete button listener. The
     * progress dialog is dismissed for any payload, including types that match neither branch.
     */
    @Override
    public final void onPostData(Object payload)
    {
        // Dismiss progress dialog
        ProgressDialogs.dismiss();

        // If the response is successful then cancel all the notifications and LogOut from the app and land
        // on the Login screen
        if(payload instanceof DeleteAccountSuccess) {
            // Cancel all notifications before logout.
            PushNotificationManager cancelAllNotifications = PushNotificationManager.INSTANCE;
            // Notifications are cancelled before the login screen is started.
            cancelAllNotifications.cancelAllNotifications();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // The isDeleted extra is set to true for the login screen to read.
            intent.putExtra("isDeleted", true);
            // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
            // Back from the login screen cannot return to the account screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Handle all errors, Show a dialog with error message
        else if(payload instanceof LyricError) {
            LyricError error = (LyricError) payload;
            // The dialog title comes from displayMessage and the body from mMessage; each check
            // throws if its value is null.
            String title = error.displayMessage;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "data.title");
            String message = error.mMessage;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "data.mMessage");

            // Skipped when detached, since requireActivity below would throw without an activity.
            if(getActivity() != null) {
                DialogParams params = new DialogParams();
                params.message = message;
                params.title = title;
                String okTitle = getString(R.string.err_dialog_ok);
                // A single button labelled with the OK string, with both other arguments null.
                params.buttons = new DialogButton(okTitle, null, null);
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(params);
                // Not cancelable, so Back or a tap outside does not dismiss it. The
                // SecurityDialogClickListener built with kind 3 handles the button.
                messageDialog.setCancelable(false);
                messageDialog.dialogListener = new SecurityDialogClickListener(messageDialog, 3);
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                // Shown under the tag Delete_user.
                messageDialog.show(fragmentManager, "Delete_user", true);
            }
        }
    }
}
