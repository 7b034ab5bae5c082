/*
 * Shows and edits the list of email addresses invited to get notifications for the selected
 * location's account. onCreateView builds the input row and binds the invite list held in
 * DeviceRegistry to a RecyclerView with swipe-to-delete. It then asks the server for the invited
 * users through an InviteUsersCallback whose view is this fragment, which receives the results
 * through InviteUsersView. The add button opens the contacts picker, and the picked address goes
 * through inviteEmail, which turns away known addresses before posting a new invitation. Leaving
 * the screen records invite counts for analytics: per status on back, and as a row count when the
 * view is destroyed.
 */
package alerts4;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.FieldTextWatcher;
import androidx.appcompat.widget.FieldEditorActionListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.alerts.ui.EmailInviteAdapter;
import alertsui.SwipeDeleteListener;
import app.alerts2.InviteStatus;
import app.analytics.device.AmplitudeEventBase;
import app.analytics10.EmailContactsEvent;
import app.analytics10.EmailCountKey;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.device.json.EmailContactStatus;
import app.device.json.ViewedEmail;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.model.MigrationInfo;
import app.ui.progress.ProgressDialogs;
import alerts3.InviteUsersCallback;
import dialog.DialogParams;
import dial.PermissionUtils;
import diy2.DialogClickListener;
import wld.DeviceRegistry;
import wld.EmailInvite;
import wld.WldDevice;
import app.features.FeatureFlags;
import support.Preconditions;
import waterleak.InviteUsersView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.tormerex.SplitConfirmationFragment;
import android.app.Activity;

public final class EmailContactFragment extends BaseLocationFragment implements InviteUsersView, SwipeDeleteListener, View.OnClickListener {
    /**
     * Looks up the WldDevice whose name goes into the analytics event in onBackPressed; the second
     * constructor also stores it in the arguments.
     */
    public String deviceId;
    /**
     * The selected location's locationId, set in onCreateView and passed as the account to the
     * fetch, invite and swipe-delete requests.
     */
    public String accountId;
    /**
     * Set only when the registry list exists at updateUI time; InviteSwipeCallback removes swiped
     * rows through it.
     */
    public EmailInviteAdapter contactAdapter;
    public RecyclerView contactList;
    public LyricErrorEditText emailInput;
    public TextView errorText;
    /**
     * Set by InviteSwipeCallback to the swiped row's invite just before its delete request is
     * sent.
     */
    public EmailInvite selectedInvite;
    public String selectedEmail;

    /**
     * Attached to emailInput in onCreateView, together with editorActionListener.
     */
    public final FieldTextWatcher textWatcher = new FieldTextWatcher(12, this);

    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(13, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that the system re-created gets its device id back from the arguments.
        deviceId = requireArguments().getString("DEVICE_ID");
        View view = inflater.inflate(R.layout.fragment_email_contact, container, false);

        BaseActivity activity = (BaseActivity) getActivity();
        activity.updateActionBar(getString(R.string.fragment_notification_contacts_email_title), null);

        LyricTextView accountText = (LyricTextView)view.findViewById(R.id.fragment_notification_contacts_email_main);
        accountText.setText(MigrationInfo.INSTANCE.lastName);
        LyricButton addEmail = (LyricButton)view.findViewById(R.id.fragment_notification_contacts_email_button);
        emailInput = (LyricErrorEditText)view.findViewById(R.id.fragment_notification_contacts_email_others);
        errorText = (TextView)view.findViewById(R.id.fragment_invite_user_email_invalid_error);

        emailInput.setOnEditorActionListener(editorActionListener);
        emailInput.addTextChangedListener(textWatcher);
        addEmail.setOnClickListener(this);

        contactList = (RecyclerView)view.findViewById(R.id.fragment_notification_contacts_email_list);

        // Binds the list before accountId is read; updateUI does not use accountId.
        updateUI();

        accountId = LocationManager2.INSTANCE.getSelectedLocation().locationId;

        String progressText = getString(R.string.str_loading);
        ProgressDialogs.show(getContext(), progressText, true);

        // mUserID is unboxed with intValue, so it must be set before this screen is created.
        String userId = Integer.toString(RestClientConfig.getInstance().mUserID.intValue());
        InviteUsersCallback callback = new InviteUsersCallback();
        GraniteRestFacade facade = new GraniteRestFacade();
        // Results of the fetch come back to this fragment as the callback's view.
        callback.view = this;
        facade.getInvitedEmailNotificationUsers(accountId, userId, callback);
        return view;
    }

    public EmailContactFragment() {
        // The system re-creates the fragment with this constructor.
    }

    public EmailContactFragment(String deviceId) {
        this.deviceId = deviceId;
        Bundle arguments = new Bundle();
        arguments.putString("DEVICE_ID", deviceId);
        setArguments(arguments);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_notification_contacts_email_button) {
            // Request code 5 belongs to the permission request; the picker below uses request code
            // 1, which onActivityResult matches.
            this.checkAndRequestPermission("android.permission.READ_CONTACTS", 5);
            // The picker opens only when PermissionUtils.hasPermission reports true at this
            // moment; otherwise this tap only leads to the permission request.
            if (PermissionUtils.hasPermission(AppContext.INSTANCE.getContext())) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The email_v2 directory type limits the picker to email entries, so the result
                // URI points at an email row.
                intent.setType("vnd.android.cursor.dir/email_v2");
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled picks are ignored; only an OK result from
        // request 1 reaches inviteEmail.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String email = FeatureFlags.getContact(getActivity(), data.getData()).mEmailAddress;
            this.inviteEmail(email);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.setActionBarTitle(getActivity(), getString(R.string.fragment_notification_contacts_email_title));
    }

    /**
     * Wraps DeviceRegistry's invite list in a new adapter. When that list is still null, no
     * adapter is set, and onDestroyView then reports a count of 0.
     */
    public final void updateUI() {
        CircularList arrayList = DeviceRegistry.instance.emailInvites;
        if (arrayList != null) {
            contactAdapter = new EmailInviteAdapter(arrayList, this);
            contactList.setAdapter(contactAdapter);
        }
        this.contactList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.contactList.setHasFixedSize(true);

        // Mode 0 of InviteSwipeCallback handles rows of this fragment's list.
        InviteSwipeCallback callback = new InviteSwipeCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this.contactList);
    }

    public final void inviteEmail(String str) {
        if (!str.isEmpty()) {
            int featureFlag = FeatureFlags.flag;
            // Compared with MigrationInfo.INSTANCE.lastName, the same value onCreateView shows at
            // the top of the screen.
            if (MigrationInfo.INSTANCE.lastName.equalsIgnoreCase(str)) {
                showErrorDialog(getString(R.string.caspian_already_email_exists_title), getString(R.string.caspian_already_email_exists_message));
            }
            else {
                // NA stays the status when the list is null, empty, or has no invite with this
                // exact address.
                InviteStatus status = InviteStatus.NA;
                List emailInvites = DeviceRegistry.instance.emailInvites;
                if(emailInvites != null && !emailInvites.isEmpty()) {
                    // Stops at the first invite whose email equals the input, so only that
                    // invite's status counts.
                    for (Object item : emailInvites) {
                        EmailInvite invite = (EmailInvite) item;
                        if (invite.email.equals(str)) {
                            status = invite.status;
                            break;
                        }
                    }
                }
                // Any existing status (REJECTED, PENDING or ACCEPTED) shows the same
                // already-exists dialog; only NA sends a request.
                switch(status) {
                    case REJECTED:
                    case PENDING:
                        showErrorDialog(getString(R.string.caspian_already_email_exists_title), getString(R.string.caspian_already_email_exists_message));
                        break;
                    case ACCEPTED:
                        showErrorDialog(getString(R.string.caspian_already_email_exists_title), getString(R.string.caspian_already_email_exists_message));
                        break;
                    case NA:
                        String progressText = getString(R.string.str_loading);
                        ProgressDialogs.show(getContext(), progressText, true);
                        // accountId comes from onCreateView, so invitations can only be posted
                        // after the view has been created.
                        String account = accountId;
                        InviteUsersCallback callback = new InviteUsersCallback();
                        GraniteRestFacade facade = new GraniteRestFacade();
                        callback.view = this;
                        facade.postInvitedEmailNotificationUser(str, account, callback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // The device is found by the deviceId kept in the fields or arguments; its name is added
        // to the event below.
        DeviceRegistry registry = DeviceRegistry.instance;
        WldDevice device = (WldDevice) registry.getDevice(this.deviceId);
        if (ViewedEmail.INSTANCE == null) {
            // ViewedEmail is created lazily as a shared instance, so its userProperties carry over
            // between visits and are overwritten key by key.
            ViewedEmail.INSTANCE = new ViewedEmail();
        }
        AmplitudeEventBase emailVisited = ViewedEmail.INSTANCE;
        Objects.requireNonNull(emailVisited);
        Preconditions.checkNotNullParameter(device, "wldDevice");
        try {
            // Before the list has loaded, or when its load failed, every count is 0.
            List inviteList = registry.emailInvites != null ? registry.emailInvites : new ArrayList();
            // Three passes over the same list count the invites per status. For example, statuses
            // ACCEPTED, PENDING, PENDING give accepted 1, pending 2, rejected 0.
            JSONObject jSONObject = emailVisited.userProperties;
            // The key here is EMAIL_CONTACT_ACCEPTED, and the count stored under it is that of
            // ACCEPTED invites.
            String email_contact_pending = EmailContactStatus.EMAIL_CONTACT_ACCEPTED.toString();
            Preconditions.checkNotNullExpressionValue(inviteList, "inviteUserList");
            Iterator iterator = inviteList.iterator();
            ArrayList res = new ArrayList();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((EmailInvite) next).status == InviteStatus.ACCEPTED) {
                    res.add(next);
                }
            }

            jSONObject.put(email_contact_pending,res.size());
            JSONObject jSONObject2 = emailVisited.userProperties;
            String email_contact_pending2 = EmailContactStatus.EMAIL_CONTACT_PENDING.toString();
            Iterator iterator2 = inviteList.iterator();
            res = new ArrayList();
            while (iterator2.hasNext()) {
                Object next = iterator2.next();
                if (((EmailInvite) next).status == InviteStatus.PENDING) {
                    res.add(next);
                }
            }
            jSONObject2.put(email_contact_pending2, res.size());
            JSONObject jSONObject3 = emailVisited.userProperties;
            String email_contact_pending3 = EmailContactStatus.EMAIL_CONTACT_REJECTED.toString();
            Iterator iterator3 = inviteList.iterator();
            res = new ArrayList();
            while (iterator3.hasNext()) {
                Object next = iterator3.next();
                if (((EmailInvite) next).status == InviteStatus.REJECTED) {
                    res.add(next);
                }
            }
            jSONObject3.put(email_contact_pending3, res.size());
        } catch (JSONException e) {
            // A JSON failure skips the counts not yet written, but the event below is still sent
            // with whatever userProperties hold.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        String cardName = device.getDeviceName();
        CardType cardType = CardType.LeakDetector;
        // Tags the event with the device name and the LeakDetector card type value before it is
        // sent with the counts.
        emailVisited.putDeviceInfo(cardName, cardType.getValue());
        emailVisited.trackEventWithProperties(emailVisited.userProperties);
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The adapter is null only when updateUI found no invite list, so 0 is reported in place
        // of an item count.
        if(contactList.getAdapter() == null) {
            TaggedEvent emailContactsEvent;
            // The shared EmailContactsEvent is created at most once under the class lock; each
            // report overwrites the NUM_EMAIL_COUNT tag of that same instance.
            synchronized (EmailContactsEvent.class) {
                if(EmailContactsEvent.instance == null) {
                    EmailContactsEvent.instance = new EmailContactsEvent();
                }
                emailContactsEvent = EmailContactsEvent.instance;
            }
            emailContactsEvent.tags.put(EmailCountKey.NUM_EMAIL_COUNT, String.valueOf(0));
            emailContactsEvent.tagEvent();
        } else {
            TaggedEvent emailContactsEvent;
            synchronized (EmailContactsEvent.class) {
                if(EmailContactsEvent.instance == null) {
                    EmailContactsEvent.instance = new EmailContactsEvent();
                }
                emailContactsEvent = EmailContactsEvent.instance;
            }
            // Counts the rows left after any swipe deletions made on this screen.
            int contactListCount = contactList.getAdapter().getItemCount();
            emailContactsEvent.tags.put(EmailCountKey.NUM_EMAIL_COUNT, String.valueOf(contactListCount));
            emailContactsEvent.tagEvent();
        }
    }

    /**
     * Shows a non-cancelable message dialog with a single OK button and no other button, so it can
     * only be closed with OK.
     */
    public final void showErrorDialog(String title, String text) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = text;
        params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment displayEmailContactError = MessageDialogFragment.newInstance(params);
        displayEmailContactError.dialogListener = new DialogClickListener(this, displayEmailContactError, 5);
        displayEmailContactError.setCancelable(false);

        displayEmailContactError.show(getActivity().getSupportFragmentManager(), "displayEmailContactError", true);
    }
}
