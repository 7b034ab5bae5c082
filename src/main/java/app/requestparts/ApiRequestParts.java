/*
 * Holds a ventilation mode, a hold setting and a label in final fields assigned once by the
 * constructor, with no null checks.
 */
package app.requestparts;

import app.model3.HoldSetting;
import app.model3.VentilationMode;

public final class ApiRequestParts {

    public final VentilationMode primary;

    public final HoldSetting secondary;

    public final String label;

    public ApiRequestParts(VentilationMode primary, HoldSetting secondary, String label) {
        this.primary = primary;
        this.secondary = secondary;
        this.label = label;
    }
}
