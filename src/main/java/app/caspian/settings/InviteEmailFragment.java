/*
 * Lets the user invite email addresses to a water leak device and shows who has already been
 * invited. onViewCreated picks up CaspianModel.currentDevice and the activity-scoped
 * WldAssociationViewModel, then fetchInvitedEmailUsers asks HomeApiFacade for the current
 * invitations and watches the result through StatusObserver. inviteEmailUser checks the address
 * against MigrationInfo.INSTANCE.lastName and the invitee list kept in the device's deviceEvents,
 * then sends a JSON invitation request the same way. updateUI binds deviceEvents to the contact
 * list, and onBackPressed reports counts of accepted, pending and rejected invitations to
 * analytics.
 */
package app.caspian.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.FieldTextWatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.wldsolution.caspian.model.settings.CaspianInviteModel;

import analytics3.EmailInviteKey;
import analytics3.ViewedEmailEvent;

import app.airfilter.DispatchingClickListener;
import app.api.HomeApiFacade;
import app.caspian.CaspianAlertsCallback;
import app.caspian.TestModeViewModel;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import util.Hashing;
import androidx.lifecycle.ViewModelProvider;
import app.deviceflow.LogUtils;
import app.devicelist.holders.InviteEmailView;
import app.devicelist.holders.InvitedUsersAdapter;
import app.devicestate.InvitationStatus;
import dialog.DialogParams;
import app.editor.EditorActionDispatcher;
import app.analytics.device.AmplitudeEventBase;
import app.geofence10.BaseLocationFragment;
import app.model.MigrationInfo;
import app.ui.progress.ProgressDialogs;
import app.waterleak.CaspianModel;
import app.waterleak.WaterLeakStatusViewModel;
import app.wld.WldAssociationViewModel;
import app.tormerex.SplitConfirmationFragment;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import caspian.models.KtInvitedEmailUser;
import alerts4.InviteSwipeCallback;
import json.elements.JsonParser;
import logging.Logger2;
import security.SecurityDialogClickListener;
import text.StringUtils;
import support.Preconditions;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as this to the adapter, swipe callback, text watcher, editor-action and click
 * dispatchers, and the result dispatcher, which call back into it.
 */
public final class InviteEmailFragment extends BaseLocationFragment implements InviteEmailView
{
    public RecyclerView contactsList;
    public InvitedUsersAdapter adapter;
    public LyricErrorEditText emailInput;
    /**
     * The text watcher and the editor-action listener below are created with the fragment and
     * attached to emailInput in onCreateView.
     */
    public final FieldTextWatcher textWatcher = new FieldTextWatcher(18, this);
    public static final int NONE = 0;
    public TextView invalidEmailError;

    public WaterLeakStatusViewModel caspianDevice;
    public WldAssociationViewModel viewModel;
    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this, 9);
    /**
     * Registration happens during construction, because the Activity Result API requires launchers
     * to be registered before the fragment is created; results go to ResultDispatcher.
     */
    public final ActivityResultLauncher addressLauncher = this.registerForActivityResult(new StartActivityForResult(),
            new ResultDispatcher(0, this));

    public final void fetchInvitedEmailUsers() {
        final String str = this.getString(R.string.str_loading);
        ProgressDialogs.show(this.getContext(), str, true);
        SortableCard device = caspianDevice;
        // The device's subtitle is what is sent as the device id; with no device, no subtitle or
        // no view model, no request is made.
        String deviceId = device != null ? device.subtitle : null;
        if (deviceId != null && this.viewModel != null) {

            final TestModeViewModel viewStateData = new TestModeViewModel();
            /* retrieve previous email invited users */
            final HomeApiFacade homeApiFacade = new HomeApiFacade();
            Logger2.logWithTag("CaspianAlertsLogic", "fetch Invited Email Users");
            // The result arrives asynchronously: CaspianAlertsCallback writes into viewStateData,
            // whose statusData is observed below with a StatusObserver tied to the view lifecycle,
            // so delivery stops once the view is destroyed.
            homeApiFacade.getEmailInvitations(
                    deviceId,
                    new CaspianAlertsCallback(
                            viewStateData, 2
                    ),
                    true
            );
            LiveData statusLiveData = viewStateData.statusData;
            if (statusLiveData != null) {
                statusLiveData.observe(
                        this.getViewLifecycleOwner(),
                        new StatusObserver(
                                this,
                                1
                        )
                );
            }
        }
    }

    /**
     * An address is rejected with the "already exists" alert if it equals
     * MigrationInfo.INSTANCE.lastName or matches an existing invitee. Otherwise the input is
     * cleared, a loading dialog is shown and the invitation is sent. An empty address still clears
     * the input, but shows no dialog and sends no request.
     */
    public final void inviteEmailUser(final String email) {
        Preconditions.hideKeyboard(this.getActivity());
        KtInvitedEmailUser invitedUser = null;
        if (!StringUtils.equals(email, MigrationInfo.INSTANCE.lastName, true)) {
            WaterLeakStatusViewModel device = caspianDevice;
            if (device != null) {
                ArrayList eventList = device.deviceEvents;
                if (eventList != null) {
                    // Here deviceEvents holds the invitees as KtInvitedEmailUser items, and the
                    // first one whose inviteeEmail matches ends the search.
                    for (Object item : eventList) {
                        KtInvitedEmailUser user = (KtInvitedEmailUser) item;
                        if (StringUtils.equals(user.inviteeEmail, email, true)) {
                            invitedUser = (KtInvitedEmailUser) item;
                            break;
                        }
                    }
                }
            }

            // Only an address that matches neither lastName nor an invitee reaches this branch,
            // and the branch always returns, so the alert below is skipped.
            if (invitedUser == null) {
                if (emailInput != null) {
                    TextView input = emailInput;
                    input.setText(R.string.empty_string);
                }
                final CaspianInviteModel model = new CaspianInviteModel(email, "en-US");
                if (email.length() > 0) {
                    SortableCard card = caspianDevice;
                    String deviceId = card != null ? card.subtitle : null;
                    if (deviceId != null && viewModel != null) {
                        String str = this.getString(R.string.str_loading);
                        ProgressDialogs.show(this.getContext(), str, true);

                        final TestModeViewModel viewStateData = new TestModeViewModel();
                        final HomeApiFacade homeApiFacade = new HomeApiFacade();
                        // The request body is a new CaspianInviteModel built from model's email
                        // and its fixed en-US locale, wrapped by Logger2.wrapForJson and
                        // serialised by JsonParser.
                        final Object requestData = Logger2.wrapForJson(new CaspianInviteModel(model.getEmailId(), model.getLocale()));
                        String updateRequest = new JsonParser().toJson(requestData);
                        homeApiFacade.updateEmailInvitations(
                                deviceId,
                                updateRequest,
                                new CaspianAlertsCallback(
                                        viewStateData, 4
                                ),
                                true
                        );
                        LiveData statusLiveData = viewStateData.statusData;
                        if (statusLiveData != null) {
                            // Unlike the fetch, this observer is bound to the fragment's own
                            // lifecycle rather than its view lifecycle, and StatusObserver gets
                            // kind 2 to handle the invite result.
                            statusLiveData.observe(
                                    this,
                                    new StatusObserver(
                                            this,
                                            2
                                    )
                            );
                        }
                    }
                }
                return;
            }
        }
        String alertTitle = this.getString(R.string.caspian_already_email_exists_title);
        String alertMsg = this.getString(R.string.caspian_already_email_exists_message);
        this.showAlertDialog(alertTitle, alertMsg);
    }

    public final void updateUI() {
        // Logs the invitee count, or null when the device or its list is missing.
        Logger2.logDebug(
                new StringBuilder().append("InviteEmailUserList Size : ")
                        .append(caspianDevice != null ? caspianDevice.deviceEvents != null ? caspianDevice.deviceEvents.size() : null : null)
                        .toString()
        );
        WaterLeakStatusViewModel device2 = caspianDevice;
        if (device2 != null) {
            ArrayList eventList = device2.deviceEvents;
            // An adapter is set only for a non-empty invitee list; an empty or missing list leaves
            // whatever adapter contactsList already had.
            if (eventList != null && !eventList.isEmpty()) {
                final WaterLeakStatusViewModel device = caspianDevice;
                CircularList circularList = device != null ? device.deviceEvents : null;
                adapter = circularList != null ? new InvitedUsersAdapter(circularList, this) : null;
                if (contactsList != null) {
                    contactsList.setAdapter(adapter);
                }
            }
        }

        // The layout manager and fixed size are applied on every call, with or without an adapter,
        // and each call also attaches a new ItemTouchHelper with an InviteSwipeCallback for swipe
        // handling.
        if (contactsList != null) {
            contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        if (contactsList != null) {
            contactsList.setHasFixedSize(true);
        }
        // attach swipe handling to the contacts list
        new ItemTouchHelper(
                new InviteSwipeCallback(this)
        ).attachToRecyclerView(this.contactsList);
    }

    public final void showAlertDialog(String title, String message) {
        // Returns early once the fragment is detached, since the fragment manager used below is
        // reached through the activity.
        if (getActivity() == null) {
            return;
        }

        final DialogParams params = new DialogParams();
        params.message = message;
        params.title = title;
        params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

        MessageDialogFragment df = MessageDialogFragment.newInstance(params);
        // Not cancelable, so back or an outside tap does not dismiss it and the user must press
        // the single OK button.
        df.setCancelable(false);

        df.dialogListener = new SecurityDialogClickListener(df, 12);

        FragmentActivity activity = getActivity();
        if (null != activity) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (null != manager) {
                df.show(manager, "MAINTENANCE_CYCLE_POP_UP", true);
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        WaterLeakStatusViewModel device = caspianDevice;
        // Analytics are sent only when a device is present.
        if (device != null) {
            final AmplitudeEventBase portTrackEvent = ViewedEmailEvent.INSTANCE;

            // count the invitations per status
            try {
                // The puts are wrapped because JSONObject.put throws JSONException; after a
                // failure, tracking below still runs with whatever properties were already set.
                portTrackEvent.putDeviceInfo(device.getDeviceName(), device.card.getValue());
                final JSONObject jsonObject = portTrackEvent.userProperties;
                final String key = EmailInviteKey.EMAIL_CONTACT_ACCEPTED.toString();
                ArrayList eventList = device.deviceEvents;
                // A missing list counts as empty, so all three counts become 0.
                if (eventList == null) { eventList = new ArrayList(); }
                ArrayList filteredList = new ArrayList();
                for (Object item : eventList) {
                    // Example: invitees with statuses ACCEPTED, INVITED, INVITED give accepted 1,
                    // pending 2, rejected 0; an invitee with any other status is counted in none
                    // of the three.
                    if (((KtInvitedEmailUser) item).inviteStatus == InvitationStatus.ACCEPTED) {
                        filteredList.add(item);
                    }
                }
                jsonObject.put(key, filteredList.size());
                final JSONObject jsonObject1 = portTrackEvent.userProperties;
                final String key1 = EmailInviteKey.EMAIL_CONTACT_PENDING.toString();

                ArrayList pendingList = new ArrayList();
                for (Object item : eventList) {
                    if (((KtInvitedEmailUser) item).inviteStatus == InvitationStatus.INVITED) {
                        pendingList.add(item);
                    }
                }
                jsonObject1.put(key1, pendingList.size());
                final JSONObject jsonObject2 = portTrackEvent.userProperties;
                final String key2 = EmailInviteKey.EMAIL_CONTACT_REJECTED.toString();

                ArrayList rejectedList = new ArrayList();
                for (Object o : eventList) {
                    if (((KtInvitedEmailUser) o).inviteStatus == InvitationStatus.REJECTED) {
                        rejectedList.add(o);
                    }
                }
                jsonObject2.put(key2, rejectedList.size());

            } catch (final JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
            portTrackEvent.trackEventWithProperties(portTrackEvent.userProperties);
        }
        return ((Object) this) instanceof SplitConfirmationFragment;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        final View view = Hashing.inflate(inflater, "inflater", R.layout.fragment_email_contact, container, false, "inflater.inflate(R.layou\u2026ontact, container, false)");
        final BaseActivity activity = (BaseActivity) this.getActivity();
        activity.updateActionBar(
                this.getString(R.string.fragment_notification_contacts_email_title),
                null
        );

        // The header shows MigrationInfo.INSTANCE.lastName, the same value inviteEmailUser rejects
        // as an invitee.
        View viewById = view.findViewById(R.id.fragment_notification_contacts_email_main);
        ((LyricTextView) viewById).setText(MigrationInfo.INSTANCE.lastName);

        View findViewById = view.findViewById(R.id.fragment_notification_contacts_email_button);
        ((LyricButton) findViewById).setOnClickListener(new DispatchingClickListener(24, this));

        this.emailInput = (LyricErrorEditText) view.findViewById(R.id.fragment_notification_contacts_email_others);
        this.invalidEmailError = view.findViewById(R.id.fragment_invite_user_email_invalid_error);
        // emailInput receives the editor-action listener and text watcher that were created as
        // fields.
        if (this.emailInput != null) {
            this.emailInput.setOnEditorActionListener(this.editorActionListener);
        }

        if (this.emailInput != null) {
            this.emailInput.addTextChangedListener(this.textWatcher);
        }

        contactsList = (RecyclerView) view.findViewById(R.id.fragment_notification_contacts_email_list);
        // On the first view creation caspianDevice is still null here, because onViewCreated runs
        // after this method, so updateUI only sets up the layout manager and swipe helper.
        this.updateUI();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the view is torn down so it does not stay open after this
        // screen goes.
        Preconditions.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // The device and view model are set before fetchInvitedEmailUsers, which needs both to
        // send its request.
        caspianDevice = (WaterLeakStatusViewModel) CaspianModel.currentDevice;
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the same WldAssociationViewModel instance is shared with the
        // other fragments of that activity.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(WldAssociationViewModel.class);
        fetchInvitedEmailUsers();
    }
}
