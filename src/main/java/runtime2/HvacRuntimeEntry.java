/*
 * Holds one report date's heating and cooling hours, either of which may be null. The getters turn
 * a null into 0. cursor receives the page cursor from the parser.
 */
package runtime2;

public final class HvacRuntimeEntry {
    public final String reportDate;
    public final Float heatingHours;
    public final Float coolingHours;
    public String cursor = "";
    public boolean flagged;

    public HvacRuntimeEntry(String str, Float f, Float f2) {
        reportDate = str;
        heatingHours = f;
        coolingHours = f2;
    }

    public final Float getCoolingHours() {
        Float f = coolingHours;
        return f == null ? Float.valueOf(0.0f) : f;
    }

    public final Float getHeatingHours() {
        Float f = heatingHours;
        return f == null ? Float.valueOf(0.0f) : f;
    }

    /**
     * Returns 12 when both values are null, 0 when both are present, and 1 when exactly one is
     * present.
     */
    public final Float getStatusCode() {
        Float f = coolingHours;
        Float f2 = heatingHours;
        if (f2 == null && f == null) {
            return Float.valueOf(12.0f);
        }
        return f2 != null && f != null ? Float.valueOf(0.0f) : Float.valueOf(1.0f);
    }
}
