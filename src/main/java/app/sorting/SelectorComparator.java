package app.sorting;

import com.solnetro.granite.restclient.titan.devices.response.WaterLeakAction;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders items by a key selected from each; kind picks the key and the direction. Kind 10: water
 * leak actions by timeStamp, latest first (a null timeStamp sorts last), as
 * CaspianUtilsKt.isProtectionFailed sorts the same history.
 */
public final class SelectorComparator implements Comparator {
    public final int kind;

    public SelectorComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((WaterLeakAction) second).getTimeStamp(), ((WaterLeakAction) first).getTimeStamp());
    }
}
