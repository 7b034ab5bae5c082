/*
 * Editable motion zone: a rectangle with enabled, visible and sensitivity settings, starting at
 * LOW sensitivity.
 */
package app.camera.settings2;

import android.graphics.RectF;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

public final class MotionZone {
    public boolean enabled;
    public RectF region;
    public boolean visible;
    public int zoneId;
    public SensitivityType zoneSensitivity;

    public MotionZone() {
        this.zoneSensitivity = SensitivityType.LOW;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity is zoneId alone: two zones with id 2 but different regions are equal and
        // collide in a HashSet.
        return this == o ? true : (o != null && this.getClass() == o.getClass() ? this.zoneId == ((MotionZone)o).zoneId : false);
    }

    @Override
    public final int hashCode() {
        return this.zoneId;
    }
}
