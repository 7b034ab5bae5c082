package app.solralia;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import compat.ColorResources;
import app.resources.ResourceHolder;

import app.ui.progress.ProgressDialogs;
import app.geofence10.BaseLocationFragment;
import app.camera.overlay.MessageDialogFragment;
import app.adapter2.MultiTypeAdapter;
import app.lyric.util.AppHelper;
import app.cybelio.ConnectedServicesResponseHandler;
import app.obvovik.SwipeDeleteCallback;
import app.obvovik.SwipeListener;
import connected.services.ConnectedServices;
import connected.services.ConnectedServicesView;

import app.features.FeatureFlags;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the connected-service partners. The request runs only while partnersData is null;
 * otherwise the data already held is drawn again with no network call.
 */
public final class ConnectedServicesPartnersFragment extends BaseLocationFragment implements ConnectedServicesView, SwipeListener {

    public final ArrayList partners;
    public MultiTypeAdapter partnersAdapter;
    public MessageDialogFragment logic;
    public RecyclerView partnersList;
    public ConnectedServices partnersData;
    public LyricTextView emptyMessageView;
    public ItemTouchHelper itemTouchHelper;
    public int selectedIndex;
    public static final int INITIAL_STATE = 0;

    public ConnectedServicesPartnersFragment() {
        this.partners = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connected_services, container, false);

        BaseActivity baseActivity = (BaseActivity)this.getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(this.getString(R.string.connected_services_menu_item_title), null);
        }

        partnersList = view.findViewById(R.id.connected_partners_list);
        emptyMessageView = view.findViewById(R.id.tvEmptyMessage);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        if (partnersList != null) {
            partnersList.setLayoutManager(mLayoutManager);
        }
        if (partnersList != null) {
            partnersList.setHasFixedSize(true);
        }

        Object holder = ResourceHolder.typedValueCache;
        Drawable d = ColorResources.getDrawable(requireActivity(), R.drawable.recyclerview_horizontal_divider);
        ListDividerDecoration decor = new ListDividerDecoration(d);
        if (partnersList != null) {
            partnersList.addItemDecoration(decor);
        }

        // With no data yet, any open progress dialog is closed before a new one is shown, so only
        // one stays on screen while the partner request runs.
        if (partnersData == null) {
            ProgressDialogs.dismiss();
            String message = getString(R.string.loading_message_conn_services);
            ProgressDialogs.show(getContext(), message, true);
            ConnectedServicesResponseHandler handler = new ConnectedServicesResponseHandler();
            Logger2.log("KTSolraLiaLogic", "getSolraLiaPartners()");
            // The handler is pointed at this view before the request is issued, so the response
            // has somewhere to go.
            handler.view = this;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            restFacade.getConnServicesPartners(handler);
        } else {
            this.updateUI();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger2.log("KTConnectedServicePartnersFragment", "SolraLia::onDestroy:: RecyclerView::stop scroll");

        if (partnersList != null) {
            // Scrolling is stopped while the RecyclerView reference is still held, before it is
            // released below.
            partnersList.stopScroll();
        }

        if (partnersList != null) {
            partnersList.stopNestedScroll();
        }

        // Clearing these lets a later updateUI call, which null-checks each view, skip the
        // destroyed list.
        partnersAdapter = null;
        partnersList = null;
    }

    /**
     * Null data or a null partner list changes nothing. An empty list shows the empty message and
     * hides the list. A non-empty list gets a new adapter and a new swipe helper on every call.
     */
    public void updateUI() {
        List list;
        if (partnersData != null) {
            list = partnersData.partners;
            if (list != null) {
                if (!list.isEmpty()) {
                    if (emptyMessageView != null) {
                        emptyMessageView.setVisibility(View.GONE);
                    }

                    if (partnersList != null) {
                        partnersList.setVisibility(View.VISIBLE);
                    }

                    Integer partnerCount;
                    if (partnersData != null && partnersData.partners != null) {
                        partnerCount = partnersData.partners.size();
                    } else {
                        partnerCount = null;
                    }
                    Log.d("KTConnectedServicePartnersFragment", "updateUI: CONNECTED SERVICE SIZE OF PARTNERS LIST " + partnerCount);
                    list = AppHelper.asMutableList(list);
                    partnersAdapter = new MultiTypeAdapter(list, new PartnerClickListener(this));
                    if (partnersList != null) {
                        partnersList.setAdapter(partnersAdapter);
                    }

                    // The helper is always built, but swipes only reach onSwipe-style callbacks
                    // when the feature flag attaches it to the list.
                    SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(requireActivity(), this);
                    itemTouchHelper = new ItemTouchHelper(swipeCallback);
                    if (FeatureFlags.isSwipeDeleteEnabled()) {
                        itemTouchHelper.attachToRecyclerView(partnersList);
                    }
                } else {
                    if (emptyMessageView != null) {
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }

                    if (partnersList != null) {
                        partnersList.setVisibility(View.GONE);
                    }

                }
            }
        }
    }
}
