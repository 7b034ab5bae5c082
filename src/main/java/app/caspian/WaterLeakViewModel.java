/*
 * Static helpers for water-leak devices, plus a statusData LiveData that LogicRequestCallback
 * posts results to. parseStringList turns JSON array text into strings, setWldMuteState mutes or
 * unmutes devices by id, and isLeakIgnored checks the first action after sorting.
 */
package app.caspian;

import androidx.lifecycle.MutableLiveData;

import app.collections.CollectionUtils;
import common.WldCommands;
import app.devicestate.ValveAction;
import app.devicestate.ValveActionLookup;
import renmevex.DismissListener;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.sorting.SelectorComparator;
import text.StringUtils;
import wld.DeviceRegistry;
import wld.WldDevice;

import com.solnetro.granite.restclient.titan.devices.response.WaterLeakAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class WaterLeakViewModel extends AppHelper {

    // True when the "test_mode" system property is unset or equals "false" (ignoring case).
    public static final boolean isTestMode(WaterLeakViewModel viewModel) {
        return StringUtils.stringsEqual("false", System.getProperty("test_mode", "false"), true);
    }

    /**
     * Null or empty input gives an empty list; otherwise each array element is read with
     * getString, so ["a","b"] gives [a, b]. Malformed JSON rethrows the JSONException unchecked
     * through sneakyThrow.
     */
    public static ArrayList parseStringList(String jsonString) {
        try {
            ArrayList stringList = new ArrayList();
            if (jsonString != null) {
                int len;
                // len is 0 for non-empty text, the only case that is parsed.
                if (jsonString.length() != 0) {
                    len = 0;
                } else {
                    len = 1;
                }

                if (len == 0) {
                    JSONArray array = new JSONArray(jsonString);
                    int i = 0;
                    for (int j = array.length(); i < j; ++i) {
                        stringList.add(array.getString(i));
                    }
                }
            }

            return stringList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static void setWldMuteState(ArrayList devIdList, boolean mute, DismissListener listener) {
        Logger2.info("CaspianLogic", "perform Wld Mute operation");
        Iterator varIter = devIdList.iterator();
        while (varIter.hasNext()) {
            String devId = (String) varIter.next();
            // Devices are marked active when not muted: mute true sets active to false and sends
            // false to setMuteState.
            boolean isActive = !mute;
            WldDevice device = (WldDevice) DeviceRegistry.instance.getDevice(devId);
            // Unknown ids are logged and skipped, and the loop continues with the rest of the
            // list.
            if (device == null) {
                Logger2.error("CaspianLogic", "The Wld device is not exist");
            } else {
                device.active = isActive;
                WldCommands.setMuteState(device.deviceId, isActive, listener);
            }
        }
    }

    public static boolean isLeakIgnored(List waterLeakActions) {
        boolean leakIgnored = false;
        if (waterLeakActions != null && !waterLeakActions.isEmpty()) {
            // The actions are sorted with SelectorComparator(10), and only the first element
            // decides the result; null or empty input returns false.
            List list = CollectionUtils.sortedWith((Iterable) waterLeakActions, new SelectorComparator(10));
            String action = ((WaterLeakAction) list.get(0)).getAction();
            if (ValveActionLookup.fromAction(action) == ValveAction.LEAK_IGNORED) {
                leakIgnored = true;
            }
        }
        return leakIgnored;
    }

    public final MutableLiveData statusData;

    public WaterLeakViewModel() {
        statusData = new MutableLiveData();
    }

    @Override
    public final void reset() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the checked
        // exception. The method never returns, and the throw in parseStringList exists only to
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
