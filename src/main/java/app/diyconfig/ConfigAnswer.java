package app.diyconfig;

import com.honeywell.granite.framework.diy.model.LinkButtonProperties;

import diymodel.DiyScreenType;

import java.util.List;
import java.util.Map;

/**
 * One question of the device configuration interview with its answer: the question id, the title
 * and subtitle, the screen that asks it (buttons, seek bar, wiring...), the options or the range
 * (min, max, step) with the unit label, and the current value. active tells whether the device
 * reported a value; offLabelRes is shown instead when it did not. A wiring question also carries
 * the sensed terminals and the error message of a failed check.
 */
public final class ConfigAnswer {
    public int id;
    public int titleRes;
    public int subtitleRes;
    /** The IriOption choices of a buttons screen, or the Integer values of a stepped seek bar. */
    public List options;
    /** The unit label after the value, or -1 for none. */
    public int unitRes;
    public int current;
    public DiyScreenType viewType;
    public float min;
    public float max;
    public float step;
    /** The label of the off choice, or -1 for none. */
    public int offLabelRes = -1;
    /** The label of the other values' choice, or -1 for none. */
    public int othersLabelRes = -1;
    /** The label a buttons screen shows when it has no options. */
    public int selectableLabelRes;
    public boolean active;
    public boolean useSeekBar;
    public boolean automaticConfig;
    public Map<String, String> sensedTerminals;
    public int errorMessageRes;
    /** The image shown with the question, or -1 for none. */
    public int imageResId = -1;
    /** The help link under the question; null hides it. */
    public LinkButtonProperties linkProperties;
    /** 1 once the answer was sent to the device. */
    public int sendState;

    public ConfigAnswer() {
        this.unitRes = -1;
    }

    public ConfigAnswer(int id, int titleRes, int subtitleRes, List options, int unitRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.options = options;
        this.unitRes = unitRes;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOffLabel(int offLabelRes) {
        this.offLabelRes = offLabelRes;
    }

    public void setViewType(DiyScreenType viewType) {
        this.viewType = viewType;
    }

    /** Turns the device's raw value into the shown value: divided by the question's multiplier. */
    public void normalize() {
        this.current = (int) (this.current / app.lyric.util2.LyricUtils.getValueMultiplier(this.id));
    }
}
