package com.honeywell.granite.framework.diy.presentation.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.integration.LocalyticsTracker;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.diy.model.OptionItem2;
import logging.Logger2;
import socket.SocketError;

import java.util.ArrayList;

/**
 * Wi-Fi selection step. Next stays disabled until a network is picked, and the list is hidden
 * behind the progress bar unless mIsOnNetworkFragment is set.
 */
public class WifiDiscoveryFragment extends DiyStepFragment implements WifiSelectionListener {
    public static final int DEFAULT_VALUE = 0;

    private static final String TAG = "l";
    public ArrayList<OptionItem2> mWifiList = new ArrayList<>();
    public WifiListAdapter mWifiSelectionAdapter;
    /**
     * Set by onItemSelected; nothing in this class clears it.
     */
    public boolean isWifiNWSelected = false;
    /**
     * Read only in initUI, so it must be set before onCreateView runs to have any effect.
     */
    public boolean mIsOnNetworkFragment = false;

    private LyricProgressBar mProgressBarLoading;

    private LyricTextView mProgressbarTxtView;

    public LyricTextView mAddNetworkTxtView;

    private RecyclerView mWifiRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
        Logger2.logStep("[DIYREG-CloudConnection]", "<<<<<<<<<<<<   Start of [DIYREG-CloudConnection] >>>>>>>>>>>>");
        Logger2.logStep("[DIYREG-CloudConnection]", "Screen -> Connect, Now let's connect your device to your home Wi-Fi network");

        View view = inflater.inflate(R.layout.wld_diy_wifi_discovery_layout, container, false);

        initUI(view);
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_select_wifi));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must contain fragment_diy_refresh, because findItem returns null otherwise.
        menu.findItem(R.id.fragment_diy_refresh).setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    public void showAddNetworkOption() {
        mAddNetworkTxtView.setVisibility(View.VISIBLE);

    }

    public void hideProgressbar() {
        Logger2.trace(TAG, "hideProgressbar");
        // Call only after initUI, since mWifiRecyclerView is used here without a null check.
        if (mProgressBarLoading != null) {
            mProgressBarLoading.setVisibility(View.GONE);
            mProgressbarTxtView.setVisibility(View.GONE);
        }
        enableHeaders(true);
        // Header text comes from wifiPageTextResources, so subclasses change the heading by
        // overriding it.
        setHeaderProperties(new HeaderProperties(getString(wifiPageTextResources().headerText), "", false));
        mWifiRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showProgressbar() {
        Logger2.trace(TAG, "showProgressbar");

        // The progress views are skipped when detached, but headers and the list are still
        // updated.
        if ((getActivity() != null) && isAdded()) {
            if (mProgressBarLoading != null) {
                mProgressBarLoading.setVisibility(View.VISIBLE);
                mProgressbarTxtView.setVisibility(View.VISIBLE);
                mProgressbarTxtView.setText(getString(R.string.diy_wifi_loading_text));
            }
        }
        enableHeaders(false);

        mWifiRecyclerView.setVisibility(View.GONE);
        hideAddNetworkOption();
    }

    public void initUI(View view) {
        mProgressbarTxtView = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);

        mProgressBarLoading = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        mAddNetworkTxtView = view.findViewById(R.id.add_wifi_network);

        enableHeaders(false);

        // Initial text only; showProgressbar replaces it with diy_wifi_loading_text.
        mProgressbarTxtView.setText(getString(R.string.loading));
        mWifiRecyclerView = view.findViewById(R.id.diy_wld_list);
        mWifiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (adapterDividerVisibility()) {
            mWifiRecyclerView.setHasFixedSize(true);
            final int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
            final Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider);
            final ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(dividerDrawable, dividerHeight);
            mWifiRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        Logger2.debug("is On Network Fragment : " + mIsOnNetworkFragment);

        // Coming from elsewhere, the screen starts in the loading state, with the list and
        // add-network option hidden until hideProgressbar.
        if (!mIsOnNetworkFragment) {

            enableHeaders(false);

            mWifiRecyclerView.setVisibility(View.GONE);
            mProgressBarLoading.setVisibility(View.VISIBLE);
            mProgressbarTxtView.setVisibility(View.VISIBLE);
            hideAddNetworkOption();
        }

        // radioButtonVisibility and adapterDividerVisibility are hooks subclasses override to
        // change the list's look.
        mWifiSelectionAdapter = new WifiListAdapter(mWifiList, this, radioButtonVisibility());
        mWifiRecyclerView.setAdapter(mWifiSelectionAdapter);

        updateActivityUI();

    }

    public boolean adapterDividerVisibility() {
        return false;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        Logger2.logStep("[DIYREG-CloudConnection]", "Action, Back");
        // Previous and Back both cancel the flow and report the event as handled.
        onCancelButtonClicked();
        return true;
    }

    @Override
    public boolean onBackPressed() {
        Logger2.logStep("[DIYREG-CloudConnection]", "Action, Back");
        onCancelButtonClicked();
        return true;
    }

    @Override
    public boolean getNextButtonEnabled() {
        return isWifiNWSelected;
    }

    @Override
    public void onItemSelected(OptionItem2 selectedWifiNetwork) {
        isWifiNWSelected = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        final DiySetupState sharedDiyState = DiySetupState.mSharedInstance;
        Logger2.info("isAddNewNetwork : " + sharedDiyState.isAddNewNetwork);
        // The flag is consumed once. It is cleared before navigating so a later resume does not
        // repeat this, and the exception is thrown after navigateToNext has already been
        // requested. Only subclasses that override onResume catch it (to skip their own resume
        // work); without such an override nothing would, so it is not thrown then.
        if (sharedDiyState.isAddNewNetwork) {
            // To reset boolean for add network option.
            sharedDiyState.isAddNewNetwork = false;
            final ErrorType errorType = ErrorType.AutoNetworkSelect;
            Logger2.logInfoUI("[DIYREG-CloudConnection]", "Action, Auto Next, have to proceed with Connect to network, code: " + errorType);
            navigateToNext();
            if (overridesOnResume()) {
                throw new ErrorException("Have to proceed with Connect to network", errorType);
            }
        }
    }

    private boolean overridesOnResume() {
        try {
            return getClass().getMethod("onResume").getDeclaringClass() != WifiDiscoveryFragment.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public int radioButtonVisibility() {
        return View.VISIBLE;
    }

    public HeaderTextResources wifiPageTextResources() {
        HeaderTextResources diyWifiPageTextResources = new HeaderTextResources(this);
        diyWifiPageTextResources.headerText = R.string.fragment_connect_wifi_search_header_text;
        // No subtitle resource for this page.
        diyWifiPageTextResources.headerSubtitle = 0;
        return diyWifiPageTextResources;
    }

    public void hideAddNetworkOption() {
        Logger2.debug(" Hiding Add Network option");
        mAddNetworkTxtView.setVisibility(View.GONE);
    }

    /**
     * The connection to the device failed while the list was shown. The list stays; each
     * device's step picks the screen that follows.
     */
    public void onSocketError(SocketError error) {
        Logger2.error("DorviTixFragment", "Socket error: " + error.name());
    }
}
