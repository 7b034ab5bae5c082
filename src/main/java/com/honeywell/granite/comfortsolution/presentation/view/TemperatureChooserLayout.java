package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;

import app.editor.ActionDispatcher;

import app.thermostat.model.ThermostatMode;
import app.thermostat.model.SystemType;

import app.geofence9.ScreenEventHandler;

/**
 * To create a temperature layout view
 * <p/>
 * This is a subclass of linear layout
 */
public class TemperatureChooserLayout extends LinearLayout
{
    public TemperatureWidgetView coolingChooser;
    public TemperatureWidgetView heatingChooser;


  public final ScreenEventHandler heatListener = new ScreenEventHandler(6, this);
  public final ActionDispatcher coolListener = new ActionDispatcher(29, this);

  public TemperatureChooserLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TemperatureChooserLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    /**
     * To set mode description op top of temperature view
     *
     * @param heatModeDescId heat mode description
     * @param coolModeDescId cool mode description
     */
    public final void setModeDescriptions(int heatModeDescId, int coolModeDescId)
    {
        // Only visible choosers get a description, so call this after applyTemperatures has set
        // visibility.
        if (heatingChooser.getVisibility() == VISIBLE)
        {
            heatingChooser.setModeDesc(heatModeDescId);
        }

        if (coolingChooser.getVisibility() == VISIBLE)
        {
            coolingChooser.setModeDesc(coolModeDescId);
        }
    }

    /**
     * To display the temperature value for different system types
     *
     * @param heatTemperature temperature for heat unit
     * @param coolTemperature temperature for cooling unit
     * @param heatMinTemp     min temperature for heat unit
     * @param heatMaxTemp     max temperature for heat unit
     * @param coolMinTemp     min temperature for cooling unit
     * @param coolMaxTemp     max temperature for cooling unit
     * @param systemType      system type
     * @param isSettable      current state of unit
     */
    public final void applyTemperatures(final Temperature heatTemperature,
                                  final Temperature coolTemperature,
                                  final Temperature heatMinTemp,
                                  final Temperature heatMaxTemp,
                                  final Temperature coolMinTemp,
                                  final Temperature coolMaxTemp,
                                  final SystemType systemType,
                                  final boolean isSettable)
    {
        // HeatCoolSystem shows both choosers. Other types leave a chooser at its current
        // visibility; nothing here hides one.
        if (systemType == SystemType.HeatSystem || systemType == SystemType.HeatCoolSystem)
        {
            // A new Temperature built from the argument is stored, not the argument itself.
            heatingChooser.temp = new Temperature(heatTemperature);
            heatingChooser.minTemp = new Temperature(heatMinTemp);
            heatingChooser.maxTemp = new Temperature(heatMaxTemp);
            heatingChooser.mode = ThermostatMode.Heat;
            heatingChooser.updateUi();
            heatingChooser.setVisibility(VISIBLE);
        }

        if (systemType == SystemType.CoolSystem || systemType == SystemType.HeatCoolSystem)
        {
            coolingChooser.temp = new Temperature(coolTemperature);
            coolingChooser.minTemp = new Temperature(coolMinTemp);
            coolingChooser.maxTemp = new Temperature(coolMaxTemp);
            coolingChooser.mode = ThermostatMode.Cool;
            coolingChooser.updateUi();
            coolingChooser.setVisibility(VISIBLE);
        }

      // Both listeners are set whatever the system type; when isSettable is false, both are
      // cleared.
      heatingChooser.setOnTemperatureChangedListener(isSettable ? heatListener : null);
      coolingChooser.setOnTemperatureChangedListener(isSettable ? coolListener : null);
    }

    /**
     * @return cool temperature
     */
    public Temperature getCoolTemp()
    {
        // Null until onFinishInflate has run.
        if (coolingChooser != null)
        {
            return coolingChooser.getTemp();
        }

        return null;
    }

    /**
     * @return heat temperature
     */
    public Temperature getHeatTemp()
    {
        if (heatingChooser != null)
        {
            return heatingChooser.getTemp();
        }

        return null;
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();

        // The choosers exist only after inflation, so setModeDescriptions and applyTemperatures
        // throw NullPointerException if called earlier.
        coolingChooser = findViewById(R.id.cooling_chooser);
        heatingChooser = findViewById(R.id.heating_chooser);
    }
}
