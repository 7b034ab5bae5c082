/*
 * Shared tag values: the device type labels returned by DashboardViewedEvent.mapDeviceType, plus
 * screen, entry-point, yes/no and status labels. toString returns the stored label, so the
 * reported text follows the label and not the constant name. NA here reads "N/A", unlike the "Not
 * Applicable" of ActionResult.NA.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum EventValue implements DisplayLabel {


    HONEYBADGER("HONEYBADGER"),
    JASPER("JASPER"),
    WLD("WLD"),
    LYRIC_C1("Lyric C1"),
    LYRIC_C2("Lyric C2"),
    DAS("DAS"),
    DAS_CAMERA("DAS Camera"),
    TMUS_DAS("TMUS DAS"),
    TMUS_DAS_CAMERA("TMUS DAS Camera"),
    ZWAVE("Z-Wave"),
    ZWAVE_SWITCH("Z-wave Switch"),
    ZWAVE_DIMMER("Z-wave Dimmer"),
    BLACKBEARD("BlackBeard"),
    FLY_CATCHER("FLY_CATCHER"),
    PELVOVIK("PELVOVIK"),
    NA("N/A"),
    Settings("Settings"),
    /**
     * The label starts with a space, which toString returns unchanged.
     */
    Change_Location(" Change Location"),
    Outdoor_Weather("Outdoor Weather"),
    Add_Device("Add device"),
    LOGIN("LOGIN"),
    LAUNCH_APP("Launch App"),
    PUSH_DRIVEN("Push_Driven"),
    DIY("DIY"),
    YES("YES"),
    NO("NO"),
    AVAILABLE("Available"),
    UNAVAILABLE("Unavailable"),
    ENABLED("Enabled"),
    NOT_ENABLED("Not Enabled"),
    WEATHER("Weather"),
    GEOFENCE("Geofence Status");


    private String name;

    EventValue(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
