/*
 * Opens one of two screens, depending on the "isFromGeoFence" extra. With the flag, it shows a
 * geofence menu or geofence settings fragment (chosen by a feature flag) on a white toolbar.
 * Without it, it loads the weather for the active location card. In the weather case it registers
 * with EventBus for forecast, detail and error events, shows a progress dialog and asks the REST
 * facade for the weather. Weather details, whether posted on the bus or passed to onWeatherLoaded,
 * lead to a units request. Forecast days then replace the progress dialog with WeatherFragment,
 * and errors show a dialog whose OK button closes the activity. onDestroy unregisters and records
 * in seconds how long the weather was viewed.
 */
package com.solnetro.granite.graniteui.presentation.activity.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import dialog.DialogParams;

import app.model.LocationModel;
import app.model.TransitionAnim;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import analytics.events.OutdoorWeatherViewedEvent;
import analytics.events.WeatherEventKey;

import app.weather.WeatherCallback;
import app.weather.WeatherLogic;
import common.value.IntegerHolder;

import app.weather.model.ForecastDays;
import app.weather.model.WeatherForecastDetails;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.analytics6.TaggedEvent;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.geofence.menu.GeofenceMenuFragment;

import app.geofence10.GeofenceSettingsFragment;

import app.ui.progress.ProgressDialogs;

import events.EventBus;
import support.Preconditions;

import app.weather.request.WeatherUnitsRequest;

import app.features.FeatureFlags;

import logging.Logger2;

import com.honeywell.granite.graniteui.presentation.fragment.dashboard.WeatherFragment;

public final class DashboardSimpleViewActivity extends BaseActivity implements WeatherCallback {
    /**
     * Chooses the colour scheme in updateActionBar and skips the analytics in onDestroy.
     */
    public boolean isFromGeoFence;
    public Toolbar toolbar;
    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar2 = this.toolbar;
        // Throws instead of returning null when called before onCreate has found the toolbar.
        kotlin.jvm.internal.Intrinsics.checkNotNull(toolbar2);
        return toolbar2;
    }

    @Override
    public final boolean isDialogOnTablet() {
        // Reports true to the base class for tablet layouts.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // Only cleared models stop setup; any other ErrorException is logged and onCreate goes
            // on with the layout.
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("DashboardSimpleViewActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable((Throwable) e);
        }
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_button_normal_color));
        setContentView(R.layout.activity_base_with_toolbar);
        findViewById(R.id.activity_detail_container).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_button_normal_color));
        this.toolbar = findViewById(R.id.toolbar);
        // A missing extra or a false value both lead to the weather branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("isFromGeoFence")) {
            this.isFromGeoFence = true;
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 != null) {
                // A white toolbar is paired with a black back arrow here, and updateActionBar uses
                // black text to match.
                toolbar2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
            }
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 != null) {
                toolbar3.setNavigationIcon(R.drawable.ic_arrow_back_black);
            }
            // Saves the geofence origin in shared preferences as well as in the field.
            SharedPrefManager.getInstance().putBoolean(Boolean.TRUE, "isFromGeoFence");
            if (FeatureFlags.isGeofenceMenuEnabled()) {
                GeofenceMenuFragment geofenceMenuFragment = new GeofenceMenuFragment();
                updateDetailPane(geofenceMenuFragment, TransitionAnim.SUB_MENU);
            } else {
                GeofenceSettingsFragment geofenceSettingCard = new GeofenceSettingsFragment();
                updateDetailPane(geofenceSettingCard);
            }
        } else {
            Toolbar toolbar4 = this.toolbar;
            if (toolbar4 != null) {
                toolbar4.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_button_normal_color));
            }
            Toolbar toolbar5 = this.toolbar;
            if (toolbar5 != null) {
                toolbar5.setNavigationIcon(R.drawable.ic_arrow_left_white);
            }
            EventBus eventBus = EventBus.INSTANCE;
            // Registration must come before fetchWeather so that the results and errors posted
            // back reach onPostData; onDestroy removes all three.
            eventBus.register(ForecastDays.class, this);
            eventBus.register(WeatherForecastDetails.class, this);
            eventBus.register(LyricError.class, this);
            String forecastTitle = getResources().getString(R.string.fragment_forcast_title);
            GeofenceCardSelector.INSTANCE.getClass();
            // The active card supplies both the subtitle and the location id for the request.
            LocationModel card = GeofenceCardSelector.getActiveCard();
            updateActionBar(forecastTitle, card.name);
            ProgressDialogs.show(this, getString(R.string.progress_fetch_weather), true);
            // The mark taken here is what onDestroy subtracts from to get the time spent viewing
            // the weather.
            OutdoorWeatherViewedEvent.getInstance().markTimestamp();
            fetchWeather(card.locationId, this);
            OutdoorWeatherViewedEvent.getInstance().tags.put(WeatherEventKey.FETCHING_WEATHER_DURATION, String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.INSTANCE;
        // Unregistering happens in both branches, even though only the weather branch registered.
        eventBus.unregister(ForecastDays.class, this);
        eventBus.unregister(WeatherForecastDetails.class, this);
        eventBus.unregister(LyricError.class, this);
        // Geofence screens never started the weather timer, so no weather event is tagged for
        // them.
        if (this.isFromGeoFence) {
            return;
        }
        TaggedEvent event = OutdoorWeatherViewedEvent.getInstance();
        try {
            // The millisecond gap is divided as a long, and integer division drops the
            // remainder. For example, 90500 ms gives 90 seconds.
            long timespent = (System.currentTimeMillis() - event.timestamp) / 1000;
            event.tags.put(WeatherEventKey.WEATHER_DURATION, String.valueOf(timespent));
            event.tagEvent();
        } catch (Exception e) {
            // A failure while tagging is logged and does not stop the activity from being
            // destroyed.
            Logger2.logFailure("Cannot tag Weather Event", e);
        }
    }

    @Override
    public final void updateActionBar(String title, String subtitle) {
        // Both lookups need the toolbar; it is checked for null first, and a missing title or
        // device-name view throws.
        View findViewById = this.toolbar;
        kotlin.jvm.internal.Intrinsics.checkNotNull(findViewById);
        View titleTextView = findViewById.findViewById(R.id.toolbar_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleTextView, "toolbar.findViewById(R.id.toolbar_title)");
        LyricTextView titleTextView2 = (LyricTextView) titleTextView;

        if (title != null) {
            titleTextView2.setText(title);
            // The text colour follows the toolbar background chosen in onCreate: black on the
            // white geofence toolbar and white on the coloured weather toolbar.
            if (this.isFromGeoFence) {
                titleTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
            } else {
                titleTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
            }
            titleTextView2.setVisibility(View.VISIBLE);
        } else {
            titleTextView2.setVisibility(View.GONE);
        }
        findViewById = this.toolbar;
        kotlin.jvm.internal.Intrinsics.checkNotNull(findViewById);
        findViewById = findViewById.findViewById(R.id.toolbar_device_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "toolbar.findViewById(R.id.toolbar_device_name)");
        LyricTextView deviceNameTextView = (LyricTextView) findViewById;

        // A null subtitle hides the device-name line instead of leaving old text shown.
        if (subtitle != null) {
            deviceNameTextView.setText(subtitle);
            if (this.isFromGeoFence) {
                deviceNameTextView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
            } else {
                deviceNameTextView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
            }
            deviceNameTextView.setVisibility(View.VISIBLE);
        } else {
            deviceNameTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPostData(Object data) {
        // The branches follow the weather sequence: details start the units request, and forecast
        // days end it by showing the fragment.
        if ((data instanceof WeatherForecastDetails)) {
            GeofenceCardSelector.INSTANCE.getClass();
            String each_location_id = GeofenceCardSelector.getActiveCard().locationId;
            WeatherLogic callback = new WeatherLogic();
            // Integer.parseInt throws NumberFormatException when the active card's location id is
            // not a decimal integer.
            Integer paramString = Integer.parseInt(each_location_id);
            WeatherUnitsRequest request = new WeatherUnitsRequest(paramString);
            new GraniteRestFacade().getUnits(request, callback);
        } else if ((data instanceof ForecastDays)) {
            // The progress dialog from onCreate is closed only here or on an error, so it stays up
            // while the units request is running.
            ProgressDialogs.dismiss();
            OutdoorWeatherViewedEvent.getInstance().updateFetchingWeatherDuration();
            WeatherFragment weatherFragment = new WeatherFragment();
            // The fragment is shown with no transition animation.
            updateDetailPane(weatherFragment, TransitionAnim.NONE);
        } else {
            if ((data instanceof LyricError)) {
                LyricError error = (LyricError) data;
                ProgressDialogs.dismiss();
                String string = getString(R.string.dashboard_weather_unavailable);
                showErrorDialog(error.displayMessage, string);
            } else {
                // Any other data still updates the fetch-time tag before the base class handles
                // it.
                OutdoorWeatherViewedEvent.getInstance().updateFetchingWeatherDuration();
                super.onPostData(data);
            }
        }
    }

    /**
     * Shows a dialog with a single OK button and no buttons or listeners beyond that;
     * setCancelable(false) means the only way out is OK, which reaches doPositiveClick.
     */
    public final void showErrorDialog(String errorMesage, String errorTitle) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.message = errorMesage;
        dialogParams.title = errorTitle;
        DialogButton button = new DialogButton(getString(R.string.camera_button_ok), null, null);
        dialogParams.buttons = button;
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.setCancelable(false);
        dialog.dialogListener = this;
        // The dialog is shown under the "displayErrorDialog" tag.
        dialog.show(getSupportFragmentManager(), "displayErrorDialog", true);
    }

    @Override
    public final void onWeatherError(LyricError lyricError) {
        // Gives the same result as a LyricError arriving through onPostData: the progress dialog
        // closes and the error dialog opens.
        ProgressDialogs.dismiss();
        showErrorDialog(lyricError.displayMessage, getString(R.string.dashboard_weather_unavailable));
    }

    @Override
    public final void onWeatherLoaded(WeatherForecastDetails weatherForecastDetails) {
        GeofenceCardSelector.INSTANCE.getClass();
        String each_location_id = GeofenceCardSelector.getActiveCard().locationId;
        WeatherLogic callback = new WeatherLogic();
        Integer paramString = Integer.parseInt(each_location_id);
        WeatherUnitsRequest request = new WeatherUnitsRequest(paramString);
        new GraniteRestFacade().getUnits(request, callback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String forecastTitle = getResources().getString(R.string.fragment_forcast_title);
        GeofenceCardSelector.INSTANCE.getClass();
        // The forecast title and the active card's name are joined with no separator.
        Preconditions.setTitle(this, forecastTitle + GeofenceCardSelector.getActiveCard().name);
    }

    @Override
    public final void doPositiveClick() {
        // Called from the error dialog's OK button, so confirming an error leaves the screen.
        finish();
    }

    /**
     * Asks for the weather of the location; the answer reaches the callback (WeatherLogic), as
     * DashBoardActivity.refreshWeather asks for it. locationId must be a decimal integer string.
     */
    private static void fetchWeather(String locationId, WeatherCallback callback) {
        WeatherLogic logic = new WeatherLogic();
        logic.callback = callback;
        // Integer.valueOf throws NumberFormatException before any request is sent when the id is
        // not numeric.
        new GraniteRestFacade().getWeather(new IntegerHolder(Integer.valueOf(locationId)), logic);
    }
}
