package androidx.activity.result;

/**
 * The partner (outdoor unit) details of a thermostat (the app's own class): a is the parent
 * device's model id, b its brand id, c the single or multi outdoor unit configuration and d the
 * parent device's name. Each stays null until the device status reports it.
 */
public final class ThermostatPartnerInfo {
    public Integer a;
    public Integer b;
    public Object c;
    public Object d;
}
