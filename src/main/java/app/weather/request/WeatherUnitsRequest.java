package app.weather.request;

import java.util.Locale;

import app.model.LocationModel;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.TemperatureUnit;

/**
 * The forecast request of one location: WeatherUnitsApi builds
 * "api/locations/{locationId}/Weather/forecasts/{forecastType}/{unitType}" from it.
 */
public final class WeatherUnitsRequest {

    /**
     * The forecast screen shows each entry by its hour (WeatherFragment formats "h a" / "H:00").
     */
    public static final String FORECAST_HOURLY = "hourly";

    public final Integer locationId;

    public final String forecastType;

    /**
     * The user's temperature unit, read as DashboardWeatherFragment.loadTempUnit reads it: the stored
     * "TempUnits" value, else Fahrenheit for a supported locale and Celsius otherwise.
     */
    public final String unitType;

    public WeatherUnitsRequest(Integer locationId) {
        this.locationId = locationId;
        this.forecastType = FORECAST_HOURLY;
        String defaultUnit = LocationModel.isSupportedLocale(Locale.getDefault())
                ? TemperatureUnit.Fahrenheit.name() : TemperatureUnit.Celsius.name();
        TemperatureUnit unit = TemperatureUnit.fromValue(SharedPrefManager.getInstance().getString("TempUnits", defaultUnit));
        this.unitType = (unit == TemperatureUnit.Fahrenheit ? TemperatureUnit.Fahrenheit : TemperatureUnit.Celsius).name();
    }
}
