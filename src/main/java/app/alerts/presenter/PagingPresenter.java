package app.alerts.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.graniteui.presentation.activity.alert.RenvoRioAlertsActivity;

import java.util.ArrayList;

import app.camera.settings4.ScrollPagingListener;
import app.geofence10.BaseLocationFragment;
import app.model.SmartCueAlert;
import app.obvovik.AlertAdapter;
import app.push.ActivityHistoryHandler;
import app.ui.progress.ProgressDialogs;
import services.SmartCueAlertsCallback;

/**
 * The SmartCue alerts list screen (RenvoRioAlertsActivity shows it). It loads the user's alerts
 * page by page (PAGE_SIZE at a time, ActivityHistoryHandler appends each page to alerts) and the
 * list's adapter (app.obvovik.AlertAdapter) shows the same list, so a row index reads the same
 * alert here. A null entry at the end is the row shown while the next page loads.
 */
public class PagingPresenter extends BaseLocationFragment implements SmartCueAlertsCallback {
    public static final int PAGE_SIZE = 30;

    public final ArrayList<SmartCueAlert> alerts = new ArrayList<>();
    /** The adapter built on this presenter; set by AlertAdapter's constructor. */
    public AlertAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;
    public View emptyView;
    /** True while a page request is running; the scroll listener loads no other page meanwhile. */
    public boolean isLoading;
    /** Set once a page comes back short: there is nothing more to load. */
    public boolean isLastPage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_renvorio_alerts, container, false);
        recyclerView = rootView.findViewById(R.id.renvorio_alerts_list);
        emptyView = rootView.findViewById(R.id.renvorio_alerts_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlertAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollPagingListener(this, layoutManager, 2));
        loadFirstPage();
        return rootView;
    }

    /**
     * Requests the newest alerts; the handler fills alerts and calls onPageLoaded.
     */
    public void loadFirstPage() {
        if (isLoading) {
            return;
        }
        Integer userId = RestClientConfig.getInstance().mUserID;
        if (userId == null) {
            onPageLoaded();
            return;
        }
        isLoading = true;
        isLastPage = false;
        alerts.clear();
        ProgressDialogs.show(getContext(), getString(R.string.loading), false);
        ActivityHistoryHandler handler = new ActivityHistoryHandler();
        handler.listView = this;
        new GraniteRestFacade().getSmartCueAlertList(userId.toString(), System.currentTimeMillis(), PAGE_SIZE, handler);
    }

    /**
     * A page (or a clear-all) has been applied to alerts: no load is running any more. Shows the
     * empty text when no alert is left, and the host's clear-all button while there are alerts to
     * clear.
     */
    @Override
    public void onPageLoaded() {
        isLoading = false;
        boolean empty = alerts.isEmpty();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (getActivity() instanceof RenvoRioAlertsActivity) {
            View clearAll = ((RenvoRioAlertsActivity) getActivity()).clearAllButton;
            if (clearAll != null) {
                clearAll.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
