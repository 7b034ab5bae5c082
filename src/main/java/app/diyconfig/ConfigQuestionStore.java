package app.diyconfig;

import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answers of the device configuration interview while it runs: every answer by question id,
 * the question on screen, the screens passed on the way (for going back), the values that later
 * steps send to the device, and the interview's flags.
 */
public final class ConfigQuestionStore {

    public static final ConfigQuestionStore INSTANCE = new ConfigQuestionStore();

    /** Every answer given so far, by question id. */
    public final Map<Integer, ConfigAnswer> answers = new HashMap<>();
    /** The screens shown so far in order, by question id. */
    public final Map<Integer, ConfigAnswer> flowMap = new LinkedHashMap<>();
    /** The question on screen. */
    public ConfigAnswer currentAnswer;

    public TemperatureUnit temperatureUnit = TemperatureUnit.Fahrenheit;
    /** The device was configured before this session. */
    public boolean alreadyConfigured;
    /** An interview runs. */
    public boolean active;
    /** The summary of all answers is shown instead of the next question. */
    public boolean summaryMode;

    public int modeSelection;
    public int selectedValue;
    public int option136;
    public int option137;
    public int value136Or137;
    public int value142;
    public int holdSetting1;
    public int holdSetting2;
    public int holdSetting3;
    public int holdSetting4;

    private ConfigQuestionStore() {
    }

    /** Forgets the interview: answers, screens and values; the temperature unit stays. */
    public void reset() {
        answers.clear();
        flowMap.clear();
        currentAnswer = null;
        alreadyConfigured = false;
        active = false;
        summaryMode = false;
        modeSelection = 0;
        selectedValue = 0;
        option136 = 0;
        option137 = 0;
        value136Or137 = 0;
        value142 = 0;
        holdSetting1 = 0;
        holdSetting2 = 0;
        holdSetting3 = 0;
        holdSetting4 = 0;
    }
}
