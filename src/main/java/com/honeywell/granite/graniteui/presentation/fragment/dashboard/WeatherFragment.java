/*
 * Dashboard page showing the selected location's current weather and a three-day forecast.
 * onCreate takes the selected location once, finishing the activity when there is none, and tags
 * the outdoor-weather event with the postal code. onCreateView binds the views, then loads the
 * temperature unit before filling current conditions and forecasts, because both convert
 * temperatures to that unit. The unit comes from the TempUnits preference. It defaults to
 * Fahrenheit for supported locales and Celsius otherwise, and is also tagged on the analytics
 * event. Forecast hours are formatted in the location's time zone, found by matching its time zone
 * string against TimeZoneOption.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import analytics.events.OutdoorWeatherViewedEvent;
import analytics.events.TemperatureOption;
import analytics.events.WeatherEventKey;

import app.context.AppContext;
import app.ui.widget.ClickHandler;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.timezone.TimeZoneOption;
import app.integration.LocalyticsTracker;
import app.analytics6.TaggedEvent;
import app.weather.model.ForecastDays;
import app.weather.model.WeatherCondition;
import app.weather.model.WeatherForecastDetails;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.solnetro.granite.graniteui.presentation.views.TemperatureView;
import com.solnetro.granite.graniteui.presentation.views.WeatherForecastView;

import support.Preconditions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Displays current weather conditions and weather forecasts for the selected location.
 */

public class WeatherFragment extends BaseLocationFragment {

    public static final int DEFAULT_INDEX = 0;
    public WeatherForecastView forecastCenter;
    public WeatherForecastView forecastRight;
    public WeatherForecastView forecastLeft;
    public TemperatureView maxTemp;
    public TemperatureView minTemp;
    public LocationModel currentLocation;
    public TemperatureView currentTemp;
    public ImageView conditionImage;
    public LyricTextView statusText;
    /**
     * Display unit set by loadTemperatureUnit. It is Fahrenheit or Celsius once set, and null
     * before that.
     */
    public TemperatureUnit unit;
    public LyricTextView humidityText;
    public LinearLayout tempUnitsLayout;
    public LyricTextView celsiusTextLayout;
    public LyricTextView fahrenheitTextLayout;


    public final ClickHandler unitsClickListener = new ClickHandler(4, this);

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLocation = LocationManager2.INSTANCE.getSelectedLocation();
        if (currentLocation == null) {
            // With no selected location, finishActivity is called and currentLocation stays null.
            // The update methods check for that and return early.
            finishActivity();
        } else {
            TaggedEvent weatherEvent = OutdoorWeatherViewedEvent.getInstance();
            String zipCode = currentLocation.postalCode;
            // Only sets a tag on the shared event instance. Nothing in this class sends it.
            weatherEvent.tags.put(WeatherEventKey.ZIPCODE, zipCode);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_fragment, container, false);

        currentTemp = (TemperatureView) view.findViewById(R.id.fragment_weather_current_temperature);
        conditionImage = (ImageView) view.findViewById(R.id.fragment_weather_image_view);
        maxTemp = (TemperatureView) view.findViewById(R.id.weather_max_temp);
        minTemp = (TemperatureView) view.findViewById(R.id.weather_min_temp);
        statusText = (LyricTextView) view.findViewById(R.id.fragment_weather_status);
        humidityText = (LyricTextView) view.findViewById(R.id.fragment_humidity_status);
        tempUnitsLayout = (LinearLayout) view.findViewById(R.id.temp_units_layout);

        celsiusTextLayout = (LyricTextView) view.findViewById(R.id.celsius_text_layout);
        fahrenheitTextLayout = (LyricTextView) view.findViewById(R.id.fahrenheit_text_layout);

        ImageView accuWeather = (ImageView) view.findViewById(R.id.img_accu_weather_detail);
        accuWeather.setOnClickListener(new DispatchingClickListener(12, this));

        forecastLeft = (WeatherForecastView) view.findViewById(R.id.fragment_weather_forecast_left);
        forecastCenter = (WeatherForecastView) view.findViewById(R.id.fragment_weather_forecast_center);
        forecastRight = (WeatherForecastView) view.findViewById(R.id.fragment_weather_forecast_right);

        tempUnitsLayout.setOnClickListener(unitsClickListener);

        // loadTemperatureUnit must run before the two update calls, because both read unit.
        updateUnitDescription();
        loadTemperatureUnit();
        updateCurrentConditions();
        updateForecasts();

        LocalyticsTracker.INSTANCE.trackEvent("Weather");

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final void updateUnitDescription() {
        if (Preconditions.isActivityAlive(getActivity())) {
            // Default when no preference is stored: Fahrenheit for locales LocationModel supports,
            // Celsius for the rest.
            String defaultValue = LocationModel.isSupportedLocale(Locale.getDefault()) ? TemperatureUnit.Fahrenheit.name() : TemperatureUnit.Celsius.name();
            SharedPrefManager sharedPrefStore = SharedPrefManager.getInstance();
            // The content description becomes the enum name of the unit that fromValue maps the
            // stored string to.
            String value = sharedPrefStore.getString("TempUnits", defaultValue);
            tempUnitsLayout.setContentDescription(TemperatureUnit.fromValue(value).name());
        }
    }

    public final void updateForecasts() {

        if (currentLocation == null) {
            return;
        }

        // Unchecked cast, so timeRange.forecast must hold a ForecastDays or a ClassCastException
        // is thrown.
        ForecastDays forecast = (ForecastDays) currentLocation.timeRange.forecast;

        if (forecast != null) {
            // All three days must be present. If any is missing, all three views turn INVISIBLE
            // and keep their space. A null forecast leaves visibility as it was.
            if (forecast.today != null && forecast.tomorrow != null && forecast.dayAfterTomorrow != null) {
                forecastLeft.setVisibility(View.VISIBLE);
                forecastCenter.setVisibility(View.VISIBLE);
                forecastRight.setVisibility(View.VISIBLE);

                bindForecast(forecastLeft, forecast.today);
                bindForecast(forecastCenter, forecast.tomorrow);
                bindForecast(forecastRight, forecast.dayAfterTomorrow);
                return;
            }
            forecastLeft.setVisibility(View.INVISIBLE);
            forecastCenter.setVisibility(View.INVISIBLE);
            forecastRight.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fills one forecast view in three steps. It sets the icon state from iconIndex, writes an
     * hour label from the summary timestamp in the location's time zone, and shows the high
     * temperature converted to the display unit and rounded.
     */
    public final void bindForecast(WeatherForecastView weatherForecastView, WeatherForecastDetails weatherForecastDetails) {
        // forecast type- today's weather, next two days weather
        int iconIndex = weatherForecastDetails.iconIndex;
        weatherForecastView.setState(WeatherCondition.weatherForecastViewStateFromIndex(iconIndex));
        // summary is a numeric string of epoch seconds. Long.valueOf throws NumberFormatException
        // for anything else.
        long summary = Long.valueOf(weatherForecastDetails.summary);

        TimeZone timeZone;
        // The location's active flag is used as the daylight-saving choice when picking a zone id.
        boolean mIsDaylightSavingTimeEnabled = currentLocation.active;
        // title holds the location's time zone name as the cloud sends it.
        String toString = currentLocation.title;

        Preconditions.checkNotNull(toString, "timeZoneString");
        TimeZoneOption[] values = TimeZoneOption.values();
        int length = values.length;
        int i = 0;
        TimeZoneOption timeZoneOption = null;
        TimeZoneOption timeZoneOption2;
        while (true) {
            if (i >= length) {
                timeZoneOption2 = null;
                break;
            }
            timeZoneOption2 = values[i];
            if (Preconditions.areEqual(timeZoneOption2.getmServerValue(), toString) && timeZoneOption2.ismIsDaylightSavingTimeEnabled() == mIsDaylightSavingTimeEnabled) {
                break;
            }
            i++;
        }
        TimeZoneOption[] timeZoneOptionArr = TimeZoneOption.values();
        int length2 = timeZoneOptionArr.length;
        int i2 = 0;
        // Takes the first option whose server value equals the title, whatever its daylight flag.
        while (true) {
            if (i2 >= length2) {
                break;
            }
            TimeZoneOption timeZoneOption3 = timeZoneOptionArr[i2];
            if (Preconditions.areEqual(timeZoneOption3.getmServerValue(), toString)) {
                timeZoneOption = timeZoneOption3;
                break;
            }
            i2++;
        }
        // With no match, the device's default zone is used. Otherwise the flag picks the default
        // zone id (true) or the standard zone id (false).
        if (timeZoneOption == null) {
            timeZone = java.util.TimeZone.getDefault();
        } else {
            timeZone = java.util.TimeZone.getTimeZone(mIsDaylightSavingTimeEnabled ? timeZoneOption.getmDefaultTimeZoneId() : timeZoneOption.getmStandardTimeZoneId());
        }
        // Hour-only pattern, giving "14:00" in 24-hour mode and "2 PM" otherwise. Locale.US keeps
        // the AM/PM marker in English.
        DateFormat timeFormat = new SimpleDateFormat(LyricTime.is24HourFormat() ? "H:00" : "h a", Locale.US);
        timeFormat.setTimeZone(timeZone);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(summary * 1000);
        // Rounds to the nearest hour because the pattern drops minutes. For example, 14:30 becomes
        // 15:00 and 14:29 stays 14:00.
        if (instance.get(Calendar.MINUTE) >= 30) {
            instance.add(Calendar.HOUR, 1);
        }
        weatherForecastView.setTime(timeFormat.format(instance.getTime()));

        Temperature temperature = weatherForecastDetails.highTemperature;
        TemperatureUnit targetUnit = unit;
        TemperatureUnit fahrenheit = TemperatureUnit.Fahrenheit;
        TemperatureUnit sourceUnit = temperature.unit;
        // Fahrenheit is rounded to whole degrees, Celsius to the view's step
        if (targetUnit == fahrenheit && sourceUnit != fahrenheit) {
            // For example, a Celsius source shown in Fahrenheit is converted first, so 71.6 then
            // rounds to 72.
            temperature = temperature.toFahrenheit();
            temperature.degrees = Math.round(temperature.degrees);
        } else {
            TemperatureUnit celsius = TemperatureUnit.Celsius;
            float step = weatherForecastView.step;
            if (targetUnit == celsius && sourceUnit != celsius) {
                temperature = temperature.toCelsius();
                // Snaps to the view's step. With step 0.5, 21.3 gives 21.3 / 0.5 = 42.6, which
                // rounds to 43, giving 21.5.
                temperature.degrees = step * Math.round(temperature.degrees / step);
            } else if (sourceUnit == fahrenheit) {
                temperature.degrees = Math.round(temperature.degrees);
            } else {
                temperature.degrees = step * Math.round(temperature.degrees / step);
            }
        }
        weatherForecastView.setTemperature(temperature);
        weatherForecastView.updateDisplay();
    }

    public final void updateCurrentConditions() {

        if (currentLocation == null) {
            return;
        }

        // Unchecked cast, so timeRange.current must be a WeatherForecastDetails.
        WeatherForecastDetails current = (WeatherForecastDetails) currentLocation.timeRange.current;

        if (current != null) {
            // The large current reading hides its degree symbol and shows highTemperature.
            currentTemp.degreeSymbolHidden = true;
            currentTemp.displaySetPoint(current.highTemperature, unit);
            // The upper reading shows feelsLikeTemperature and the lower shows lowTemperature.
            // Both are drawn only when neither is null.
            Temperature maxTemperature = current.feelsLikeTemperature;
            Temperature minTemperature = current.lowTemperature;
            if (maxTemperature != null && minTemperature != null) {
                maxTemp.displaySetPoint(maxTemperature, unit);
                minTemp.displaySetPoint(minTemperature, unit);
            }

            conditionImage.setImageResource(WeatherCondition.weatherForecastViewStateFromIndex(current.iconIndex).getLargeImageResId());

            statusText.setText(current.timeLabel);
            // The humidity line is built by passing current.description into the
            // fragment_weather_humidity format string.
            String temp = AppContext.instance.getContext().getString(R.string.fragment_weather_humidity, current.description);
            humidityText.setText(temp);

        }
    }

    public final void loadTemperatureUnit() {
        String defaultValue = LocationModel.isSupportedLocale(Locale.getDefault()) ? TemperatureUnit.Fahrenheit.name() : TemperatureUnit.Celsius.name();

        SharedPrefManager sharedPrefStore = SharedPrefManager.getInstance();
        String value = sharedPrefStore.getString("TempUnits", defaultValue);
        // Any unit other than Fahrenheit is normalised to Celsius. The label for the chosen unit
        // is enabled and the other label disabled.
        unit = TemperatureUnit.fromValue(value);
        if (unit == TemperatureUnit.Fahrenheit) {
            unit =  TemperatureUnit.Fahrenheit;
            fahrenheitTextLayout.setEnabled(true);
            celsiusTextLayout.setEnabled(false);
        } else {
            unit = TemperatureUnit.Celsius;
            fahrenheitTextLayout.setEnabled(false);
            celsiusTextLayout.setEnabled(true);
        }

        TaggedEvent outdoorWeatherViewedEvent =
                OutdoorWeatherViewedEvent.getInstance();

        // Parsed again from the same string. The scale tag is CELSIUS only when it parses to
        // Celsius, and FAHRENHEIT otherwise.
        TemperatureUnit temperatureUnit = TemperatureUnit.fromValue(value);

        if (TemperatureUnit.Celsius == temperatureUnit) {
            outdoorWeatherViewedEvent.tags.put(WeatherEventKey.TEMPERATURE_SCALE, TemperatureOption.CELSIUS.toString());
        } else {
            outdoorWeatherViewedEvent.tags.put(WeatherEventKey.TEMPERATURE_SCALE, TemperatureOption.FAHRENHEIT.toString());
        }
    }

}
