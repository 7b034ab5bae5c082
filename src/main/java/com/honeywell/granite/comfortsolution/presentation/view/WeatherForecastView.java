/*
 * Shows one weather forecast entry: temperature, humidity, time and an icon. Each setter stores
 * its value and calls refresh, which pushes all four stored values to the child views at once.
 * Until the setters run, temperature, humidity and time are null and the icon is SUNNY.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import app.schedule.WeatherIcon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;

public class WeatherForecastView extends LinearLayout {

    public TemperatureView temperatureView;
    public LyricTextView humidityText;
    public LyricTextView timeText;
    public ImageView iconView;

    public Temperature temperature;
    public String humidity;
    public String time;
    /**
     * Must not be null, because refresh calls getSmallImageResId on it. setState(null) would throw
     * inside refresh.
     */
    public WeatherIcon state = WeatherIcon.SUNNY;

    public WeatherForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this with a non-null root returns this layout itself, which is why the
        // cast to LinearLayout holds.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_weather_forecast, this);

        temperatureView = (TemperatureView) root.findViewById(R.id.view_weather_forecast_temperature);
        humidityText = (LyricTextView) root.findViewById(R.id.view_weather_forecast_humidity);
        timeText = (LyricTextView) root.findViewById(R.id.view_weather_forecast_time);
        iconView = (ImageView) root.findViewById(R.id.view_weather_forecast_icon);

        refresh();
    }

    /**
     * Every setter redraws all four views, so setting several values in a row refreshes once per
     * call.
     */
    public final void refresh() {
        temperatureView.setTemperature(temperature);
        humidityText.setText(humidity);
        timeText.setText(time);
        iconView.setImageResource(state.getSmallImageResId());
    }

    public WeatherIcon getState() {
        return state;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
        refresh();
    }

    public void setState(WeatherIcon state) {
        this.state = state;
        refresh();
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
        refresh();
    }

    public void setTime(String time) {
        this.time = time;
        refresh();
    }
}
