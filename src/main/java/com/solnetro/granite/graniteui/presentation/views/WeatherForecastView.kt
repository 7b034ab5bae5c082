/*
 * Compound view showing a forecast entry: a time label, a temperature with a degree suffix, and an
 * icon for the weather condition. The constructor inflates the layout, looks up the three child
 * views and draws once. After that, setting time or state redraws through updateDisplay.
 */
package com.solnetro.granite.graniteui.presentation.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.Temperature
import com.honeywell.granite.framework.utils.TemperatureUnit
import app.weather.model.WeatherCondition

class WeatherForecastView : LinearLayout {
    private var timeView: LyricTextView? = null
    private var temperatureView: TemperatureView? = null
    private var iconView: ImageView? = null
    @JvmField val step = 0.5f
    var time: String? = null
        set(value) {
            field = value
            updateDisplay()
        }
    private val degreeScale = 0.6f
    var state: WeatherCondition = WeatherCondition.SUNNY
        set(value) {
            field = value
            updateDisplay()
        }
    /**
     * Has no setter hook, so a new temperature appears only on the next updateDisplay call,
     * whether direct or through a time or state change.
     */
    var temperature: Temperature? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_weather_forecast, this) as LinearLayout
        temperatureView = view.findViewById(R.id.view_weather_forecast_temperature)
        timeView = view.findViewById(R.id.view_weather_forecast_time)
        iconView = view.findViewById(R.id.view_weather_forecast_icon)
        updateDisplay()
    }

    fun updateDisplay() {
        // With no temperature the text view is left as it was, while the time and icon are still
        // updated.
        temperature?.also {
            if (it.unit == TemperatureUnit.Celsius) {
                val t = it.formatValue()
                val spannable = SpannableString(t)
                // Shrink the last two characters of the formatted value
                t?.apply {
                    // For a formatted value such as "21.5", the span covers ".5" and draws it at
                    // 0.6 of the normal size.
                    spannable.setSpan(RelativeSizeSpan(degreeScale), length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                temperatureView?.setText(spannable)
                // The small degree string is appended after the spanned text in both branches, so
                // only the Celsius digits get the reduced span.
                temperatureView?.append(resources.getString(R.string.weather_display_degree_small))

            } else {
                temperatureView?.setText(it.formatValue())
                temperatureView?.append(resources.getString(R.string.weather_display_degree_small))
            }
        }

        timeView?.setText(time)
        iconView?.setImageResource(state.getSmallImageResId())
    }
}
