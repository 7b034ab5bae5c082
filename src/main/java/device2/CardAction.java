package device2;

import com.honeywell.android.lyric.R;

/**
 * Actions offered on a sensor's settings card, in the order the action sheet lists them. Each has
 * its label and the colour the label is shown in.
 */
public enum CardAction {
    MOVE(R.string.move_sensor, R.color.black),
    IDENTIFY(R.string.identify_sensor, R.color.black),
    SENSITIVITY(R.string.sensor_sensitivity_text, R.color.black),
    DELETE(R.string.delete_sensor, R.color.destructive_text_color_normal);

    private final int title;
    private final int color;

    CardAction(int title, int color) {
        this.title = title;
        this.color = color;
    }

    /**
     * String resource of the label.
     */
    public int getTitle() {
        return title;
    }

    /**
     * Colour resource of the label.
     */
    public int getColor() {
        return color;
    }
}
