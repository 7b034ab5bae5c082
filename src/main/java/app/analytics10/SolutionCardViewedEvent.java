/*
 * Analytics event for viewing a device's solution card; getInstance gives one shared instance.
 * When initTags runs, it turns the public flags, plus the HIGH-priority readings list in
 * DeviceRegistry, into trend-availability and graph-viewed labels. The remaining tags are "Not
 * Applicable" placeholders.
 */
package app.analytics10;

import app.alerts2.AlertPriority;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;
import wld.DeviceRegistry;
import wld.WldDevice;

import com.honeywell.granite.framework.utils.CircularList;

public final class SolutionCardViewedEvent extends TaggedEvent
{
    public static volatile SolutionCardViewedEvent instance;
    
    public WldDevice device;
    public boolean setupDone = false;
    public boolean temperatureGraphViewed = false;
    public boolean humidityGraphViewed = false;
    
    public static synchronized SolutionCardViewedEvent getInstance() 
    {
        if (instance == null)
            instance = new SolutionCardViewedEvent();
        return instance;
    }

    /**
     * Both flags give "Temperature and Humidity", one flag gives that sensor's "only" label, and
     * neither gives "Not Applicable".
     */
    public final String getGraphViewedState()
    {
        return (temperatureGraphViewed && humidityGraphViewed) ? SensorStatusValue.BOTH_GRAPH.toString() : 
                            temperatureGraphViewed ? SensorStatusValue.TEMPERATURE_ONLY.toString() : 
                                humidityGraphViewed ? SensorStatusValue.HUMIDITY_ONLY.toString() : 
                                                            SensorStatusValue.NA.toString();
    }

    public final String getTrendGraphAvailableState()
    {
        // Without setupDone the answer is always "No - Other". With it, a missing HIGH readings
        // list gives "No - Setup Complete" and exactly 30 readings give "Yes - All Days
        // Available". Any other positive count, such as 12 or 31, gives "Yes - Some Days
        // Available", and an empty list falls through to "No - Other".
        if(setupDone)
        {
            if(DeviceRegistry.instance.readings.get(AlertPriority.HIGH) == null)
                return SensorStatusValue.NO_SETUP_DONE.toString();
            else if(((CircularList)DeviceRegistry.instance.readings.get(AlertPriority.HIGH)).size() == 30)
                return SensorStatusValue.YES_ALL.toString();
            else if(((CircularList)DeviceRegistry.instance.readings.get(AlertPriority.HIGH)).size() > 0)
                return SensorStatusValue.YES_SOME.toString();
        }

        return SensorStatusValue.NO_OTHER.toString();
    }
    
    @Override
    public final void initTags() {
        tags.put(AccountSubMenuFragment.DURATION, String.valueOf(0));

        tags.put(AccountSubMenuFragment.TEMPERATURE, SensorStatusValue.NA.toString());
        tags.put(AccountSubMenuFragment.HUMIDITY, SensorStatusValue.NA.toString());

        tags.put(AccountSubMenuFragment.BATTERY_REMAINING, SensorStatusValue.NA.toString());

        tags.put(AccountSubMenuFragment.DEVICE_STATUS, SensorStatusValue.NA.toString());
        // Both computed tags reflect the flags and registry at the moment initTags runs; setting
        // the flags afterwards does not change them.
        tags.put(AccountSubMenuFragment.TREND_GRAPH_AVAILABLE, getTrendGraphAvailableState());
        tags.put(AccountSubMenuFragment.GRAPH_VIEWED, getGraphViewedState());
        tags.put(AccountSubMenuFragment.PUSH_DRIVEN_INTERACTION, SensorStatusValue.NO.toString());
    }

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.WLDSolutionCardViewed;
    }

}
