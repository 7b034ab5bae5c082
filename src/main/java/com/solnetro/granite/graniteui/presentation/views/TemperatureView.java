package com.solnetro.granite.graniteui.presentation.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.lyric.util.NumberUtils;

/**
 * Text view that shows a set point in the requested unit, with a smaller decimal part for Celsius.
 */
public class TemperatureView extends LyricTextView {

    /**
     * Celsius step: the value is divided by 0.5 before roundHalfUp and multiplied back after. For example,
     * 21.3 goes in as 42.6 and the result is halved.
     */
    public final float roundingStep = 0.5f;
    public final float degreeSizeRatio = 0.6f;

    public boolean degreeSymbolHidden;

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Displays a formatted set point value.
     *
     * @param setPoint set point value
     */
    public final void displaySetPoint(Temperature setPoint, TemperatureUnit temperatureUnit) {
        // Keep the incoming unit, because setPoint may be replaced by a converted copy below.
        TemperatureUnit setPointUnit = setPoint.unit;
        // Use temperature unit to display
        if (temperatureUnit == TemperatureUnit.Fahrenheit &&
                setPointUnit != TemperatureUnit.Fahrenheit) {
            // Convert & round F
            setPoint = setPoint.toFahrenheit();
            setPoint.degrees = NumberUtils.roundHalfUp(setPoint.degrees);
        } else if (temperatureUnit == TemperatureUnit.Celsius &&
                setPointUnit != TemperatureUnit.Celsius) {
            // Convert and round C temperature in increments of 0.5
            setPoint = setPoint.toCelsius();
            setPoint.degrees = roundingStep * (NumberUtils.roundHalfUp(setPoint.degrees / roundingStep));
        } else {
            // Round temperature in increments of 1 for F and 0.5 for C
            if (setPointUnit == TemperatureUnit.Fahrenheit) {
                setPoint.degrees = NumberUtils.roundHalfUp(setPoint.degrees);
            } else {
                setPoint.degrees = roundingStep * (NumberUtils.roundHalfUp(setPoint.degrees / roundingStep));
            }
        }

        // Tests the unit after conversion, not the temperatureUnit argument.
        if (setPoint.unit == TemperatureUnit.Celsius) {
            String tempText = setPoint.formatValue();
            SpannableString spannableString = new SpannableString(tempText);
            if (tempText != null) {
                // Shrinks the last two characters to 60% size, e.g. ".5" of "21.5". The text needs
                // at least two characters.
                spannableString.setSpan(new RelativeSizeSpan(degreeSizeRatio),
                        tempText.length() - 2, tempText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.setText(spannableString);
        } else {
            this.setText(setPoint.formatValue());
        }

        // Appended after the span is set, so the degree sign keeps full size.
        if (!degreeSymbolHidden) {
            this.append(getResources().getString(R.string.weather_display_degree_small));
        }

    }
}
