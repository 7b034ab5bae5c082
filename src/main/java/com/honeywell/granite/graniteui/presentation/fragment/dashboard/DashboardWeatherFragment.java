/*
 * Shows the selected location's weather on the dashboard: current, high and low values, a
 * condition icon and an address header, or an unavailable state with a hint. Forecasts arrive from
 * the location's cached data, from the onWeatherLoaded and onWeatherError callbacks, and from
 * event-bus posts of WeatherForecastDetails. Every one of these paths ends in updateWeatherView.
 * The unit in tempUnit is reloaded from shared preferences before each redraw, so a changed
 * setting shows on the next update.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.views.TemperatureView;

import analytics.events.DashboardViewedEvent;
import analytics.events.DashboardViewedKey;

import app.error.PlatformErrorCode;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import dashboard.handlers.DashBoardRunnable;
import logging.Logger2;
import app.weather.model.WeatherCondition;
import app.weather.model.WeatherForecastDetails;
import app.weather.WeatherCallback;

import java.util.Locale;

public class DashboardWeatherFragment extends BaseLocationFragment implements WeatherCallback {
	public static final int DEFAULT_POSITION = 0;
	public ImageView weatherImage;
	public ImageView accuWeatherImage;
	public TemperatureView currentTemp;
	public TemperatureView maxTemp;
	public TemperatureView minTemp;
	public TemperatureUnit tempUnit;
	/**
	 * Set true when a location exists but no forecast can be drawn; the callbacks and bus posts
	 * reset it to false.
	 */
	public boolean weatherUnavailable;
	public LocationModel currentLocation;
	public LyricTextView availableStatus;
	public LyricTextView unavailableMessage;
	public LyricTextView headerMessage;
	public LinearLayout maxMinLayout;
	/**
	 * Starts true and is cleared once any forecast arrives, either through onWeatherLoaded or a
	 * bus post.
	 */
	public boolean dataPending = true;

	@Override
	public boolean isAddToBackStack() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentLocation = LocationManager2.INSTANCE.getSelectedLocation();

		if (currentLocation==null)
		{
			Logger2.logWarning("l","Current Location is Null");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View weatherView = inflater.inflate(R.layout.simple_weather_view, container, false);
		// Registering here and unregistering in onDestroyView means bus posts reach the fragment
		// only while its view exists.
		EventBus.INSTANCE.register(WeatherForecastDetails.class, this);
		weatherImage = (ImageView) weatherView.findViewById(R.id.fragment_weather_image_view);
		currentTemp = (TemperatureView) weatherView.findViewById(R.id.current_temp_details);
		maxTemp = (TemperatureView) weatherView.findViewById(R.id.weather_max_temp);
		minTemp = (TemperatureView) weatherView.findViewById(R.id.weather_min_temp);
		availableStatus=(LyricTextView) weatherView.findViewById(R.id.weather_available_status);
		unavailableMessage=(LyricTextView) weatherView.findViewById(R.id.weather_unavailable_check_back_later);
		accuWeatherImage=(ImageView)weatherView.findViewById(R.id.img_accu_weather_dashboard);
		maxMinLayout=(LinearLayout)weatherView.findViewById(R.id.maxmin_layout);
		// Action 0 opens the detail screen and action 1 opens the link; the unavailable message is
		// given action 2 later, in updateWeatherView.
		weatherImage.setOnClickListener(new DashboardWeatherClickListener(this, 0));
		accuWeatherImage.setOnClickListener(new DashboardWeatherClickListener(this, 1));
		availableStatus.setVisibility(View.GONE);
		maxMinLayout.setVisibility(View.GONE);
		headerMessage=(LyricTextView)weatherView.findViewById(R.id.weather_header_message);
		loadTempUnit();
		// Must come after all findViewById calls, since updateWeatherView uses these views without
		// null checks; null makes it fall back to the location's cached forecast.
		updateWeatherView(null);
		return weatherView;
	}

	public void loadTempUnit() {
		// Fahrenheit is the default for locales that LocationModel supports, otherwise Celsius. A
		// stored "TempUnits" value overrides the default, and any stored value other than
		// Fahrenheit resolves to Celsius.
		final String defaultUnitKey = (LocationModel.isSupportedLocale(Locale.getDefault())) ? TemperatureUnit.Fahrenheit.name() : TemperatureUnit.Celsius.name();
		TemperatureUnit unit = TemperatureUnit.fromValue(SharedPrefManager.getInstance().getString("TempUnits", defaultUnitKey));
		tempUnit = (unit == TemperatureUnit.Fahrenheit) ? TemperatureUnit.Fahrenheit : TemperatureUnit.Celsius;
	}

	@Override
	public void onResume()
	{
		// Re-reads location and unit so changes made elsewhere, for example in settings, show on
		// return.
		currentLocation = LocationManager2.INSTANCE.getSelectedLocation();
		loadTempUnit();
		updateWeatherView(null);
		super.onResume();
	}

	/**
	 * Draws from details, or from the location's cached current forecast when details is null.
	 * With no selected location it only reports weather as unavailable to analytics and returns,
	 * leaving the views as they were.
	 */
	public void updateWeatherView(WeatherForecastDetails details)
	{
		currentLocation = LocationManager2.INSTANCE.getSelectedLocation();
		if(currentLocation == null)
		{
			DashboardViewedEvent.getInstance().setWeatherStatus(false);
			weatherUnavailable = false;
			return;
		}
		availableStatus.setVisibility(View.GONE);
		if(details == null)
		{
			if(currentLocation.timeRange != null && currentLocation.timeRange.current != null)
			{
				details = (WeatherForecastDetails) currentLocation.timeRange.current;
			}
		}
		if(details != null)
		{
			maxMinLayout.setVisibility(View.VISIBLE);
			unavailableMessage.setVisibility(View.GONE);
			DashboardViewedEvent.getInstance().setWeatherStatus(true);
			// The three temperature views are filled only when both feelsLike and low are present;
			// the icon is always set from iconIndex.
			if(details.feelsLikeTemperature != null && details.lowTemperature != null)
			{
				currentTemp.displaySetPoint(details.highTemperature, tempUnit);
				currentTemp.append(details.timeLabel);
				maxTemp.displaySetPoint(details.feelsLikeTemperature, tempUnit);
				minTemp.displaySetPoint(details.lowTemperature, tempUnit);

			}
			WeatherCondition w = WeatherCondition.weatherForecastViewStateFromIndex(details.iconIndex);
			weatherImage.setImageResource(w.getLargeImageResId());
			weatherUnavailable = false;
		}
		else
		{
			// The hint depends on the error stored on the location. A non-address error says check
			// back later and is not clickable. No error, or an invalid-address error, asks for
			// location details and opens the address editor on tap.
			weatherUnavailable = true;

			showUnavailableState(R.drawable.icon_weather_unavailables_large, getResources().getString(R.string.dashboard_weather_unavailable));
			unavailableMessage.setVisibility(View.VISIBLE);
			LyricError error = null;
			if (currentLocation.timeRange != null)
			{
				error = (LyricError) currentLocation.timeRange.error;
			}

			if (error!=null && !error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_INVALID_ADDRESS_ERROR.getCode()))
			{
				unavailableMessage.setText(getString(R.string.dashboard_weather_check_later));
				unavailableMessage.setOnClickListener(null);
			}
			else
			{
				unavailableMessage.setText(getString(R.string.dashboard_weather_enter_location_details));
				unavailableMessage.setOnClickListener(new DashboardWeatherClickListener(this, 2));
			}
		}
		// Header text is the full address, a newline if that is non-empty, then the zip hint, a
		// space and postal code. With no address it is just the hint and postal code.
		String address = currentLocation.getFullAddress() != null ? currentLocation.getFullAddress() : "";
		if (!TextUtils.isEmpty(address)) address = address + "\n";
		address += getString(R.string.address_view_zip_hint) + " "+ currentLocation.postalCode;
		headerMessage.setText(address);
	}
	/**
	 * Each view is null-checked because onDestroy clears some of these fields. INVISIBLE, unlike
	 * GONE, keeps the high/low row's space in the layout.
	 */
	public void showUnavailableState(int iconResId, String message)
	{
		if(maxMinLayout!=null)
		maxMinLayout.setVisibility(View.INVISIBLE);
		if (weatherImage != null)
		{
			weatherImage.setImageResource(iconResId);
		}
		if (currentTemp != null)
		{
			currentTemp.setText(message);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the link listener and the references to two views when the fragment is destroyed.
		if (accuWeatherImage != null){
			accuWeatherImage.setOnClickListener(null);
		}
		accuWeatherImage = null;
		currentTemp = null;
	}
	@Override
	public void onWeatherLoaded(WeatherForecastDetails details)
	{
		// Ignored unless the fragment is attached. Clearing the stored error first stops later
		// redraws from the cache from showing the error hint.
		if(isAdded())
		{
			if(currentLocation.timeRange!=null)
				currentLocation.timeRange.error=null;
			dataPending = false;
			weatherUnavailable = false;
			unavailableMessage.setVisibility(View.GONE);
			loadTempUnit();
			updateWeatherView(details);
			if (getActivity() instanceof DashBoardActivity){
				DashBoardActivity activity = (DashBoardActivity) getActivity();
				View locationSpinner = activity.locationSpinner;
				if(locationSpinner != null)
					locationSpinner.post(new DashBoardRunnable(activity, 0));
			}
		}
	}

	@Override
	public void onWeatherError(LyricError error)
	{
		if(isAdded())
		{
			// The error is stored so updateWeatherView can choose the right hint; invalid-address
			// errors also put the code and an unavailable status into analytics.
			if (currentLocation.timeRange != null)
				currentLocation.timeRange.error = error;
			if(PlatformErrorCode.PLATFORM_INVALID_ADDRESS_ERROR.getCode().equalsIgnoreCase(error.mCode))
			{
				DashboardViewedEvent.getInstance().tags.put(DashboardViewedKey.WEATHER_ERROR_CODE, error.mCode);
				DashboardViewedEvent.getInstance().setWeatherStatus(false);
			}
			updateWeatherView(null);
			// Forces the unavailable icon and text even when the redraw just before it showed a
			// cached forecast.
			showUnavailableState(R.drawable.icon_weather_unavailables_large, getResources().getString(R.string.dashboard_weather_unavailable));
			unavailableMessage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPostData(Object data)
	{
		// Acts only while the fragment is visible, a stricter test than the isAdded check in the
		// callbacks.
		if (data instanceof WeatherForecastDetails && isVisible()) {
			WeatherForecastDetails details = (WeatherForecastDetails) data;
			dataPending = false;
			weatherUnavailable = false;
			loadTempUnit();
			updateWeatherView(details);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.INSTANCE.unregister(WeatherForecastDetails.class, this);
	}
}
