/*
 * Plain mutable record of string fields plus a sensitivity level that starts at LOW.
 */
package app.camera.settings2;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

public final class SensitivityDraft {
    public String color;
    public String description;
    public String id;
    public SensitivityType sensitivity = SensitivityType.LOW;
    public String startTime;
    public String endTime;
}
