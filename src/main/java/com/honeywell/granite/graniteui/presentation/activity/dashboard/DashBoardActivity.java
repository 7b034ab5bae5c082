package com.honeywell.granite.graniteui.presentation.activity.dashboard;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import analytics.events.LogoutEvent;
import app.analytics.events.AddNewDeviceEvent;
import app.analytics.events.EntryPointAttr;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.DialogButtonHandler;
import app.dispatch2.EventReceiver;
import app.editor.ActionDispatcher;
import app.geofence10.BaseLocationFragment;
import app.logic.ResponseCallback;
import app.model.CoachMark;
import app.model.TokenHolder;
import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.Placement;
import app.ui.progress.ProgressDialogs;
import app.weather.WeatherLogic;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardWeatherFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.GeofenceFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import app.location.LocationLogic;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;
import common.value.IntegerHolder;
import consent.ConsentListener;
import dashboard.handlers.DashBoardCallback;
import dialog.DialogParams;
import events.EventBus;
import fensadex.ErrorListener;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import logging.Logger2;
import renmevex.DismissListener;
import thermostat.request.GeofenceStateHolder;
import thermostat.request.ThermostatRequestListener;

/**
 * The dashboard: the selected location's cards (DashboardFragment) under a toolbar with the
 * location picker. It starts behind a splash view: the user's data consent is checked, then the
 * locations with their devices are fetched (LocationLogic fills LocationManager2 and posts the
 * LocationCollection, then asks for each location's devices), then the dashboard shows. It also
 * hosts the pro hand-off: pending claims open BrameVioActivity, pending pro invitations the
 * seamless hand-off dialog.
 */
public class DashBoardActivity extends BaseActivity implements ConsentListener, ThermostatRequestListener {

    private static final String TAG = "DashBoardActivity";
    public static final int INITIAL_VALUE = 0;
    /** Request code of the screens the dashboard starts for a result. */
    public static final int REQUEST_CODE = 1001;

    public Toolbar toolbar;
    /** The location picker in the toolbar. */
    public Spinner locationSpinner;
    public View splashView;
    public DashboardFragment mainCardFragment;
    /** The geofence screen while it is shown; told when location services change. */
    public GeofenceFragment detailFragment;
    /** The dialog the dashboard shows (seamless hand-off, errors). */
    public MessageDialogFragment dialog;
    /** Handed to the progress and session calls of the dialogs shown over the dashboard. */
    public DismissListener dismissListener;

    /** Pro data consent screen; its result may show the seamless hand-off dialog. */
    public final ActivityResultLauncher<Intent> mProDataConsentActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DashBoardCallback(this, 0));
    /** Pending claims screen; its result leads to the pro data consent or the hand-off dialog. */
    public final ActivityResultLauncher<Intent> mProClaimActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DashBoardCallback(this, 1));

    private final EventReceiver locationProviderReceiver = new EventReceiver(4, this);
    private final ArrayList<LocationModel> spinnerLocations = new ArrayList<>();
    private boolean claimsPending;
    private boolean installationsChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        locationSpinner = (Spinner) findViewById(R.id.location_spinner);
        splashView = findViewById(R.id.dashboard_splash);
        findViewById(R.id.dashboard_settings).setOnClickListener(new DispatchingClickListener(10, this));
        setSupportActionBar(toolbar);
        locationSpinner.setOnItemSelectedListener(new LocationSelectedListener());

        EventBus.INSTANCE.register(LocationCollection.class, this);
        EventBus.INSTANCE.register(LyricError.class, this);
        EventBus.INSTANCE.register(TokenHolder.class, this);
        showSplashScreen();
        checkDataConsent();
    }

    @Override
    public void onDestroy() {
        EventBus.INSTANCE.unregister(LocationCollection.class, this);
        EventBus.INSTANCE.unregister(LyricError.class, this);
        EventBus.INSTANCE.unregister(TokenHolder.class, this);
        super.onDestroy();
    }

    /** A tapped push comes back to the dashboard already in the task (PushNotificationManager's flags). */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPushedCard();
    }

    /**
     * Once the locations are loaded, a tapped push's "PushNotification" summary goes on to
     * PrimaryCardActivity, which opens the screen of the device it names; it is handled once.
     */
    private void openPushedCard() {
        Intent tapped = getIntent();
        if (mainCardFragment != null && tapped != null && tapped.hasExtra("PushNotification")) {
            startActivity(new Intent(this, PrimaryCardActivity.class).putExtras(tapped));
            tapped.removeExtra("PushNotification");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(locationProviderReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        // The live updates (SignalR) run while the dashboard is shown, as the setup screens resume them.
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override
    public void onPause() {
        unregisterReceiver(locationProviderReceiver);
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onFragmentSelected(BaseLocationFragment fragment) {
        if (fragment instanceof GeofenceFragment) {
            detailFragment = (GeofenceFragment) fragment;
        }
        super.onFragmentSelected(fragment);
    }

    /**
     * Asks for the user's data consent; ResponseCallback then fetches the locations (consented,
     * or the status unknown) or shows the consent screen.
     */
    public void checkDataConsent() {
        Integer userId = RestClientConfig.getInstance().mUserID;
        if (userId == null) {
            getLocationsAfterLoggedIn();
            return;
        }
        new userconsent.UserDataConsentRequest().getConsent(Integer.toString(userId.intValue()),
                new ResponseCallback((DismissListener) null, new ActionDispatcher(0, this)));
    }

    public void getLocationsAfterLoggedIn() {
        fetchLocations();
    }

    /** Fetches the locations with their devices; the answer comes back as a LocationCollection. */
    public void fetchLocations() {
        Logger2.logInfo(TAG, "fetchLocations()");
        new GraniteRestFacade().getLocations(new LocationLogic());
    }

    @Override
    public void onPostData(Object data) {
        // A device was deleted: the locations are read again, and the screens waiting on them go on.
        if (data instanceof TokenHolder) {
            fetchLocations();
            return;
        }
        if (data instanceof LocationCollection) {
            hideSplashScreen();
            updateLocationSpinner();
            if (mainCardFragment == null) {
                mainCardFragment = new DashboardFragment();
                onFragmentSelected(mainCardFragment);
            } else {
                mainCardFragment.refresh();
            }
            refreshWeather();
            openPushedCard();
            if (!installationsChecked) {
                installationsChecked = true;
                new DashBoardCallback(this, 1).onHandlerUtilitComplete(null);
            }
            return;
        }
        if (data instanceof LyricError) {
            hideSplashScreen();
        }
        super.onPostData(data);
    }

    public void showSplashScreen() {
        splashView.setVisibility(View.VISIBLE);
    }

    public void hideSplashScreen() {
        splashView.setVisibility(View.GONE);
    }

    /** Fills the location picker with the stored locations, the selected one chosen. */
    public void updateLocationSpinner() {
        spinnerLocations.clear();
        ArrayList<String> names = new ArrayList<>();
        LocationModel selected = LocationManager2.INSTANCE.getSelectedLocation();
        int selectedIndex = 0;
        for (Object item : LocationManager2.INSTANCE.locationStore.getItems()) {
            LocationModel location = (LocationModel) item;
            if (location.equals(selected)) {
                selectedIndex = spinnerLocations.size();
            }
            spinnerLocations.add(location);
            names.add(location.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
        if (!names.isEmpty()) {
            locationSpinner.setSelection(selectedIndex);
        }
    }

    /** Fetches the selected location's weather; WeatherLogic hands it, or the error, to the weather tile. */
    public void refreshWeather() {
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        if (location == null || location.locationId == null) {
            return;
        }
        try {
            IntegerHolder locationId = new IntegerHolder(Integer.valueOf(location.locationId));
            WeatherLogic weatherLogic = new WeatherLogic();
            weatherLogic.requestId = locationId.value;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DashboardWeatherFragment) {
                    weatherLogic.callback = (DashboardWeatherFragment) fragment;
                }
            }
            new GraniteRestFacade().getWeather(locationId, weatherLogic);
        } catch (NumberFormatException e) {
            Logger2.logError(TAG, "refreshWeather(): location id " + location.locationId);
        }
    }

    /** Opens the add-device flow. */
    public void launchDiyFlow() {
        AddNewDeviceEvent.INSTANCE.setDiyFlowEntry(EntryPointAttr.DASHBOARD.toString());
        Intent intent = new Intent(this, DiyCommonFlowActivity.class);
        startActivity(intent);
    }

    /** An error dialog with an OK button. */
    public void showErrorDialog(String title, String message) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = this;
        dialog.show(getSupportFragmentManager(), "displayErrorDialog", true);
    }

    /** Pending claims (devices a pro set up) arrived: the claims screen shows them. */
    @Override
    public void submitHold(GeofenceStateHolder claims) {
        Logger2.logInfo(TAG, "onBrameVioAvailable()");
        if (claims == null || claims.parameters.isEmpty()) {
            return;
        }
        GeofenceCardSelector.INSTANCE.secondaryStateHolder = claims;
        claimsPending = true;
        mProClaimActivityResultLauncher.launch(new Intent(this, BrameVioActivity.class));
    }

    /**
     * Pending pro invitations arrived: they are kept for the hand-off, and its dialog shows now, or
     * when the claims screen returns if that is open.
     */
    @Override
    public void submitRequest(GeofenceStateHolder invitations) {
        Logger2.logInfo(TAG, "onProInvitationAvailable()");
        boolean waitForClaims = claimsPending;
        claimsPending = false;
        if (invitations == null || invitations.parameters.isEmpty()) {
            return;
        }
        GeofenceCardSelector.INSTANCE.primaryStateHolder = invitations;
        if (!waitForClaims) {
            showSeamlessHandoffDialog(invitations);
        }
    }

    /** Offers to connect to the pro of the first pending invitation (DialogButtonHandler, kind 8). */
    public void showSeamlessHandoffDialog(GeofenceStateHolder invitations) {
        if (isFinishing() || invitations == null || invitations.parameters.isEmpty()) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = getString(R.string.pro_invitation_title);
        params.message = getString(R.string.pro_invitation_desc);
        params.buttons = new DialogButton(getString(R.string.pro_invitation_action_button),
                getString(R.string.str_dismiss), null);
        dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogButtonHandler(this, invitations.parameters, invitations.parameters.get(0), 8);
        dialog.show(getSupportFragmentManager(), "Dashboard_Seamless_Handoff_dialog", true);
    }

    public CoachMark createWeatherMarker(View weatherView, int buttonRes) {
        return new CoachMark(Logger2.targetFor(weatherView), null, R.string.cm_weather_title,
                R.string.cm_weather_desc, buttonRes, Placement.BELOW);
    }

    public CoachMark createWeatherDetailMarker(View weatherView) {
        return new CoachMark(Logger2.targetFor(weatherView), null, R.string.cm_weather_detail_title,
                R.string.cm_weather_detail_desc, R.string.next, Placement.BELOW);
    }

    public CoachMark createPaginationMarker(View pageIndicator) {
        return new CoachMark(Logger2.targetFor(pageIndicator), null, R.string.cm_pagination_title,
                R.string.cm_pagination_desc, R.string.back, Placement.BELOW);
    }

    /** Signs the user out; the login screen then replaces the dashboard's task. */
    public static void logoutUser(DashBoardActivity activity) {
        SharedPrefManager prefManager = SharedPrefManager.getInstance();
        LogoutEvent logoutEvent = LogoutEvent.getInstance();
        logoutEvent.reset();
        logoutEvent.setContractorMode(prefManager.isContractorMode());
        ProgressDialogs.show(activity, activity.getString(R.string.progress_logout), true);
        SessionManager.logout(activity.new LogoutListener());
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Picking a location in the toolbar selects it and redraws the dashboard for it. */
    private final class LocationSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position < 0 || position >= spinnerLocations.size()) {
                return;
            }
            LocationModel location = spinnerLocations.get(position);
            if (location.equals(LocationManager2.INSTANCE.getSelectedLocation())) {
                return;
            }
            LocationManager2.INSTANCE.setSelectedLocation(location);
            if (mainCardFragment != null) {
                mainCardFragment.refresh();
            }
            refreshWeather();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Hears the end of logoutUser. */
    private final class LogoutListener implements ErrorListener {

        @Override
        public void onSuccess() {
            LogoutEvent.getInstance().recordOutcome(true);
            ProgressDialogs.dismiss();
            openLogin();
        }

        @Override
        public void onError3(LyricError lyricError) {
            LogoutEvent.getInstance().recordOutcome(false);
            ProgressDialogs.dismiss();
            openErrorDialog(lyricError);
        }

        @Override
        public void onFatalError(LyricError lyricError) {
            onError3(lyricError);
        }

        @Override
        public void onWarning(LyricError lyricError) {
            Logger2.logWarning(TAG, "Logout warning: " + lyricError.mMessage);
        }
    }
}
