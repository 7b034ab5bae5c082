/*
 * Serializable data holder for a hold's label, period and value.
 */
package thermostat.request;

import java.io.Serializable;

public final class HoldDetails implements Serializable {
    public String label;
    public int period;
    public String value;
}
