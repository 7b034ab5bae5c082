package options;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.diy3.JsonUtils;
import iri.IriOption;

/**
 * The IRI numbers each configuration mode asks about, and the answer lists that several settings
 * share. Each builder returns a new list, so one setting's list never changes another's.
 */
public final class OptionLists {

    /** IRI numbers of the basic configuration: the system, the scale and the setpoints. */
    public static final List<Integer> indexes = Collections.unmodifiableList(Arrays.asList(
            0, 6, 8, 9, 14, 15, 16, 20, 27, 28, 29, 30, 297, 298, 299, 300, 301));

    /** IRI numbers of the advanced configuration: every setting the flow knows. */
    public static final List<Integer> codes = Collections.unmodifiableList(Arrays.asList(
            0, 6, 8, 9, 14, 15, 16, 20, 27, 28, 29, 30, 51, 54, 55, 56, 59, 60, 63, 64, 66, 95, 96, 97,
            171, 176, 178, 184, 189, 191, 197, 209, 215, 223, 224, 225, 226, 229,
            297, 298, 299, 300, 301));

    private static final int[] CYCLES_PER_HOUR_LABELS = {
            R.string.iri_cycles_per_hour_1, R.string.iri_cycles_per_hour_2, R.string.iri_cycles_per_hour_3,
            R.string.iri_cycles_per_hour_4, R.string.iri_cycles_per_hour_5, R.string.iri_cycles_per_hour_6,
            R.string.iri_cycles_per_hour_7, R.string.iri_cycles_per_hour_8, R.string.iri_cycles_per_hour_9,
            R.string.iri_cycles_per_hour_10, R.string.iri_cycles_per_hour_11, R.string.iri_cycles_per_hour_12};

    private OptionLists() {
    }

    /** Cooling cycles per hour (stages 1 and 2): 1 to 6, with 3 the usual choice. */
    public static ArrayList<IriOption> buildJasper2627Options() {
        return buildCyclesPerHour(6, 3);
    }

    /** Heating cycles per hour (stages 1 and 2, backup heat): 1 to 12, with 5 the usual choice. */
    public static ArrayList<IriOption> buildJasper2930Options() {
        return buildCyclesPerHour(12, 5);
    }

    /** The two-value answer of the advanced dehumidification settings: 0 (the usual one) or 1. */
    public static ArrayList<IriOption> buildAdvancedOptions() {
        ArrayList<IriOption> options = new ArrayList<>();
        JsonUtils.addOption(0, R.string.iri_basic_29_0, true, options);
        JsonUtils.addOption(1, R.string.iri_basic_29_1, false, options);
        return options;
    }

    private static ArrayList<IriOption> buildCyclesPerHour(int max, int usual) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int cycles = 1; cycles <= max; cycles++) {
            JsonUtils.addOption(cycles, CYCLES_PER_HOUR_LABELS[cycles - 1], cycles == usual, options);
        }
        return options;
    }
}
