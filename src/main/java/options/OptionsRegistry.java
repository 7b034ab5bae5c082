package options;

import config.ConfigSetting;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the thermostat configuration flow knows about each installer setting. IriConfigPresenter
 * fills it when the questions are loaded and the configuration screens read it.
 */
public final class OptionsRegistry {

    public static final OptionsRegistry INSTANCE = new OptionsRegistry();

    /** IRI number to ConfigSetting. */
    public Map settings = new LinkedHashMap<>();
    /** ConfigSetting to its IRI number. */
    public Map settingIndexes = new EnumMap<>(ConfigSetting.class);
    /** ConfigSetting to the IriParameter it is sent as. */
    public Map parameters = new EnumMap<>(ConfigSetting.class);
    /** ConfigSetting to its OptionLabel (title and description). */
    public Map labelMap = new EnumMap<>(ConfigSetting.class);
    /** ConfigSetting to the options it offers. */
    public Map options = new EnumMap<>(ConfigSetting.class);
    /** ConfigSetting to the values the device reports as possible. */
    public Map possibleMap = new EnumMap<>(ConfigSetting.class);
    /** ConfigSetting to its current SelectionState, in setting order. */
    public Map container = new TreeMap<>();
    /** IRI numbers of the questions the device asks. */
    public List group = new ArrayList();
    /** The setting last loaded, with its SelectionState. */
    public Map.Entry simpleEntry;

    private OptionsRegistry() {
    }
}
