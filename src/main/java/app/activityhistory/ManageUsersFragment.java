/*
 * Lists the users invited to the active location and starts the invite and remove flows.
 * onCreateView shows a progress dialog and starts DeviceHelper.inviteUsers with this fragment as
 * its callback. onData fills the RecyclerView, toggles the empty view and adds each entry's count
 * to the selected location's ids, while onDataError forwards the error to onPostData. The remove
 * confirmation in DialogClickHandler reads invitedUsers, selectedPosition and dialogListener from
 * this fragment and stores its request in removeRequest. onDestroyView resets both pending
 * requests.
 */
package app.activityhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.lyric.LyricHelper;
import app.geofence10.BaseLocationFragment;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.preferences2.StoredPreferences;
import app.airfilter.ModeCallback;
import support.Preconditions;
import app.obvovik.Marker;
import logging.Logger2;
import app.model.LocationManager2;
import app.lyric.util.AppHelper;
import app.integration.LocalyticsTracker;
import app.ui.widget.ClickHandler;
import app.callbacks4.ErrorDataCallback;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import app.crash.report.DeviceHelper;
import analytics.events.UsersKey;
import analytics.events.ManageUserEvent;

import app.ui.widget.DividerItemDecoration;

/**
 * Fragment to show manage users screen
 */
public class ManageUsersFragment extends BaseLocationFragment implements Marker, ErrorDataCallback {

    /**
     * Request handler
     */
    public AppHelper loadRequest;
    /**
     * Set by DialogClickHandler when a removal starts; null until then.
     */
    public AppHelper removeRequest;

    /**
     * UI components
     */
    public RecyclerView userList;
    /**
     * Shown only when the loaded list is empty.
     */
    public LyricTextView emptyView;

    /**
     * Data from server
     */
    public CircularList invitedUsers;

    /**
     * View adapter
     */
    public MultiTypeAdapter userAdapter;

    /**
     * Counter reported to analytics on destroy
     */
    public static int requestId;
    /**
     * Position of item selected in the list
     */
    public int selectedPosition;

    // Callback for the remove user request
    public final ModeCallback dialogListener = new ModeCallback(this, 0);

    /**
     * Attached to the invite user button in onCreateView.
     */
    public final ClickHandler inviteClickListener = new ClickHandler(11, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the start time of ManageUserEvent for this screen.
        ManageUserEvent.getInstance().markTimestamp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity())
                .updateActionBar(getString(R.string.settings_users), LocationManager2.INSTANCE.getSelectedLocation().name);

        final View fragmentView = inflater.inflate(R.layout.fragment_manage_users, container, false);
        userList = fragmentView.findViewById(R.id.fragment_settings_list);
        final LyricButton addUsers = fragmentView.findViewById(R.id.view_invite_user);
        addUsers.setOnClickListener(inviteClickListener);
        emptyView = fragmentView.findViewById(R.id.list_empty_view);

        final String text = getString(R.string.str_loading);
        // Stays visible until onData or onDataError hides it.
        ProgressDialogs.show(getContext(), text, true);
        // Integer.parseInt throws if the active card's locationId is not numeric. The request
        // handle is kept so onDestroyView can reset it.
        final int locationId = Integer
                .parseInt(GeofenceCardSelector.INSTANCE.getActiveCard().locationId);
        loadRequest = DeviceHelper.inviteUsers(locationId, this);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // requestId is static, so the reported value is shared by every instance. It is reset to
        // zero under the class lock after each report.
        ManageUserEvent.getInstance().recordUsersRemoved(requestId);
        synchronized (ManageUsersFragment.class) {
            requestId = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Either request may still be null if it was never started.
        if (loadRequest != null) {
            loadRequest.reset();
        }
        if (removeRequest != null) {
            removeRequest.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LocalyticsTracker.INSTANCE.trackEvent("Add Users");

        Preconditions.setTitle(getActivity(), getString(R.string.settings_item_manage_users));
    }

    @Override
    public void onDataError(LyricError lyricError) {
        Logger2.error("Invite user fetch failed");

        ProgressDialogs.dismiss();
        // Only logging and dismissing happen here; the error itself is handled by onPostData.
        onPostData(lyricError);
    }

    @Override
    public void onData(CircularList circularList) {
        Logger2.info("Received invite user list");

        final ManageUserEvent event = ManageUserEvent.getInstance();
        // Records the number of users received before the list is shown.
        event.tags.put(UsersKey.NO_OF_USERS, String.valueOf(circularList.size()));
        // Kept so DialogClickHandler can look up the entry at selectedPosition when a removal is
        // confirmed.
        invitedUsers = circularList;
        userAdapter = new MultiTypeAdapter(circularList, 9, this);
        userList.setAdapter(userAdapter);

        // An empty result shows emptyView; any entries hide it.
        if (invitedUsers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        userList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes do not alter its own size.
        userList.setHasFixedSize(true);

        // Add divider to the list
        final int height = getResources().getDimensionPixelSize(R.dimen.divider_height);
        userList.addItemDecoration(new DividerItemDecoration(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                R.drawable.recyclerview_horizontal_divider), height));

        // Requires a selected location. LocationDetailFragment later reports getSelectedIdCount
        // from these ids on delete.
        for (StoredPreferences storedPreferences : (Iterable<StoredPreferences>) invitedUsers) {
            LocationManager2.INSTANCE.getSelectedLocation().addSelectedId(storedPreferences.count);
        }
        // The progress dialog from onCreateView is dismissed only after the list is set up.
        ProgressDialogs.dismiss();
    }


    public void showRemoveFailedDialog(final String title, final String desc) {

        final DialogParams options = new DialogParams();
        options.title = title;
        options.message = desc;

        final DialogButton button = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        options.buttons = button;
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(options);
        dialog.setCancelable(false);
        // Type 1 makes the OK button just dismiss the dialog.
        dialog.dialogListener = new DialogClickHandler(this, dialog, 1);
        dialog.show(getActivity().getSupportFragmentManager(), "SHOW_REMOVE_USER_FAILED_DIALOG", true);
    }
}
