/*
 * Holds home, away and optional sleep settings read from JSON. toJson writes them back, building
 * the object by hand from each part's own JSON output.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.base.NetworkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceScheduleSetting
{
    @SerializedName( "awayPeriod" )
    public PeriodSetting awayPeriod;

    @SerializedName( "homePeriod" )
    public PeriodSetting homePeriod;

    @SerializedName( value = "sleepMode", alternate = {"sleepPeriod"} )
    public SleepModeSettings sleepMode;

    /**
     * homePeriod and awayPeriod must be set. Calling toJson on either when it is null throws
     * NullPointerException, which the catch below does not handle.
     */
    public final String toJson()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject( homePeriod.toJson() );
            jsonObject.put( "homePeriod", jsonObject2 );

            JSONObject jsonObject3 = new JSONObject( awayPeriod.toJson() );
            jsonObject.put( "awayPeriod", jsonObject3 );

            // The sleep settings are rebuilt as a SleepModeSettingsV3 from the start and end
            // times, with set points, fan switch, priority and power mode copied across. They are
            // always written under sleepMode, even when parsed from sleepPeriod.
            if ( sleepMode != null )
            {
                PeriodSetting sleepModeSettings = new SleepModeSettingsV3( sleepMode.startTime, sleepMode.endTime );
                sleepModeSettings.coolSetPoint = sleepMode.coolSetPoint;
                sleepModeSettings.heatSetPoint = sleepMode.heatSetPoint;
                sleepModeSettings.fanSwitch = sleepMode.fanSwitch;
                sleepModeSettings.priority = sleepMode.priority;
                sleepModeSettings.powerMode = sleepMode.powerMode;

                JSONObject jsonObject4 = new JSONObject( sleepModeSettings.toJson() );
                jsonObject.put( "sleepMode", jsonObject4 );
            }

            return jsonObject.toString();
        }
        catch ( JSONException e )
        {
            // On a JSONException the error is logged and the whole object is serialized by Gson
            // instead. In that output, sleepMode keeps its SleepModeSettings form.
            NetworkLog.logError( "toJson() , " + e.getMessage(), e );
            return new Gson().toJson( this );
        }
    }
}
