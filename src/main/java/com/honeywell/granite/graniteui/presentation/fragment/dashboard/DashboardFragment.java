/*
 * Runs the main dashboard screen: a weather pager with page dots on top and a bottom sheet list of
 * device cards for the active location below it. onCreateView builds the views, loads the cards
 * through loadDashboardDevices and starts several requests: rebate status, app status, dashboard
 * reorder and device PKI info. Their results and other event-bus posts reach onPostData or the
 * listener callbacks, and these rebuild, re-sort or rebrand the card list. The single
 * dashboardViews list is shared by the adapter, the drag helper and the reorder logic, so it is
 * cleared and refilled in place instead of replaced. On resume the fragment walks a permission
 * chain (notifications, then location, then hibernation) and starts at most one compliance prompt
 * per resume. Analytics events are filled as the screen is built and tagged when it is destroyed.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter2.ActionClickListener;
import app.adapter2.MultiTypeAdapter;

import app.analytics.events.BrandingTypeAttr;
import app.analytics.events.DashboardDismissedTileEvent;
import app.analytics.events.DashboardViewKey;
import app.analytics.events.ViewTargetAttr;
import app.analytics.events.ViewedDashboardEvent;
import app.analytics.events.ViewedProBrandEvent;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import app.analytics5.AnalyticsEventName;
import app.api.HomeApiFacade;
import app.context.AppContext;
import appstatus.AppStatusChecker;
import app.geofence10.BaseLocationFragment;
import app.location2.MultiCallbackHandler;
import cards.CardHandler;
import app.camera.overlay.CoachMarkFragment;
import common.CommonHelper;
import dashboard.DeviceComparator;
import compliance.LocationComplianceEvent;
import compliance.ScheduleOptionsProvider;
import app.card.SortableCard;
import app.dispatch.DispatchTask;
import app.inputmode.switchmap.DashboardItemTouchHelper;
import drag.DragListener;
import events.EventBus;
import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.GeofenceStatus;
import app.analytics6.TaggedEvent;
import app.geofence11.GeofenceRegistry;
import app.geo.GeoUtils;
import layout.DelayedLayoutListener;

import analytics.events.DashboardEvent;
import analytics.events.DashboardSlide;
import analytics.events.DashboardSwipedEvent;
import analytics.events.DashboardViewedEvent;
import analytics.events.DashboardViewedKey;
import analytics.events.DeviceTypeKey;
import analytics.events.EventValue;
import analytics.events.DeviceModel;
import analytics.events.OfflineMessageEvent;
import analytics.events.SwipeKey;

import logging.Logger2;
import app.deviceflow.LogUtils;

import app.model.CoachMarkType;
import app.model.DeviceType2;
import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.MigrationInfo;
import model.PostDrFtueModel;

import renmevex.DismissListener;
import ordering.ReorderComparator;
import dial.PermissionUtils;
import app.security.pki.DevicePkiListener;
import app.security.pki.DevicePkiSnapshot;
import app.diy.pki.PkiInfoLogic;
import pro.consent.FileInfo;
import pro.consent.ProRecord;
import app.ui.progress.ProgressDialogs;
import app.state5.StateHolder;
import app.location.DashboardReorderLogic;
import app.location.DashboardView;
import reorder.PermissionCallback;
import app.provisioning.CommandRequest;
import app.bottomsheet.BottomSheetHolder;
import sortitem.SortItem;
import app.dashboard.reorder.DashboardReorderSortingLogic;
import app.state.PersistedState;
import app.marketplace.RebatesStatusResults;
import com.honeywell.granite.restclient.marketplace.response.RebatesStatusResponse;
import app.util.StringHelper;
import app.integration.IntegrationHelper;
import app.integration.LocalyticsTracker;
import app.lyric.util.AppHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.domain.tenant.PostTenantResponseRecieved;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.model.PostGeofenceDataReceived;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.profeatures.ProSubBrandingFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.AccountMigrationActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;
import com.solnetro.granite.graniteui.diy.DIYAddDeviceView;
import com.solnetro.granite.graniteui.diy.RebateAwarenessView;
import com.solnetro.granite.graniteui.presentation.views.WeatherViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import prefs.PreferenceManager2;

/**
 * Fragment that owns the dashboard. It is passed as the callback to the reorder logic, rebate
 * request, PKI lookup and PermissionComplianceActivity (through sharedNavigator), so those results
 * come back into the methods of this class.
 */
public class DashboardFragment extends BaseLocationFragment
        implements PersistedState, ScheduleOptionsProvider, PermissionCallback, DragListener, DevicePkiListener, DashboardView {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Holds either the tenant branding image or the partner logo. Its visibility decides whether
     * updatePeekHeight subtracts the dp_48 height from the bottom sheet peek.
     */
    public LinearLayout partnerImageLayout;
    public ImageView partnerImage;
    /**
     * Rebuilt by each updatePageDots call, with one TextView per pager page.
     */
    public TextView[] dots;
    /**
     * Peek height before the partner layout height is taken off. The value actually given to the
     * bottom sheet can be smaller by dp_48.
     */
    public int peekHeight;
    /**
     * Read in onDestroyView: 0 is reported as the weather slide and any other value as the
     * geofence slide.
     */
    public int currentPage;
    /**
     * Colour arrays indexed by the selected page, loaded in onCreateView before the first
     * updatePageDots call. Any page index passed there must be below each array's length.
     */
    public int[] activeDotColors;
    public int[] inactiveDotColors;
    /**
     * Created in onCreateView before loadDashboardDevices runs, because that method calls setViews
     * and applyOrder on it.
     */
    public DashboardReorderSortingLogic reorderSortingLogic;
    /**
     * Once set, the matching compliance prompt is not started again by this fragment instance.
     */
    public boolean locationComplianceShown;
    /**
     * Makes checkAppHibernation run its body, and advance the stored counter, at most once per
     * fragment instance.
     */
    public boolean hibernationChecked;
    public boolean notificationComplianceShown;
    /**
     * The partner dialog last shown. displayPartnerProfile checks it so a second dialog is not
     * stacked while one is showing, and onDestroyView drops it.
     */
    public ProSubBrandingFragment partnerDialog;
    /**
     * While this is non-null, showCoachMark2 creates no new coach-mark dialog.
     */
    public CoachMarkFragment coachMarkDialog;
    public WeatherViewPager weatherViewPager;
    public DashboardPagerAdapter pagerAdapter;
    /**
     * Bottom sheet behaviour taken from recyclerView in onCreateView. collapseBottomSheet and
     * updatePeekHeight drive it.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout dotsLayout;
    public RecyclerView recyclerView;
    public CoordinatorLayout rootLayout;
    /**
     * Built on the first loadDashboardDevices call that finds the RecyclerView without an adapter
     * and layout manager. Later calls reattach this same adapter.
     */
    public MultiTypeAdapter deviceAdapter;
    /**
     * Starts true and is cleared by the first full tagViewedDashboard run. Nothing shown here sets
     * it back, so the viewed-dashboard event is tagged once per fragment instance.
     */
    public boolean tagViewedDashboardPending = true;
    /**
     * Makes the in-app trigger for the dashboard screen fire at most once per fragment instance.
     */
    public boolean dashboardViewedTriggered = false;
    /**
     * Number of weather pager pages. A value of 1 leaves the dots layout empty, and a value above
     * 1 changes which swipe slides onDestroyView reports.
     */
    public int pageCount = 1;
    /**
     * Swipe counters written into the viewed-dashboard event in onDestroyView.
     */
    public int forwardSwipeCount = 0;
    public int backwardSwipeCount = 0;
    /**
     * Status bar height in pixels, read in onCreateView. It stays 0 for any updatePeekHeight call
     * made before that read.
     */
    public int statusBarHeight = 0;
    /**
     * Distinct device type names and device classes, in order of first appearance.
     * tagViewedDashboard clears and refills both on each call.
     */
    public final ArrayList<String> deviceTypes = new ArrayList<>();
    public final ArrayList<String> deviceClasses = new ArrayList<>();
    public final HashMap extras = new HashMap<>();
    /**
     * Partner profile currently shown. When a later updatePartnerProfile finds no profile, this
     * being non-null is what triggers the dismissed-tile event.
     */
    public FileInfo selectedPartnerProfile = null;
    /**
     * Set to true each time code here switches partnerImageLayout between visible and gone. It
     * starts true.
     */
    public boolean partnerLayoutChanged = true;
    /**
     * coachMarkVisible and proSubBrandingVisible block each other: displayPartnerProfile does
     * nothing while a coach mark is visible, and showCoachMark2 does nothing while the partner
     * dialog is visible.
     */
    public boolean coachMarkVisible = false;
    public boolean proSubBrandingVisible = false;
    /**
     * Registered on the weather pager in onCreateView.
     */
    public final DashboardPageChangeListener pageChangeListener = new DashboardPageChangeListener(this);
    /**
     * Keeps the pro-brand viewed event to one tag per fragment instance.
     */
    public boolean partnerProfileTagged = false;
    /**
     * True from onCreateView and onResume until onPause. displayPartnerProfile acts only while it
     * is true.
     */
    public boolean resumed = false;
    /**
     * The one list shown by the device adapter, handed to the drag helper and the reorder logic.
     * It is final and refilled in place, so every holder keeps seeing the current cards.
     */
    public final ArrayList<DashboardDeviceView> dashboardViews = new ArrayList<>();
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MultiCallbackHandler(5));
    /**
     * Item click listener given to the device adapter.
     */
    public final DashboardCallback dashboardListener = new DashboardCallback(this);
    /**
     * Launched from onResume to force account migration while MigrationInfo holds a migration URL.
     */
    public final ActivityResultLauncher<Intent> migrationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MultiCallbackHandler(6));

    /**
     * Shows the partner sub-branding dialog for the given profile, but only when no coach mark is
     * visible and the fragment is resumed. The per-location switch is stored in preferences as a
     * JSON object mapping location id to Boolean. A location id missing from that map counts as
     * enabled, so a fresh install with an empty string shows the dialog.
     */
    public static void displayPartnerProfile(DashboardFragment fragment, FileInfo partnerInfo) {
        if (fragment.coachMarkVisible) {
            Logger2.debug("displayPartnerProfile(); isCoachMarkVisible: " + fragment.coachMarkVisible);
        } else if (fragment.resumed) {
            String json = SharedPrefManager.getInstance().getString("SharedPrefManager.partnerProfile", "");
            Map map;
            if (TextUtils.isEmpty(json)) {
                map = new HashMap<>();
            } else {
                Type type = new TypeToken<Map<String, Boolean>>() {
                }.getType();
                // Gson parses into Map<String, Boolean>. The value is cast to Boolean below, so a
                // stored entry that is not a boolean would fail that cast.
                map = (Map) new Gson().fromJson(json, type);
            }
            LocationManager2 locationManager = LocationManager2.INSTANCE;
            // Shown unless it was switched off for the selected location
            if (map.containsKey(locationManager.getSelectedLocation().locationId)
                    ? ((Boolean) map.get(locationManager.getSelectedLocation().locationId)).booleanValue() : true) {
                // Returns without showing anything when the previous partner dialog is still on
                // screen, so repeated posts do not open duplicates.
                DialogFragment shownDialog = fragment.partnerDialog;
                if (shownDialog != null) {
                    Dialog dialog = shownDialog.getDialog();
                    if (dialog != null && dialog.isShowing()) {
                        Logger2.debug("partnerDialog isShowing true");
                        return;
                    }
                }
                // The dialog is built from the profile's key, version, author and status. It gets
                // its own DashboardCallback so dismiss events come back to this fragment.
                ProSubBrandingFragment subBranding = ProSubBrandingFragment.newInstance(partnerInfo.key,
                        partnerInfo.version, partnerInfo.author, partnerInfo.status);
                fragment.partnerDialog = subBranding;
                subBranding.partnerDialog = new DashboardCallback(fragment);
                // Set before show so that showCoachMark2 already refuses to open a coach mark
                // while this dialog is appearing.
                fragment.proSubBrandingVisible = true;
                subBranding.show(fragment.getActivity().getSupportFragmentManager(), "subBranding");
            }
        }
    }

    /**
     * Rebuilds the dots row for pageCount pages and marks the page at index selected. For example,
     * pageCount 2 with selected 1 adds two dots, both in inactiveDotColors[1], and then paints the
     * second one with activeDotColors[1]. With pageCount 1 the row is only cleared.
     */
    public final void updatePageDots(int selected) {
        dots = new TextView[pageCount];
        dotsLayout.removeAllViews();
        if (pageCount == 1) {
            return;
        }
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(AppContext.INSTANCE.getContext());
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY. Each dot is a single character rendered at
            // 35sp.
            dots[i].setText(Html.fromHtml("&#8226;", 0));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveDotColors[selected]);
            dotsLayout.addView(dots[i]);
        }
        // Only reached with pageCount other than 1. The check avoids indexing an empty array when
        // pageCount is 0.
        if (dots.length > 0) {
            dots[selected].setTextColor(activeDotColors[selected]);
        }
    }

    /**
     * Chooses which partner profile of the selected location to brand the dashboard with, then
     * shows or hides partnerImageLayout and recomputes the peek height. It runs after
     * loadTenantBranding in loadDashboardDevices and again on each ProRecord post. A hit here
     * overrides the tenant image's visibility decision.
     */
    public final void updatePartnerProfile() {
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        if (locationManager.getSelectedLocation() == null) {
            Logger2.warn("DashboardFragment", "location id null");
            partnerImageLayout.setVisibility(View.GONE);
            return;
        }

        // The add-device view is appended after all device cards, so finding it at index 0 means
        // no device card comes before it. Partner branding is hidden in that case.
        if (dashboardViews.get(0) instanceof DIYAddDeviceView) {
            partnerImageLayout.setVisibility(View.GONE);
            return;
        }
        Logger2.info("DashboardFragment", "System location id: "
                + locationManager.getSelectedLocation().locationId);
        Logger2.info("DashboardFragment", "Platform location id: "
                + GeofenceCardSelector.getActiveCard().locationId);

        FileInfo partnerInfo = null;
        // Takes the first profile whose status note is ACTIVE (any case), that is enabled and
        // whose file version is non-empty. Later matches are ignored.
        for (ProRecord pr : (Iterable<ProRecord>) locationManager.getSelectedLocation().getPartnerProfiles()) {
            Logger2.info("DashboardFragment", "SystemModel; Partner Profile logo: " + pr.file.version);

            Logger2.info("DashboardFragment", "SystemModel; Partner Profile display logo: " + pr.enabled);
            String status = pr.note;
            Logger2.info("DashboardFragment", "SystemModel; Partner Profile status: " + status);
            if (status.equalsIgnoreCase("ACTIVE") && pr.enabled && !pr.file.version.isEmpty()) {
                partnerInfo = pr.file;
                LogUtils.appendAndLog(new StringBuilder("SystemModel, Selected Partner Profile: "),
                        partnerInfo.version, "DashboardFragment");
                break;
            }
        }
        // partnerInfo can be non-null only after the loop matched, and that match already required
        // a non-empty version. So this branch is exactly the matched case.
        if (partnerInfo != null && !TextUtils.isEmpty(partnerInfo.version)) {
            selectedPartnerProfile = partnerInfo;

            Logger2.info("DashboardFragment", "Displaying Partner info..");
            if (partnerImageLayout.getVisibility() != View.VISIBLE) {
                // Records a switch from hidden to visible before the layout is made visible.
                partnerLayoutChanged = true;
            }
            partnerImageLayout.setVisibility(View.VISIBLE);

            int height = (int) getResources().getDimension(R.dimen.dp_48);
            // Asks for a logo scaled to the layout height in pixels. For example, if dp_48
            // resolves to 144.0 px the URL becomes the profile version followed by ?tr=h-144.
            // getDimension returns a float that the cast truncates.
            final String url = partnerInfo.version + "?tr=h-" + height;

            Logger2.info("DashboardFragment",
                    LogUtils.newBuilderThree("url :", url, "\nresources : ").append(getResources().getDisplayMetrics())
                            .toString());
            // Posted to the layout's queue so the work runs on the UI thread after the current
            // layout pass, with the URL and profile captured now.
            partnerImageLayout.post(new androidx.emoji2.text.n_2(this, url, partnerInfo, 8));

            // A second task for the same profile runs one second later on the main looper,
            // independent of the posted one.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(this, 19, partnerInfo), 1000L);

            // Tags the pro-brand viewed event once per fragment instance, with the partner account
            // id, the dashboard screen type and the company name taken from the profile key.
            if (!partnerProfileTagged) {
                partnerProfileTagged = true;
                StringBuilder builder = new StringBuilder("tagAmplitudeViewedProBrandEvent tagged: ");
                String companyName = partnerInfo.key;
                LogUtils.appendAndLogDebug(builder, companyName);
                ViewedProBrandEvent viewedProBrandEvent = ViewedProBrandEvent.INSTANCE;
                viewedProBrandEvent.setPartnerAccountId(partnerInfo.accountId);
                viewedProBrandEvent.setScreenTypeAndCompany(ViewTargetAttr.DASHBOARD.toString(), companyName);
                viewedProBrandEvent.trackEventWithGroup(viewedProBrandEvent.userProperties,
                        ViewedProBrandEvent.proBrandViewExtras);
            }
            // Replaces any earlier click listener, including the tenant one set by
            // loadTenantBranding, with one tied to this profile.
            partnerImageLayout.setOnClickListener(new ActionClickListener(this, 19, partnerInfo));
        } else {
            if (partnerInfo != null) {
                LogUtils.appendAndLog(new StringBuilder("Partner logo:"), partnerInfo.version, "DashboardFragment");
            } else {
                Logger2.info("DashboardFragment", "Partner info is null");
            }
            // The dismissed-tile event fires only when a profile was shown before and no profile
            // matched now. That is a move from branded to unbranded, and selectedPartnerProfile is
            // cleared so it fires once.
            if (selectedPartnerProfile != null && partnerInfo == null) {
                selectedPartnerProfile = null;
                DashboardDismissedTileEvent dashboardDismissedTileEvent = DashboardDismissedTileEvent.INSTANCE;
                dashboardDismissedTileEvent.setTileType(BrandingTypeAttr.SUB_BRANDING);
                dashboardDismissedTileEvent.trackEventWithProperties(dashboardDismissedTileEvent.userProperties);
            }
            // Records a switch from visible to hidden before hiding.
            if (partnerImageLayout.getVisibility() == View.VISIBLE) {
                partnerLayoutChanged = true;
            }
            partnerImageLayout.setVisibility(View.GONE);
        }
        // Reached on both branches so the bottom sheet peek follows the new layout visibility. The
        // two early returns above skip it.
        updatePeekHeight();
    }

    /**
     * Asks the server for a saved dashboard order for the active location when it has more than
     * one device and the per-location 24-hour window allows it. The window timestamps live in a
     * preference map keyed by location id, which onDashboardReorderResponse writes.
     */
    public final void checkDashboardReorder() {
        LocationModel currentLocation = GeofenceCardSelector.getActiveCard();
        boolean reorderDue = false;
        if (currentLocation != null && GeofenceCardSelector.getActiveCard().devices.getItems().size() > 1) {
            String locationId = GeofenceCardSelector.getActiveCard().locationId;
            Map map = SharedPrefManager.getInstance().getMap("SharedPrefManager.dashboardreorder.24hour");
            boolean callApi;
            // The reorder API is called at most once every 24 hours per location
            try {
                // The decision cases: with no map or an empty map the API is called; a null
                // location id does not call it; a location with no saved time calls it; a saved
                // time of 0 calls it; any other time calls it only when
                // Logger2.isIntervalElapsed(24, ...) returns true.
                if (map != null && !map.isEmpty()) {
                    if (locationId == null) {
                        callApi = false;
                    } else if (map.isEmpty()) {
                        callApi = false;
                    } else {
                        String savedTime = (String) map.get(locationId);
                        if (savedTime != null) {
                            // A saved value that is not a number makes parseLong throw. The catch
                            // below logs it and skips the call.
                            long lastCall = Long.parseLong(savedTime);
                            callApi = lastCall == 0L || Logger2.isIntervalElapsed(24, lastCall, true, false);
                        } else {
                            callApi = true;
                        }
                    }
                } else {
                    callApi = true;
                }
            } catch (Exception e) {
                Logger2.logError("DashboardReorderLogic", e.getMessage(), e);
                callApi = false;
            }
            if (callApi) {
                reorderDue = true;
            }
        }
        // DashboardReorderLogic carries the response back to onDashboardReorderResponse on this
        // fragment.
        if (reorderDue) {
            String locationId = GeofenceCardSelector.getActiveCard().locationId;
            DashboardReorderLogic callback = new DashboardReorderLogic(this);
            HomeApiFacade apiFacade = new HomeApiFacade();
            apiFacade.getDashboardReorderItems(locationId, callback);
        }
    }

    /**
     * Requests rebate status for the active location, with this fragment as the listener in the
     * state holder. The results are handled in onPostData under RebatesStatusResults. Nothing is
     * requested without an active location.
     */
    public final void fetchRebateStatus() {
        if (GeofenceCardSelector.getActiveCard() != null) {
            String locationId = GeofenceCardSelector.getActiveCard().locationId;
            StateHolder stateHolder = new StateHolder();
            stateHolder.listener = this;
            new GraniteRestFacade().getRebateStatus(locationId, new CommandRequest(5, stateHolder));
        }
    }

    /**
     * Starts the hibernation compliance screen on every 50th dashboard creation, counting across
     * fragment instances through a stored counter. It returns true only when the screen was
     * started. Trace: a stored 0 gives 0 % 50 == 0, so the check runs and 1 is stored. A stored 49
     * skips the check and stores 50, and the next instance checks again.
     */
    public final boolean checkAppHibernation() {
        boolean started = false;
        if (!hibernationChecked) {
            hibernationChecked = true;
            int counter = SharedPrefManager.getInstance().getInt(0, "SharedPrefManager.appHibernation.counter");
            if (counter % 50 == 0) {
                PackageManager packageManager = getActivity().getPackageManager();
                // Applies only on Android 12 (S) and later, and only when the app is not already
                // exempt from automatic permission revocation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !packageManager.isAutoRevokeWhitelisted()) {
                    Intent intent = new Intent(getContext(), PermissionComplianceActivity.class);
                    intent.putExtra("FEATURE_KEY", 2);
                    // Static hand-off so PermissionComplianceActivity can report accept or decline
                    // to onPermissionConsentAccepted or onPermissionConsentDeclined.
                    PermissionComplianceActivity.sharedNavigator = this;
                    startActivity(intent);
                    started = true;
                }
            }
            // The counter advances whether or not a prompt was shown, so the next check is 50
            // creations later.
            SharedPrefManager.getInstance().putInt(counter + 1, "SharedPrefManager.appHibernation.counter");
        }
        return started;
    }

    /**
     * Starts the location compliance screen (feature key 1) and returns true only when several
     * conditions hold. A rationale must be showable for fine location, and also for background
     * location on Android 10 (Q) and later. At least one stored location must have isDefault set,
     * background location must not be granted, and the screen must not have been shown by this
     * instance.
     */
    public final boolean checkLocationCompliance() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) : true)) {
            boolean geofenceLocationFound = false;
            // Stops at the first location with isDefault set.
            for (LocationModel location : (Iterable<LocationModel>) LocationManager2.INSTANCE.locationStore.getItems()) {
                if (location.isDefault) {
                    geofenceLocationFound = true;
                    break;
                }
            }

            if (geofenceLocationFound && !PermissionUtils.hasBackgroundLocationPermission() && !locationComplianceShown) {
                locationComplianceShown = true;
                Intent intent = new Intent(getContext(),
                        PermissionComplianceActivity.class);
                intent.putExtra("FEATURE_KEY", 1);
                PermissionComplianceActivity.sharedNavigator = this;
                startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Rebuilds dashboardViews for the active location and refreshes everything that depends on it.
     * That covers the adapter, saved order, viewed/offline analytics, tenant branding and partner
     * branding. It does nothing unless the fragment is added to an activity. It is called from
     * onCreateView, refresh, and after rebate results arrive.
     */
    public final void loadDashboardDevices() {
        if ((getActivity() != null) && isAdded()) {
            FragmentActivity activity = getActivity();
            DIYAddDeviceView addDeviceView = new DIYAddDeviceView(activity);
            // An alias of dashboardViews. Clearing and refilling it in place updates the list the
            // adapter and drag helper already hold.
            ArrayList views = this.dashboardViews;
            views.clear();
            FragmentActivity cardActivity = getActivity();
            GeofenceCardSelector cardSelector = GeofenceCardSelector.INSTANCE;
            LocationModel location = GeofenceCardSelector.getActiveCard();
            ArrayList scheduleDashboardCards = new ArrayList<>();
            if (location != null) {
                for (SortableCard card : (Iterable<SortableCard>) location.devices.getItems()) {
                    // The card handler for each device's card type is looked up in
                    // GeofenceCacheSingleton and supplies that device's dashboard views. A handler
                    // that returns null adds nothing.
                    ArrayList cardViews = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(card.card))
                            .getDashboardViews(cardActivity, card);
                    if (cardViews != null) {
                        scheduleDashboardCards.addAll(cardViews);
                    }
                }
            }
            // The DeviceComparator order is the base order. The step below only moves some devices
            // to the end.
            Collections.sort(scheduleDashboardCards, new DeviceComparator());

            // RedLink devices are moved to the end of the list
            ArrayList redFirstscheduleDashboardCards = new ArrayList<>();
            redFirstscheduleDashboardCards.addAll(scheduleDashboardCards);
            ArrayList redDevices = new ArrayList<>();

            // Devices for which isTCCRedLinkDevice is true are moved to the end in their sorted
            // order. Trace: a sorted [A, R1, B, R2], where R1 and R2 match, becomes [A, B, R1,
            // R2].
            for (DashboardDeviceView dashboardDeviceView : (ArrayList<DashboardDeviceView>) scheduleDashboardCards) {
                if (DeviceType2.isTCCRedLinkDevice(
                        dashboardDeviceView.getDevice().deviceType.getDeviceTypeValue())) {
                    redDevices.add(dashboardDeviceView);
                    redFirstscheduleDashboardCards.remove(dashboardDeviceView);
                }
            }
            redFirstscheduleDashboardCards.addAll(redDevices);
            // The ordered list is published on the selector and then copied into views, so other
            // readers of cardList see the same order.
            cardSelector.cardList = redFirstscheduleDashboardCards;

            views.addAll(GeofenceCardSelector.INSTANCE.cardList);
            int offlineCount = 0;
            // With no device cards the root gets the plain primary colour and the add-device view
            // shows its title. With cards it gets the dashboard image and the title is hidden.
            if (views.isEmpty()) {
                rootLayout.setBackgroundColor(
                        ContextCompat.getColor(getActivity(), R.color.primary_button_normal_color));
                addDeviceView.setTitleVisibility(true);
            } else {
                // The reorder logic receives the device views before the rebate and add-device
                // views are appended.
                reorderSortingLogic.setViews(views);
                rootLayout.setBackgroundResource(
                        R.drawable.img_background_dashboard);
                addDeviceView.setTitleVisibility(false);
                SharedPrefManager prefManager = SharedPrefManager.getInstance();
                String locationId = GeofenceCardSelector.getActiveCard().locationId;
                // Locations listed in this preference set never get the rebate card again. For any
                // other location the card is added when at least one of its devices has drEligible
                // set.
                Set<String> rebateLocations = prefManager.preferences
                        .getStringSet("SharedPrefManager.rebatestatus.location.id", new HashSet<>());
                // The rebate card is shown once per location when one of its devices is eligible
                boolean showRebate = false;
                if (!(rebateLocations != null && rebateLocations.contains(locationId))) {
                    for (SortableCard card : (Iterable<SortableCard>) GeofenceCardSelector.getActiveCard().devices.getItems()) {
                        if (card.drEligible) {
                            showRebate = true;
                            break;
                        }
                    }
                }
                if (showRebate && getActivity() != null) {
                    RebateAwarenessView rebateAwarenessView = new RebateAwarenessView(
                            getActivity());
                    // The card's cancel listener is a dispatching listener that routes back to
                    // this fragment.
                    rebateAwarenessView.setOnCancelListener(new DispatchingClickListener(11, this));
                    views.add(rebateAwarenessView);
                }
            }

            addDeviceView.setContentDescription(getString(R.string.accessibility_text_add_new_device));
            // The add-device view is always appended last, so the list is never empty after this
            // line.
            views.add(addDeviceView);
            // Only the first build creates the layout manager, adapter and drag helper. Later
            // builds reattach deviceAdapter, which keeps one drag helper attached instead of
            // adding another.
            if ((recyclerView.getAdapter() == null) && (recyclerView.getLayoutManager() == null)) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                MultiTypeAdapter adapter = deviceAdapter = new MultiTypeAdapter(views, dashboardListener, 7);
                recyclerView.setAdapter(adapter);
                DashboardItemTouchHelper dashboardItemTouchHelper = new DashboardItemTouchHelper(this,
                        recyclerView, views);
                new ItemTouchHelper(dashboardItemTouchHelper).attachToRecyclerView(recyclerView);
            } else {
                recyclerView.setAdapter(deviceAdapter);
            }

            // A saved order is applied only when JSON is stored and does not contain [], so an
            // empty saved list keeps the default order. Views are then sorted by
            // ReorderComparator(6) and the adapter is fully refreshed.
            if (DashboardReorderSortingLogic.getSavedOrderJson() != null
                    && !DashboardReorderSortingLogic.getSavedOrderJson().contains("[]")) {
                reorderSortingLogic.setViews(views);
                reorderSortingLogic.applyOrder();
                views.sort(new ReorderComparator(6));
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            // Called after the list is built so the viewed-dashboard tag sees the current device
            // views.
            tagViewedDashboard();

            // Views whose getDevice() is null are neither counted nor tagged. For every device
            // view the viewed event gains its type, and for inactive ones the offline event also
            // gains its model.
            int deviceCount = 0;
            for (DashboardDeviceView deviceView : (ArrayList<DashboardDeviceView>) views) {
                if (deviceView.getDevice() == null) {
                    continue;
                }
                deviceCount++;
                if (!deviceView.getDevice().active) {
                    offlineCount++;
                    OfflineMessageEvent offlineEvent;
                    // Lazily creates the shared offline event under the class lock, so concurrent
                    // callers get the same instance.
                    synchronized (OfflineMessageEvent.class) {
                        if (OfflineMessageEvent.instance == null) {
                            OfflineMessageEvent.instance = new OfflineMessageEvent();
                        }
                        offlineEvent = OfflineMessageEvent.instance;
                    }
                    DeviceType2 deviceType = deviceView.getDevice().deviceType;
                    DeviceModel offlineType;
                    switch (deviceType) {
                        case Jasper:
                            offlineType = DeviceModel.JASPER;
                            break;
                        case HoneyBadger:
                            offlineType = DeviceModel.HONEYBADGER;
                            break;
                        case WLD:
                            offlineType = DeviceModel.WLD;
                            break;
                        case Camera:
                            offlineType = DeviceModel.LYRIC_C1;
                            break;
                        case CameraC2:
                            offlineType = DeviceModel.LYRIC_C2;
                            break;
                        case DAS:
                            offlineType = DeviceModel.DAS;
                            break;
                        case DASCamera:
                            offlineType = DeviceModel.DAS_CAMERA;
                            break;
                        case TMUSDAS:
                            offlineType = DeviceModel.TMUS_DAS;
                            break;
                        case ZWave:
                            offlineType = DeviceModel.ZWAVE;
                            break;
                        case Blackbeard:
                            offlineType = DeviceModel.BLACKBEARD;
                            break;
                        case FlyCatcher:
                            offlineType = DeviceModel.FLY_CATCHER;
                            break;
                        case Pelvovik:
                            offlineType = DeviceModel.PELVOVIK;
                            break;
                        default:
                            offlineType = DeviceModel.NA;
                            break;
                    }
                    // A model name is added to the offline event only once, however many inactive
                    // devices share it.
                    if (offlineType != null) {
                        ArrayList offlineTypes = offlineEvent.messages;
                        if (!offlineTypes.contains(offlineType.toString())) {
                            offlineTypes.add(offlineType.toString());
                        }
                    }
                }
                // Device types are added here for active and inactive devices alike, skipping a
                // type already recorded or one that mapDeviceType maps to null.
                DashboardViewedEvent viewedEvent = DashboardViewedEvent.getInstance();
                DeviceType2 deviceType = deviceView.getDevice().deviceType;
                EventValue eventValue = DashboardViewedEvent.mapDeviceType(deviceType);
                if (eventValue != null) {
                    ArrayList viewedTypes = viewedEvent.deviceTypes;
                    if (!viewedTypes.contains(eventValue.toString())) {
                        viewedTypes.add(eventValue.toString());
                    }
                }
            }
            // The recorded models are joined with comma and space. For example, messages a and b
            // give the tag value a, b. The event is tagged only when at least one device was
            // offline.
            if (offlineCount > 0) {
                OfflineMessageEvent offlineEvent;
                synchronized (OfflineMessageEvent.class) {
                    if (OfflineMessageEvent.instance == null) {
                        OfflineMessageEvent.instance = new OfflineMessageEvent();
                    }
                    offlineEvent = OfflineMessageEvent.instance;
                }
                String offlineTypes = "";
                for (String type : (ArrayList<String>) offlineEvent.messages) {
                    if (!TextUtils.isEmpty(offlineTypes)) {
                        offlineTypes = StringHelper.concat(offlineTypes, ", ");
                    }
                    offlineTypes = StringHelper.concat(offlineTypes, type);
                }
                if (offlineTypes.length() > 0) {
                    offlineEvent.tags.put(DeviceTypeKey.DEVICE_TYPE, offlineTypes);
                }
                offlineEvent.tagEvent();
            }
            DashboardViewedEvent viewedEvent = DashboardViewedEvent.getInstance();
            // Both counts are stored as strings on the viewed event. The event itself is recorded
            // in onDestroyView.
            viewedEvent.tags.put(DashboardViewedKey.DEVICECOUNT, String.valueOf(deviceCount));
            viewedEvent.tags.put(DashboardViewedKey.OFFLINECOUNT, String.valueOf(offlineCount));
            // Tenant branding runs first and partner branding second, so a matching partner
            // profile decides the final visibility and click listener of partnerImageLayout.
            loadTenantBranding();
            updatePartnerProfile();
        }
    }

    /**
     * Handles the two reorder endpoints. The GET reply replaces the saved order with the server
     * preference. The SYNC reply reconciles the saved order with the device cards now shown.
     * Either way, the current time is then stored for the active location to reset the 24-hour
     * window used by checkDashboardReorder.
     */
    public final void onDashboardReorderResponse(String endPoint, List preference) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // An empty GET preference leaves the saved order untouched. Nothing happens unless the
        // list already has an adapter.
        if (adapter != null && "GET_DASHBOARD_DEVICE_REORDER".equals(endPoint)) {
            if (!preference.isEmpty()) {
                DashboardReorderSortingLogic sortingLogic = reorderSortingLogic;
                String json = new Gson().toJson(preference);
                DashboardReorderSortingLogic.saveOrderJson(json);
                sortingLogic.applyOrder();
                sortDashboardDevices();
            }
        } else if ("SYNC_DASHBOARD_DEVICE_ORDER".equals(endPoint)) {
            Logger2.logDebug("DashboardFragment", " device list does not match re-sort with the new list");
            // The sorting logic is pointed at the live list before the saved order is reconciled.
            reorderSortingLogic.setViews(dashboardViews);
            DashboardReorderSortingLogic sortingLogic = reorderSortingLogic;
            // list is a working copy of the saved SortItems, and newApiList holds their ids, with
            // null for a null item.
            ArrayList list = new ArrayList<>((Collection) DashboardReorderSortingLogic.getSavedOrder());
            Collection savedItems = (Collection) DashboardReorderSortingLogic.getSavedOrder();

            ArrayList newApiList = new ArrayList<>(savedItems.size());
            for (Object saved : savedItems) {
                SortItem savedItem = (SortItem) saved;
                String id = null;
                if (savedItem != null) {
                    id = savedItem.id;
                }
                newApiList.add(id);
            }

            // Only views with a device and a non-null subtitle take part. The subtitle is the key
            // compared with the saved ids.
            ArrayList keyedViews = new ArrayList<>();
            for (Object view : sortingLogic.mViews) {
                DashboardDeviceView card = (DashboardDeviceView) view;
                if (card.getDevice() != null && card.getDevice().subtitle != null) {
                    keyedViews.add(view);
                }
            }
            ArrayList dashboardKeyList = new ArrayList<>(keyedViews.size());
            for (DashboardDeviceView card : (ArrayList<DashboardDeviceView>) keyedViews) {
                SortableCard device = card.getDevice();
                dashboardKeyList.add(device != null ? device.subtitle : null);
            }
            ReorderComparator dashboardReorderComparator = new ReorderComparator(7);
            // Sorting is skipped for zero or one item.
            if (list.size() > 1) {
                Collections.sort(list, dashboardReorderComparator);
            }

            // Devices missing from the saved order go to the top
            Set backEndSet = new LinkedHashSet<>(dashboardKeyList);
            // Trace with shown keys [a, b, c] and saved ids [b, c, d]: a is missing from the saved
            // order, so it becomes a SortItem and is inserted at position 0. The next step finds d
            // saved but no longer shown and removes it, giving [a, b, c].
            backEndSet.removeAll(newApiList);
            ArrayList resultIncorrectErrorId = DashboardReorderSortingLogic.toSortItems(backEndSet);
            if (!resultIncorrectErrorId.isEmpty()) {
                list.addAll(0, resultIncorrectErrorId);
            }

            // Devices no longer on the dashboard are dropped from the saved order
            Set errorSet = new LinkedHashSet<>(newApiList);
            errorSet.removeAll(dashboardKeyList);
            ArrayList resultCorrectErrorId = DashboardReorderSortingLogic.toSortItems(errorSet);
            if (!resultCorrectErrorId.isEmpty()) {
                for (SortItem id : (ArrayList<SortItem>) resultCorrectErrorId) {
                    ArrayList temporaryList = new ArrayList<>();
                    for (Object current : list) {
                        SortItem currentDevice = (SortItem) current;
                        if (Objects.equals(currentDevice != null ? currentDevice.id : null, id.id)) {
                            temporaryList.add(current);
                        }
                    }
                    // Removes only the first saved item with that id, so a duplicated id keeps its
                    // later copies.
                    list.remove((SortItem) temporaryList.get(0));
                }
            }

            // Renumbers from 1 in list order and drops entries with a null id. For example, [a, b,
            // c] is saved as a=1, b=2, c=3.
            ArrayList stringList = new ArrayList<>();
            int order = 0;
            for (SortItem item : (ArrayList<SortItem>) list) {
                if ((item != null ? item.id : null) != null) {
                    SortItem idOrder = new SortItem();
                    idOrder.id = item.id;
                    order++;
                    idOrder.order = order;
                    stringList.add(idOrder);
                }
            }
            // Saves, applies to the views, then re-sorts the adapter list so the screen reflects
            // the reconciled order.
            sortingLogic.saveOrder(stringList);
            sortingLogic.applyOrder();
            sortDashboardDevices();
        } else {
            Logger2.logDebug("DashboardFragment", "onDashboardReorderRequestSuccess no sorting needed");
        }

        // Reached for every endpoint, including the case where no sorting was needed, so any reply
        // resets the window.
        String currentLocation = GeofenceCardSelector.getActiveCard().locationId;
        Map mDashboardReorderApi24HoursMap = SharedPrefManager.getInstance()
                .getMap("SharedPrefManager.dashboardreorder.24hour");
        if (mDashboardReorderApi24HoursMap == null || mDashboardReorderApi24HoursMap.isEmpty()) {
            HashMap locationTime = new HashMap<>();
            locationTime.put(currentLocation, String.valueOf(System.currentTimeMillis()));
            SharedPrefManager.getInstance().putMap("SharedPrefManager.dashboardreorder.24hour", locationTime);
        } else {
            mDashboardReorderApi24HoursMap.put(currentLocation, String.valueOf(System.currentTimeMillis()));
            SharedPrefManager.getInstance().putMap("SharedPrefManager.dashboardreorder.24hour",
                    mDashboardReorderApi24HoursMap);
        }
    }

    /**
     * State 4 is BottomSheetBehavior.STATE_COLLAPSED. The list is also scrolled back to its first
     * item. It does nothing before onCreateView has set the behaviour and list.
     */
    public final void collapseBottomSheet() {
        BottomSheetBehavior behavior = this.bottomSheetBehavior;
        if ((behavior != null) && (recyclerView != null)) {
            behavior.setState(4);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Sizes the bottom sheet peek so the sheet starts below the weather pager. On devices with a
     * notch the work is handed to DashboardLayoutListener. Otherwise it is computed here from the
     * screen height.
     */
    public final void updatePeekHeight() {
        if ((getActivity() != null) && isAdded()) {
            if (((BaseActivity) getActivity()).getNotchHeight() > 0) {
                View pager = weatherViewPager;
                // On the first call from onCreateView the weather pager is not yet assigned, which
                // is why there is a null check. On devices with a notch the height is computed
                // later by DashboardLayoutListener, once layout is complete.
                if (pager != null) {
                    pager.getViewTreeObserver().addOnGlobalLayoutListener(new DashboardLayoutListener(this));
                }
            } else {
                // Trace: 2000 px screen height, 800 px pager size, a 56 dp bar that dpToPx turns
                // into 168 px and a 72 px status bar give peekHeight = 2000 - (800 + 168 + 72) =
                // 960. With the partner layout visible and dp_48 at 144 px, the sheet gets 816.
                int barH = AppHelper.dpToPx(requireActivity(), 56.0F);
                DisplayMetrics m = getResources().getDisplayMetrics();
                int eh = partnerImageLayout.getVisibility() == View.VISIBLE
                        ? getResources().getDimensionPixelSize(R.dimen.dp_48) : 0;
                peekHeight = m.heightPixels - (getResources()
                        .getDimensionPixelSize(R.dimen.dashboard_pager_view_size) + barH + statusBarHeight);

                Logger2.logDebug("DashboardFragment", "BottomSheetBehavior PeekHeight " + peekHeight);
                // The field keeps the value before the partner height is subtracted. Only the
                // bottom sheet sees the reduced value.
                bottomSheetBehavior.setPeekHeight(peekHeight - eh);
            }
        }
    }

    /**
     * Chooses which coach marks to show, only while the fragment is visible and no migration is
     * pending. The quick-control mark comes first when there is at least one device card.
     * Otherwise the weather marks come first, and the pagination mark comes once weather has been
     * shown. Each one is shown only if Logger2 says it has not been shown yet.
     */
    public final void showCoachMarks() {
        if (isVisible() && TextUtils.isEmpty(MigrationInfo.INSTANCE.getMigrationUrl())) {
            // dashboardViews always ends with the add-device view, so a size above 1 means at
            // least one other card, such as one thermostat plus the add-device view. The
            // quick-control mark waits for the list's next layout through DelayedLayoutListener.
            if (dashboardViews.size() > 1
                    && !Logger2.isCoachMarkShown(CoachMarkType.Dashboard_Quick_Control)) {
                collapseBottomSheet();
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new DelayedLayoutListener(6, this));
            } else {
                CoachMarkType weather = CoachMarkType.Weather;
                if (!Logger2.isCoachMarkShown(weather)) {
                    if (getActivity() != null) {
                        ArrayList coachMarkTypes = new ArrayList<>();
                        coachMarkTypes.add(weather);
                        collapseBottomSheet();
                        ArrayList markerData = new ArrayList<>();
                        PagerAdapter adapter = weatherViewPager.getAdapter();
                        ViewPager pager = weatherViewPager;
                        // Weather markers are built only when the pager's current item is a
                        // DashboardWeatherFragment, because they anchor to that fragment's view.
                        if (adapter.instantiateItem(pager, pager.getCurrentItem())
                                instanceof DashboardWeatherFragment) {
                            markerData.add(((DashBoardActivity) getActivity()).createWeatherMarker(
                                    ((DashboardWeatherFragment) weatherViewPager.getAdapter().instantiateItem(
                                            weatherViewPager, weatherViewPager.getCurrentItem())).getView(),
                                    R.string.next));
                            markerData.add(((DashBoardActivity) getActivity()).createWeatherDetailMarker(
                                    ((DashboardWeatherFragment) weatherViewPager.getAdapter().instantiateItem(
                                            weatherViewPager, weatherViewPager.getCurrentItem())).getView()));
                            // A pager with more than one child also gets the pagination marker in
                            // the same dialog, and its type is recorded so both marks are tracked.
                            if (weatherViewPager.getChildCount() > 1) {
                                markerData.add(((DashBoardActivity) getActivity())
                                        .createPaginationMarker(dotsLayout));
                                coachMarkTypes.add(CoachMarkType.DASHBOARD_PAGINATION);
                            }
                        }
                        if (!markerData.isEmpty()) {
                            showCoachMark2(markerData, coachMarkTypes);
                        }
                        // After the marks are queued, disabled location services trigger the
                        // location-service check.
                        if (!PermissionUtils.isLocationServiceEnabled()) {
                            checkLocationServiceEnabled();
                        }
                    }
                } else {
                    CoachMarkType pagination = CoachMarkType.DASHBOARD_PAGINATION;
                    // Only reached after the weather mark was shown. Pagination needs more than
                    // one pager child to point at.
                    if (!Logger2.isCoachMarkShown(pagination)) {
                        ViewGroup pager = weatherViewPager;
                        if ((pager != null) && (pager.getChildCount() > 1)) {
                            ArrayList coachMarkTypes = new ArrayList<>();
                            collapseBottomSheet();
                            ArrayList markerData = new ArrayList<>();
                            markerData.add(((DashBoardActivity) getActivity()).createPaginationMarker(dotsLayout));

                            coachMarkTypes.add(pagination);
                            showCoachMark2(markerData, coachMarkTypes);
                            if (!PermissionUtils.isLocationServiceEnabled()) {
                                checkLocationServiceEnabled();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the coach-mark dialog with the given markers and their types. It acts only while the
     * fragment is visible, the partner dialog is not, no migration URL is set and no coach-mark
     * dialog is already held. Otherwise it logs why it did nothing.
     */
    public final void showCoachMark2(ArrayList markerData, ArrayList coachMarkType) {
        if (isVisible() && !proSubBrandingVisible && TextUtils.isEmpty(MigrationInfo.INSTANCE.getMigrationUrl())) {
            if (coachMarkDialog == null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                CoachMarkFragment fragment = new CoachMarkFragment();
                Bundle arg = new Bundle();
                // Both lists travel as Serializable fragment arguments, so the dialog can restore
                // them after being recreated.
                arg.putSerializable("KEY_MARKER_DATA", markerData);
                arg.putSerializable("KEY_COACH_MARK_TYPE_LIST", coachMarkType);
                fragment.setArguments(arg);

                coachMarkDialog = fragment;
                fragment.listener = new DashboardCallback(this);
                // Marked visible before show so displayPartnerProfile stays quiet while the coach
                // mark appears.
                coachMarkVisible = true;
                collapseBottomSheet();
                coachMarkDialog.show(fragmentManager, "CoachMarkDialog");
            }
            return;
        }
        Logger2.logDebug("DashboardFragment", "showCoachMark() : isVisible() false");
        Logger2.logDebug("DashboardFragment", "showCoachMark() : isProSubBrandingVisible " + proSubBrandingVisible);
    }

    /**
     * Shows the dashboard image from the tenant bundle for the active location, or hides the
     * layout when the bundle has none. It then recomputes the peek height and sets the tenant
     * click listener. The listener is set in both cases, and a later updatePartnerProfile can
     * replace it.
     */
    public final void loadTenantBranding() {
        if (GeofenceCardSelector.getActiveCard() != null) {
            int tenantId = LocationManager2.INSTANCE
                    .findDeviceTypeIndex(GeofenceCardSelector.getActiveCard().locationId);
            TenantBundleManager tenantBundleManager = new TenantBundleManager();
            Bitmap image = tenantBundleManager.loadImage(tenantId,
                    TenantImageType.Dashboard);
            if (image != null) {
                partnerImage.setImageBitmap(image);
                if (partnerImageLayout.getVisibility() != View.VISIBLE) {
                    partnerLayoutChanged = true;
                }
                partnerImageLayout.setVisibility(View.VISIBLE);
            } else {
                partnerImageLayout.setVisibility(View.GONE);
            }
            updatePeekHeight();
            partnerImageLayout.setOnClickListener(new DashboardClickListener(this, tenantBundleManager, tenantId, 0));
        }
    }

    public final void sortDashboardDevices() {
        // Sorting and refreshing happen only once the list has an adapter, which
        // loadDashboardDevices installs.
        if (recyclerView.getAdapter() != null) {
            dashboardViews.sort(new ReorderComparator(6));
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    /**
     * Builds and sends the viewed-dashboard analytics event for the active location: its id,
     * distinct device types and classes, device count, and per-geofence status. It sends at most
     * once per fragment instance and only after geofence data has arrived. A
     * PostGeofenceDataReceived post calls it again, so a send skipped for missing data is retried
     * then.
     */
    public final void tagViewedDashboard() {
        if (GeofenceCardSelector.getActiveCard() == null) {
            return;
        }
        deviceTypes.clear();
        deviceClasses.clear();
        for (DashboardDeviceView dc : dashboardViews) {
            if (dc.getDevice() != null) {
                DeviceType2 deviceType = dc.getDevice().deviceType;
                String deviceTypeName = dc.getDevice().getDeviceType();
                String deviceClass = dc.getDevice().card.getValue();
                // Z-Wave devices are reported under the Z-Wave type name instead of their card
                // class.
                if (DeviceType2.ZWave == deviceType) {
                    deviceClass = DeviceTypeName.ZWAVE.toString();
                }

                if (!deviceTypes.contains(deviceTypeName)) {
                    deviceTypes.add(deviceTypeName);
                }

                if (!deviceClasses.contains(deviceClass)) {
                    deviceClasses.add(deviceClass);
                }
            }
        }
        // Skips tagging when no device views exist yet but the location has devices, which happens
        // when the views are not built. The pending flag stays set so a later call can tag.
        if (deviceTypes.isEmpty()) {
            if (!GeofenceCardSelector.getActiveCard().devices.getItems().isEmpty()) {
                Logger2.logMessage("amplitude - no tagging, dashboard view is empty but devices are there in location");
                return;
            }
        }
        if (!tagViewedDashboardPending) {
            Logger2.logTrace("Not tagging Viewed Dashboard as it was previous tagged for this location session");
            return;
        }
        if (!GeofenceRegistry.getInstance().isGeofenceDataReceived()) {
            Logger2.logTrace("Not tagging Viewed Dashboard as Geofence data is not yet received!!");
            return;
        }
        // Cleared before the properties are built, so calls after this one return at the pending
        // check.
        tagViewedDashboardPending = false;
        AmplitudeEventBase locationEvent = ViewedDashboardEvent.INSTANCE;
        String locationId = GeofenceCardSelector.getActiveCard().locationId;
        try {
            // The location id goes into both the event's user properties and the shared dashboard
            // extras.
            JSONObject eventProperties = locationEvent.userProperties;
            DashboardViewKey locationKey = DashboardViewKey.LOCATION_ID;
            eventProperties.put(locationKey.toString(), locationId);
            JSONObject userProperties = ViewedDashboardEvent.dashboardExtras;
            userProperties.put(locationKey.toString(), locationId);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase typesEvent = ViewedDashboardEvent.INSTANCE;
        if (!deviceTypes.isEmpty()) {
            JSONArray array = new JSONArray();
            for (String type : deviceTypes) {
                array.put(type);
            }
            try {
                typesEvent.userProperties.put(DashboardViewKey.DEVICE_TYPES.toString(), array);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        AmplitudeEventBase classesEvent = ViewedDashboardEvent.INSTANCE;
        if (!deviceClasses.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (String deviceClass : deviceClasses) {
                    array.put(deviceClass);
                }
                classesEvent.userProperties.put(DashboardViewKey.DEVICE_CLASS.toString(), array);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        AmplitudeEventBase countEvent = ViewedDashboardEvent.INSTANCE;
        // The count comes from the location's device items, not from the number of dashboard
        // views.
        int size = GeofenceCardSelector.getActiveCard().devices.getItems().size();
        try {
            countEvent.userProperties.put(DashboardViewKey.DEVICE_COUNT.toString(), String.valueOf(size));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase geofenceEvent = ViewedDashboardEvent.INSTANCE;
        ArrayList geofenceEntries = new ArrayList<>();
        LocationCollection locations = LocationManager2.INSTANCE.locationStore;
        if (locations != null) {
            // Only locations with a geofence and a non-empty geofence id are included. Each entry
            // is built from the geofence id, isDefault, locationId and isConnected.
            for (LocationModel location : (Iterable<LocationModel>) locations.getItems()) {
                if ((location != null ? location.geofence : null) != null
                        && !TextUtils.isEmpty(location.geofence.geoFenceID)) {
                    String geoFenceID = location.geofence.geoFenceID;
                    String geofenceLocationId = location.locationId;
                    boolean geofenceOn = location.isDefault;
                    boolean alertOn = location.isConnected;
                    geofenceEntries.add(new GeofenceStatus(geoFenceID, geofenceOn, geofenceLocationId, alertOn));
                }
            }
        }
        if (!geofenceEntries.isEmpty()) {
            // Sorted with the event's own comparator, so index 1 and 2 follow that order.
            Collections.sort(geofenceEntries, geofenceEvent.geofenceComparator);
            int index = 1;
            // Only the first two geofences are kept as user properties
            for (GeofenceStatus entry : (ArrayList<GeofenceStatus>) geofenceEntries) {
                String alertStatus = "Yes";
                String geofenceStatus = "On";
                try {
                    // Trace with three geofences: entries 1 and 2 write geofenceStatus,
                    // geofenceAlertStatus and geofenceID into the extras. Entry 3 removes those
                    // keys suffixed 3 through IntegrationHelper instead. All three are still
                    // written to the user properties, along with locationID1 to locationID3.
                    if (index <= 2) {
                        ViewedDashboardEvent.dashboardExtras.put("geofenceStatus" + index, entry.enabled ? "On" : "Off");
                        ViewedDashboardEvent.dashboardExtras.put("geofenceAlertStatus" + index, entry.alertEnabled ? "Yes" : "No");
                        ViewedDashboardEvent.dashboardExtras.put("geofenceID" + index, entry.geofenceId);
                    } else {
                        IntegrationHelper.removeKey("geofenceStatus" + index);
                        IntegrationHelper.removeKey("geofenceAlertStatus" + index);
                        IntegrationHelper.removeKey("geofenceID" + index);
                    }
                    JSONObject statusProperties = geofenceEvent.userProperties;
                    String statusKey = "geofenceStatus" + index;
                    if (!entry.enabled) {
                        geofenceStatus = "Off";
                    }
                    statusProperties.put(statusKey, geofenceStatus);
                    JSONObject alertProperties = geofenceEvent.userProperties;
                    String alertKey = "geofenceAlertStatus" + index;
                    if (!entry.alertEnabled) {
                        alertStatus = "No";
                    }
                    alertProperties.put(alertKey, alertStatus);
                    geofenceEvent.userProperties.put("geofenceID" + index, entry.geofenceId);
                    geofenceEvent.userProperties.put("locationID" + index, entry.key);
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                index++;
            }
        }
        // Sends the event with both property sets.
        geofenceEvent.trackEventWithUser(geofenceEvent.userProperties, ViewedDashboardEvent.dashboardExtras);
        if (!dashboardViewedTriggered) {
            dashboardViewedTriggered = true;
            GeoUtils.addInAppTrigger(AnalyticsEventName.DASHBOARD_SCREEN_VIEWED.toString(),
                    String.valueOf(
                            Calendar.getInstance().getTimeInMillis() / 1000L));
        }
        Logger2.debug("Tagging Viewed Dashboard Event");
    }

    /**
     * Subscribes to the seven event types that onPostData handles for the whole attached lifetime.
     * PostDrFtueModel is subscribed only while resumed.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.subscribe(ExplicitCoachMarkDismissEvent.class, this);
        eventBus.subscribe(TenantId.class, this);
        eventBus.subscribe(PostTenantResponseRecieved.class, this);
        eventBus.subscribe(ProRecord.class, this);
        eventBus.subscribe(LocationComplianceEvent.class, this);
        eventBus.subscribe(PostGeofenceDataReceived.class, this);
        eventBus.subscribe(RebatesStatusResults.class, this);
    }

    /**
     * Inflates the dashboard and wires it in an order the later steps rely on. The sorting logic
     * exists before loadDashboardDevices, and the dot colours are loaded before updatePageDots.
     * The weather pager is assigned only after the first card load, so branding calls made during
     * that load see no pager.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup parent, Bundle savedInstanceState) {
        // Set here as well as in onResume so partner branding can show during the first build.
        resumed = true;
        Logger2.logVerbose("onCreateView :" + this);
        int result = 0;
        View v = inflater.inflate(R.layout.fragment_dashboard,
                parent, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.dashboard_recyclerview);
        rootLayout = (CoordinatorLayout) v.findViewById(R.id.dashboard_root_lay);

        partnerImageLayout = (LinearLayout) v.findViewById(R.id.partner_image_layout);
        partnerImage = (ImageView) v.findViewById(R.id.partner_image_dashboard);

        bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
        // The pager adapter uses the activity's fragment manager.
        pagerAdapter = new DashboardPagerAdapter(this, getActivity().getSupportFragmentManager());

        // The viewed event is started with a timestamp and the location name, and the rebate
        // request goes out, only when there is an active location.
        if (GeofenceCardSelector.getActiveCard() != null) {
            DashboardViewedEvent viewedEvent = DashboardViewedEvent.getInstance();
            String locationName = GeofenceCardSelector.getActiveCard().name;
            viewedEvent.markTimestamp();
            viewedEvent.tags.put(DashboardViewedKey.LOCATIONAME, locationName);
            fetchRebateStatus();
        }

        AppStatusChecker appStatusChecker = new AppStatusChecker();
        new GraniteRestFacade().getAppStatus(appStatusChecker);
        reorderSortingLogic = new DashboardReorderSortingLogic(this);

        // Status bar height is still 0 here, so any peek height computed during this load is
        // recomputed below.
        loadDashboardDevices();

        AppContext contextProvider = AppContext.INSTANCE;
        activeDotColors = contextProvider.getContext().getResources().getIntArray(R.array.array_pager_active);
        inactiveDotColors = contextProvider.getContext().getResources().getIntArray(R.array.array_pager_inactive);

        weatherViewPager = (WeatherViewPager) v.findViewById(R.id.viewPager);
        dotsLayout = (LinearLayout) v.findViewById(R.id.layoutDots);

        // At this point pageCount is 1 unless already changed, so this call only clears the dots
        // row.
        updatePageDots(0);
        weatherViewPager.setAdapter(pagerAdapter);
        weatherViewPager.addOnPageChangeListener(pageChangeListener);

        // The platform's status_bar_height dimension is looked up by name. If it is missing, the
        // identifier is 0 and the height stays 0.
        int resourceId = getActivity().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getActivity().getResources().getDimensionPixelSize(resourceId);
        }

        LogUtils.logWithNumber("StatusBar Height: ", result, "DashboardFragment");

        statusBarHeight = result;

        // Recomputed now that statusBarHeight is known.
        updatePeekHeight();
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetHolder(4, this));
        DashboardViewedEvent startEvent = DashboardViewedEvent.getInstance();
        String startingSlide = EventValue.WEATHER.toString();
        startEvent.tags.put(DashboardViewedKey.STARTING_DASHBOARD_SLIDE, startingSlide);
        DashboardSwipedEvent.getInstance().markTimestamp();

        // Runs after the cards are loaded, so a reorder reply finds an adapter to sort.
        checkDashboardReorder();

        Logger2.debug("[PKI-LOGIC] getDevicePkiInfo()");
        if (GeofenceCardSelector.getActiveCard() != null) {
            String locationId = GeofenceCardSelector.getActiveCard().locationId;
            // The PKI lookup reports to onDevicePkiInfoReceived, which reloads the cards, or to
            // onDevicePkiInfoFailure, which only logs.
            new PkiInfoLogic().getPkiInfo(locationId, this);
        }
        return v;
    }

    /**
     * Finishes the swipe and viewed-dashboard analytics for this view, then drops the partner
     * dialog reference so a new view can show a fresh one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With more than one page the swipe event is tagged twice: first with the weather starting
        // slide, then again after the geofence ending slide is added. With one page it is tagged
        // once with weather as both start and end.
        if (pageCount > 1) {
            TaggedEvent startEvent = DashboardSwipedEvent.getInstance();
            startEvent.tags.put(SwipeKey.STARTING_SLIDE, DashboardSlide.WEATHER_SLIDE.toString());
            startEvent.tagEvent();
            TaggedEvent endEvent = DashboardSwipedEvent.getInstance();
            endEvent.tags.put(SwipeKey.ENDING_SLIDE, DashboardSlide.GEOFENCE_STATUS_SLIDE.toString());
            endEvent.tagEvent();
        } else {
            TaggedEvent swipedEvent = DashboardSwipedEvent.getInstance();
            HashMap attributes = swipedEvent.tags;
            SwipeKey startingSlide = SwipeKey.STARTING_SLIDE;
            DashboardSlide weatherSlide = DashboardSlide.WEATHER_SLIDE;
            attributes.put(startingSlide, weatherSlide.toString());
            swipedEvent.tags.put(SwipeKey.ENDING_SLIDE, weatherSlide.toString());
            swipedEvent.tagEvent();
        }

        DashboardViewedEvent endingEvent = DashboardViewedEvent.getInstance();
        int page = currentPage;
        endingEvent.tags.put(DashboardViewedKey.ENDING_DASHBOARD_SLIDE,
                (page == 0 ? EventValue.WEATHER : EventValue.GEOFENCE).toString());
        DashboardViewedEvent countEvent = DashboardViewedEvent.getInstance();
        // Slide count and slide names both come from the pager adapter's current count.
        int slideCount = weatherViewPager.getAdapter().getCount();
        countEvent.tags.put(DashboardViewedKey.AVAILABLE_SLIDE_COUNT, String.valueOf(slideCount));
        DashboardViewedEvent slidesEvent = DashboardViewedEvent.getInstance();
        slidesEvent.tags.put(DashboardViewedKey.AVAILABLE_DASHBOARD_SLIDE, getAvailableDashboardSlides());
        DashboardViewedEvent backwardEvent = DashboardViewedEvent.getInstance();
        int backwardCount = backwardSwipeCount;
        backwardEvent.tags.put(DashboardViewedKey.BACKWARD_SLIDE_SWIPE_COUNT, String.valueOf(backwardCount));
        DashboardViewedEvent forwardEvent = DashboardViewedEvent.getInstance();
        int forwardCount = forwardSwipeCount;
        forwardEvent.tags.put(DashboardViewedKey.FORWARD_SLIDE_SWIPE_COUNT, String.valueOf(forwardCount));
        // Records the viewed event's duration and device types after all tags above are in place.
        DashboardViewedEvent.getInstance().recordDurationAndDeviceTypes();
        partnerDialog = null;
    }

    /**
     * Removes exactly the seven subscriptions made in onAttach.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unsubscribe(ExplicitCoachMarkDismissEvent.class, this);
        eventBus.unsubscribe(TenantId.class, this);
        eventBus.unsubscribe(PostTenantResponseRecieved.class, this);
        eventBus.unsubscribe(ProRecord.class, this);
        eventBus.unsubscribe(LocationComplianceEvent.class, this);
        eventBus.unsubscribe(PostGeofenceDataReceived.class, this);
        eventBus.unsubscribe(RebatesStatusResults.class, this);
    }

    /**
     * A count of 1 gives [Weather]. Any other count, including 0, gives [Weather, Geofence],
     * formatted by Arrays.toString.
     */
    private String getAvailableDashboardSlides() {
        String[] availableDashboardSlides = weatherViewPager.getAdapter().getCount() == 1 ? new String[]{"Weather"}
                : new String[]{"Weather", "Geofence"};
        return Arrays.toString(availableDashboardSlides);
    }

    @Override
    public final void onDevicePkiInfoFailure(LyricError error) {
        Logger2.logErrorMsg("[PKI-LOGIC] onDevicePkiInfoFailure(), error: ", error.mMessage);
    }

    @Override
    public final void onDevicePkiInfoReceived(String locationId, DevicePkiSnapshot devicePkiSnapShot) {
        Logger2.info("[PKI-LOGIC] onDevicePkiInfoReceived(), location: ", locationId);
        // New PKI info reloads the cards.
        refresh();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing resumed stops displayPartnerProfile until the next onResume. Unsubscribing
        // PostDrFtueModel means those posts are handled only while resumed.
        resumed = false;
        EventBus.INSTANCE.unsubscribe(PostDrFtueModel.class, this);
    }

    /**
     * Dispatches event-bus posts by type. Every path, including the early return for TenantId,
     * calls super.onPostData exactly once.
     */
    @Override
    public final void onPostData(Object obj) {
        DialogFragment dialog;
        // A dismiss event with no coach-mark dialog held falls to the else chain, where no branch
        // matches.
        if (obj instanceof ExplicitCoachMarkDismissEvent && (dialog = coachMarkDialog) != null) {
            dialog.dismiss();
            Logger2.markDismissed(CoachMarkType.Dashboard_Quick_Control);
        } else {
            // Tenant branding reloads only when the posted tenant id equals findLocationIndex of
            // the active location. Without an active location the post falls through to the final
            // super call.
            if (obj instanceof TenantId) {
                if (GeofenceCardSelector.getActiveCard() != null) {
                    if (LocationManager2.INSTANCE.findLocationIndex(GeofenceCardSelector.getActiveCard().locationId)
                            == ((TenantId) obj).tenantId) {
                        loadTenantBranding();
                    }
                    super.onPostData(obj);
                    return;
                }
            }
            if (obj instanceof PostTenantResponseRecieved) {
                Logger2.info("DashboardFragment", "Callback -> post tenant response");
                loadTenantBranding();
            } else if (obj instanceof ProRecord) {
                Logger2.info("DashboardFragment", "Callback -> My ProDetails response");
                updatePartnerProfile();
            } else if (obj instanceof LocationComplianceEvent) {
                Logger2.info("DashboardFragment", "Callback -> location compliance response");
                checkLocationCompliance();
            } else if (obj instanceof PostDrFtueModel) {
                Logger2.info("DashboardFragment", "Post Received -> PostDrFtueModel");
                String deviceId = ((PostDrFtueModel) obj).deviceId;
                if (isVisible()) {
                    SortableCard boilerCard = GeofenceCardSelector.getActiveCard().getByName(deviceId);
                    if ((boilerCard != null) && boilerCard.drEligible) {
                        SharedPrefManager.getInstance().addDiyDrDevice(deviceId);
                        ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat))
                                .startDrEnrollment(null, true, true);
                    }
                }
            } else if (obj instanceof PostGeofenceDataReceived) {
                // Retries the viewed-dashboard tag that waits for geofence data.
                tagViewedDashboard();
            } else if (obj instanceof RebatesStatusResults) {
                // The rebate status that fetchRebateStatus asked for: the devices it names get
                // their eligibility, and the cards are rebuilt so the rebate card can show.
                RebatesStatusResponse[] statuses = ((RebatesStatusResults) obj).rebatesStatuses;
                if (statuses != null && GeofenceCardSelector.getActiveCard() != null) {
                    for (RebatesStatusResponse status : statuses) {
                        // Devices not named in the response keep their current flags, and named
                        // ids with no card are skipped.
                        SortableCard card = GeofenceCardSelector.getActiveCard().getByName(status.deviceId);
                        if (card != null) {
                            card.drEligible = status.eligibleForRebate;
                            // The rebate enrollment (JalvaTixActivity) offers the devices it marks deletable.
                            card.deletable = status.eligibleForRebate;
                        }
                    }
                    loadDashboardDevices();
                }
            }
        }
        super.onPostData(obj);
    }

    /**
     * Refreshes context and analytics, collapses the sheet and runs the permission chain. Only the
     * first check that starts a prompt runs: notifications, then location, then hibernation. The
     * dashboard-appeared analytics are sent only when no prompt started. It also subscribes to DR
     * posts and forces migration while a migration URL exists.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Logger2.logDebug("DashboardFragment", "onResume()");
        resumed = true;
        LocalyticsTracker tracker = LocalyticsTracker.INSTANCE;
        tracker.trackEvent("Dashboard");
        if (GeofenceCardSelector.getActiveCard() != null) {
            CommonHelper.setDeviceContext(requireContext(),
                    GeofenceCardSelector.getActiveCard().name);
            tagViewedDashboard();
        }

        collapseBottomSheet();
        boolean checked;
        if (ProgressDialogs.isNotificationPromptEnabled()) {
            PreferenceManager2.getInstance();
            long interval = SharedPrefManager.getInstance().preferences
                    .getLong("SharedPrefManager.notification.prompt.interval", 0L);
            // A stored interval of -1 turns the prompt off. An interval of 0 allows it at once.
            // Any other value allows it when Logger2.isIntervalElapsed(30, ...) returns true.
            checked = interval != -1L && (interval == 0L || Logger2.isIntervalElapsed(30, interval, false, true));
        } else {
            checked = false;
        }
        boolean complianceStarted;
        // Applies only on Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime
        // permission, and only once per fragment instance.
        if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionUtils.hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS)
                && !notificationComplianceShown) {
            notificationComplianceShown = true;
            Intent localIntent = new Intent(getContext(),
                    PermissionComplianceActivity.class);
            localIntent.putExtra("FEATURE_KEY", 4);
            PermissionComplianceActivity.sharedNavigator = this;
            startActivity(localIntent);
            complianceStarted = true;
        } else {
            complianceStarted = false;
        }
        boolean isLocationCompliance = false;
        if (!complianceStarted) {
            isLocationCompliance = checkLocationCompliance();
        }
        boolean isAppCompliance = false;
        if (!complianceStarted && !isLocationCompliance) {
            isAppCompliance = checkAppHibernation();
        }
        // Dashboard appeared is logged and tagged only when no compliance screen covers the
        // dashboard. The tracker is skipped while paused, and tagging errors are logged, not
        // thrown.
        if (!complianceStarted && !isLocationCompliance && !isAppCompliance) {
            Logger2.info("DashboardFragment", "<<<< Dashboard Appeared >>>>");
            TaggedEvent appearedEvent;
            synchronized (DashboardEvent.class) {
                if (DashboardEvent.instance == null) {
                    DashboardEvent.instance = new DashboardEvent();
                }
                appearedEvent = DashboardEvent.instance;
            }
            EventLabel eventName = AnalyticsEvent.DASHBOARD_APPEARED;
            if (eventName != null && !tracker.paused) {
                Logger2.logDebug("LocalyticsTag", "tagging Event  :" + eventName.toString());
                try {
                    tracker.tagIntegrationEvent(eventName.toString());
                } catch (Exception e) {
                    Logger2.logError("Error on tagging Localytics event", e.getMessage(), e);
                }
            }
            appearedEvent.reset();
        }
        // Paired with the unsubscribe in onPause.
        EventBus.INSTANCE.subscribe(PostDrFtueModel.class, this);
        MigrationInfo migrationInfo = MigrationInfo.INSTANCE;
        Logger2.info("DashboardFragment", "MigrationStatus = " + migrationInfo.getMigrationUrl());
        if (!TextUtils.isEmpty(migrationInfo.getMigrationUrl())) {
            Intent intent = new Intent(getContext(), AccountMigrationActivity.class);
            intent.putExtra("ForceMigrate", true);
            // The launcher is used on every resume while the URL is set, so the migration screen
            // is started again each time.
            migrationLauncher.launch(intent);
        }
    }

    /**
     * Returns early once the fragment has no context. Request code 2 (hibernation) is ignored
     * here.
     */
    @Override
    public final void onPermissionConsentDeclined(int requestCode) {
        if (getContext() == null) {
            return;
        }
        // The request codes match the FEATURE_KEY values used when starting
        // PermissionComplianceActivity: 1 for location, 2 for hibernation and 4 for notifications.
        // A declined consent moves on to the next check in the chain, and sharedNavigator is cleared so the
        // activity no longer calls back into this fragment.
        if (1 == requestCode) {
            PermissionComplianceActivity.sharedNavigator = null;
            ToastUtils.showToast(R.string.location_consent_desc);
            checkAppHibernation();
        } else if (4 == requestCode) {
            PermissionComplianceActivity.sharedNavigator = null;
            ToastUtils.showToast(R.string.notification_consent_desc);
            checkLocationCompliance();
        }
    }

    @Override
    public final void refresh() {
        loadDashboardDevices();
    }

    /**
     * Clears sharedNavigator for every code before acting, and returns early without a context.
     * Accepting location requests fine location with code 3 and then runs the hibernation check.
     * Accepting hibernation opens this app's system settings page.
     */
    @Override
    public final void onPermissionConsentAccepted(int requestCode) {
        if (getContext() == null) {
            return;
        }
        PermissionComplianceActivity.sharedNavigator = null;
        if (1 == requestCode) {
            checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3);
            checkAppHibernation();
        } else if (2 == requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package: URI for this app's package name, which the application-details
            // settings screen needs to pick the app.
            Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else if (4 == requestCode) {
            // Notifications are requested with code 16. onRequestPermissionsResult shows the app's
            // own denied alert when the request is denied with no rationale to show.
            checkAndRequestPermission(Manifest.permission.POST_NOTIFICATIONS, 16);
            checkLocationCompliance();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the notification request (code 16) is handled here. Other codes are left to the
        // base class call above.
        if (requestCode == 16 && !PermissionUtils.verifyPermissions(permissions, grantResults)
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionDeniedAlert(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
