/*
 * Shows a setpoint temperature as text and exposes custom drawable states (alive, image
 * background, and Off, Heat or Cool) that state-list drawables can react to. The constructor reads
 * these flags from styled attributes. setTemperature rounds Fahrenheit values, stores the value
 * and calls updateText, which formats it, shrinks the trailing characters of fractional Celsius
 * values and picks a text colour from the online flag and the collapsed mode. setMode and setAlive
 * call refreshDrawableState so that onCreateDrawableState merges the state sets again. setOnline
 * only stores its flag, which takes effect on the next updateText.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import compat.ColorResources;

import app.dashboard.ZwaveCardAttrs;

import app.thermostat.model.ThermostatMode;

public class TemperatureView extends LyricTextView
{
    /**
     * Null until setTemperature gets a non-null value. updateText reads it without a check outside
     * the "?" branch, so a temperature is expected to be set before setAlive or setTemperature's
     * text refresh runs.
     */
    public Temperature temperature;
    public boolean alive = true;
    public ThermostatMode mode = ThermostatMode.Off;
    public boolean imageBackground;
    public boolean online = true;

    /**
     * Relative size given to RelativeSizeSpan for the last two characters of fractional Celsius
     * text. It defaults to 0.5 when attribute index 0 is absent.
     */
    public float textScale;
    /**
     * Kept between updateText calls, so when the device is online but the mode is null, or it
     * collapses to something other than Heat, Cool or Off, the previous colour is applied again.
     * It starts at 0.
     */
    public int textColor;

    public final Context context;

    public TemperatureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        final Resources.Theme theme = context.getTheme();
        // Values are read by position in ZwaveCardAttrs.switchAttrs, so the indices below must
        // match that array's order.
        TypedArray values = theme.obtainStyledAttributes(attrs, ZwaveCardAttrs.switchAttrs, 0, 0);

        try
        {
            alive = values.getBoolean(1, true);
            imageBackground = values.getBoolean(5, false);
            textScale = values.getFloat(0, 0.5f);
            // The mode checks run in order and later ones win. If indices 2 and 4 are both true
            // the mode is Heat, and if index 6 is also true it ends as Off.
            if (values.getBoolean(2, false))
                mode = ThermostatMode.Cool;
            if (values.getBoolean(4, false))
                mode = ThermostatMode.Heat;
            if (values.getBoolean(6, false))
                mode = ThermostatMode.Off;
        }
        finally
        {
            // Recycling in finally releases the TypedArray even when a read throws.
            values.recycle();
        }
    }


    public static final int[] ALIVE_STATE_SET =
            {R.attr.state_alive};

    public static final int[] IMAGE_BACKGROUND_STATE_SET =
            {R.attr.state_image_background};

    public static final int[] HEAT_STATE_SET =
            { R.attr.state_heat };

    public static final int[] COOL_STATE_SET =
            { R.attr.state_cool };

    public static final int[] OFF_STATE_SET =
            { R.attr.state_off };

    /**
     * Folds transitional, auto and emergency variants into Heat or Cool so that updateText needs
     * only three colours. For example AutoCool_Trans gives Cool and EmergencyHeat gives Heat. Any
     * other value, including Off or null, is returned unchanged.
     */
    public ThermostatMode getDeviceMode(){

        if (mode == ThermostatMode.Heat ||
                mode == ThermostatMode.Heat_Trans ||
                mode == ThermostatMode.AutoHeat_Trans ||
                mode == ThermostatMode.AutoHeat ||
                mode == ThermostatMode.EmergencyHeat)
            return ThermostatMode.Heat;
        if (mode == ThermostatMode.Cool ||
                mode == ThermostatMode.AutoCool ||
                mode == ThermostatMode.Cool_Trans ||
                mode == ThermostatMode.AutoCool_Trans)
            return ThermostatMode.Cool;

        return mode;
    }

    public ThermostatMode getMode()
    {
        return mode;
    }


    public Temperature getTemperature()
    {
        return temperature;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves extra slots for mergeDrawableStates, which writes into the unused tail of the
        // array. At most three one-attribute sets are merged here (alive, image background and one
        // mode).
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);

        if (alive)
            View.mergeDrawableStates(drawableState, ALIVE_STATE_SET);

        if (imageBackground)
            View.mergeDrawableStates(drawableState, IMAGE_BACKGROUND_STATE_SET);

        // Only an exact Off, Heat or Cool adds a mode state. Transitional and auto modes add none,
        // unlike the colour logic, which collapses them through getDeviceMode.
        if (mode != null)
        {
            switch (mode)
            {
                case Off:
                    View.mergeDrawableStates(drawableState, OFF_STATE_SET);
                    break;
                case Heat:
                    View.mergeDrawableStates(drawableState, HEAT_STATE_SET);
                    break;
                case Cool:
                    View.mergeDrawableStates(drawableState, COOL_STATE_SET);
            }
        }

        return drawableState;
    }

    public final void updateText()
    {
        // A dead device on an image background shows "?" and keeps its current text colour.
        if (!alive && imageBackground)
        {
            setText("?");
        }
        else
        {
            String degreeString = temperature.formatValue();

            // Fractional Celsius values show the last two characters at a smaller size
            if (temperature.unit == TemperatureUnit.Celsius && !temperature.wholeDegrees)
            {
                SpannableString spanString = new SpannableString(degreeString);
                // The span covers the final two characters, so "21.5" draws ".5" at textScale. The
                // formatted string needs at least two characters.
                spanString.setSpan(new RelativeSizeSpan(textScale), degreeString.length() - 2, degreeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spanString);
            }
            else
            {
                setText(degreeString);
            }

            // Being offline takes priority over any mode colour.
            if(!online) {
                textColor = ColorResources.getColor(context,R.color.primary_button_disabled_color);
            } else if (mode != null) {
                switch (getDeviceMode())
                {
                    case Heat:
                        textColor = ColorResources.getColor(context,R.color.warming_orange);
                        break;
                    case Cool:
                        textColor = ColorResources.getColor(context, R.color.cooling_blue);
                        break;
                    case Off:
                        textColor = ColorResources.getColor(context, R.color.dark_grey);
                        break;
                }
            }
            setTextColor(textColor);
        }
    }

    public void setAlive(boolean alive)
    {
        this.alive = alive;
        updateText();
        refreshDrawableState();
    }

    public void setMode(ThermostatMode mode)
    {
        this.mode = mode;
        // Only the drawable state is refreshed here. The text colour keeps the old mode until
        // updateText runs again.
        refreshDrawableState();
    }

    public void setOnline(boolean online){
        this.online = online;
    }

    public void setTemperature(Temperature temperature)
    {
        // A null value is ignored, so the previous temperature and text stay.
        if (temperature == null)
            return;

        // The caller's object is changed in place. For example 71.6 becomes 72, and any holder of
        // the same instance sees the rounded value.
        if (temperature.unit == TemperatureUnit.Fahrenheit)
        {
            // Ensure there are no fractional Fahrenheit values
            temperature.degrees = Math.round(temperature.degrees);
        }

        this.temperature = temperature;
        updateText();
    }
}
