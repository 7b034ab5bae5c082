/*
 * Shows the pending pro invitations for the selected location and can hand a result to
 * BrameVioActivity. Each resume registers for LyricError events, shows a loading dialog and
 * requests installation status filtered to PENDING through a ProClaimLogic whose callback is this
 * fragment; each pause dismisses the dialog and unregisters. Results arrive through the
 * ThermostatRequestListener methods: submitRequest fills the list or shows the empty view, and
 * submitHold starts BrameVioActivity for a non-empty result. GeofenceCardSelector.INSTANCE holds
 * the shared state: primaryStateHolder backs the list across view creations, and
 * secondaryStateHolder passes a result to the launched activity.
 */
package pro.invitation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.api.HomeApiFacade;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;

import events.EventBus;
import compat.ColorResources;
import app.compat.DrawableLoader;
import bramevio.ProClaimLogic;
import thermostat.request.GeofenceStateHolder;
import thermostat.request.RequestStatus;
import thermostat.request.ThermostatRequestListener;
import util.Hashing;
import logging.Logger2;

import java.util.ArrayList;

public final class ProPendingInvitationListFragment extends BaseLocationFragment implements ThermostatRequestListener {
    public MultiTypeAdapter adapter;
    public View emptyView;
    public RecyclerView recyclerView;
    public String subtitle;
    public boolean proClaimLaunched;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the fragment listens for LyricError only while
        // resumed and each resume adds one registration.
        EventBus.INSTANCE.register(LyricError.class, this);
        // The dialog stays up until onPostData, submitHold, submitRequest or onPause dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
        ProClaimLogic mProClaimLogic = new ProClaimLogic();
        // The callback is set before the request is handed to the facade, so results reach this
        // fragment's listener methods.
        mProClaimLogic.callback = this;
        // The fetch runs on every resume, so the list is reloaded when the user returns from
        // BrameVioActivity.
        new HomeApiFacade().getConsumerDeviceInstallationStatus(RequestStatus.PENDING.toString(), mProClaimLogic);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        final View view = Hashing.inflate(inflater, "inflater", R.layout.fragment_pro_invitation_list, container, false, "inflater.inflate(\n      \u2026ontainer, false\n        )");

        // With no selected location, subtitle keeps its previous value, which is null on a new
        // instance.
        if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
            subtitle = LocationManager2.INSTANCE.getSelectedLocation().name;
        }
        // The host is assumed to be a BaseActivity; getActivity returns null once the fragment is
        // detached, and the action bar is then left unchanged.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.pro_invitation_menu_title), subtitle);
        }

        recyclerView = view.findViewById(R.id.pro_invitation_list);
        emptyView = view.findViewById(R.id.no_invitation_view);
        LinearLayoutManager linearlayout = new LinearLayoutManager(getContext());
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearlayout);
        }
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        GeofenceCardSelector geofenceCardSelector = GeofenceCardSelector.INSTANCE;
        // Creating the holder on demand gives the adapter a non-null list; if an earlier
        // submitRequest stored invitations, a recreated view starts from them before the new fetch
        // returns.
        if (geofenceCardSelector.primaryStateHolder == null) {
            geofenceCardSelector.primaryStateHolder = new GeofenceStateHolder();
        }
        ArrayList mInvitationList = geofenceCardSelector.primaryStateHolder.parameters;
        // The adapter starts from the stored holder's list, and submitRequest later replaces its
        // dataSource.
        adapter = new MultiTypeAdapter(mInvitationList, new ProfileWrapper(this), 15);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        Object colorResources = ColorResources.LOCK;
        FragmentActivity thisActivity = requireActivity();
        // requireActivity throws IllegalStateException when no activity is attached, unlike the
        // null-checked getActivity above.
        Drawable divider = DrawableLoader.getDrawable(thisActivity, R.drawable.recyclerview_horizontal_divider);
        ListDividerDecoration itemdecoration = new ListDividerDecoration(divider);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemdecoration);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog cannot outlive the visible fragment, and LyricError events stop reaching it.
        ProgressDialogs.dismiss();
        EventBus.INSTANCE.unregister(LyricError.class, this);
    }

    @Override
    public void onPostData(Object data) {
        // Only ends the loading state; the data argument is not used.
        ProgressDialogs.dismiss();
    }

    @Override
    public void submitHold(GeofenceStateHolder holder) {
        ProgressDialogs.dismiss();

        if (holder != null) {
            if (holder.parameters.size() > 0) {
                // BrameVioActivity opens at most once per fragment instance, because nothing shown
                // resets proClaimLaunched.
                if (!proClaimLaunched) {
                    // The holder is published on the shared selector before the activity starts,
                    // so it is already in place when BrameVioActivity starts.
                    GeofenceCardSelector.INSTANCE.secondaryStateHolder = holder;
                    proClaimLaunched = true;
                    Intent intent = new Intent(getActivity(), BrameVioActivity.class);
                    // SINGLE_TOP reuses a BrameVioActivity already at the top of the task instead
                    // of stacking another, and NO_ANIMATION suppresses the transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void submitRequest(GeofenceStateHolder holder) {

        try {
            ProgressDialogs.dismiss();

            // A non-empty result shows the list, hides the empty view and stores the holder as
            // primary for the next onCreateView. It then points the adapter at the holder's
            // parameters and redraws everything with notifyDataSetChanged.
            if (holder != null && !holder.parameters.isEmpty()) {
                Logger2.info("onProInvitationAvailable : " + holder.parameters.size());
                View recView = recyclerView;
                if (recView != null) {
                    recView.setVisibility(View.VISIBLE);
                }
                View emptView = emptyView;
                if (emptView != null) {
                    emptView.setVisibility(View.GONE);
                }

                GeofenceCardSelector.INSTANCE.primaryStateHolder = holder;

                MultiTypeAdapter multiTypeAdapter = adapter;
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.dataSource = holder.parameters;
                    multiTypeAdapter.notifyDataSetChanged();
                }
                return;
            }

            // A null or empty result puts the empty view in place of the list and clears the
            // stored primary holder, so a later view creation starts from the cleared holder.
            Logger2.warn("ProPendingInvitationListFragment", "Pro Invitations not found");
            View recView = recyclerView;
            if (recView != null) {
                recView.setVisibility(View.GONE);
            }
            View emptView = emptyView;
            if (emptView != null) {
                emptView.setVisibility(View.VISIBLE);
            }

            GeofenceStateHolder primaryStateHolder = GeofenceCardSelector.INSTANCE.primaryStateHolder;
            if (primaryStateHolder != null) {
                primaryStateHolder.clear();
            }


        } catch (Exception e) {
            Logger2.error("ProPendingInvitationListFragment", "onProInvitationAvailable(): " + e.getMessage(), e);
        }
    }


}
