/*
 * Supplies the device naming screen's title, suggested names and header, and records an analytics
 * event once a name is added. onAddedSuccessfully lazily creates the shared NameBaseStationState
 * under a class lock. It then fills that event's tags with the chosen name, the NEXT end state and
 * the whole seconds elapsed since the event's timestamp. Finally it sends the event and copies the
 * name onto the shared BLE sensor session.
 */
package app.das.naming;

import com.honeywell.granite.framework.diy.model.DiySection;
import android.content.Context;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;

import app.context.AppContext;
import app.analytics6.TaggedEvent;
import app.devicename2.DeviceNameViewLogic;
import app.diy3.JsonUtils;
import app.setup4.NameBaseStationKey;
import app.setup4.NameBaseStationResult;
import app.setup4.NameBaseStationState;
import device.switchmap.BleSensorSession;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class DasNamingStep extends DeviceNameViewLogic {

    @Override
    public String getActionBarTitle() {
        Context context = AppContext.INSTANCE.getContext();
        return context.getString(R.string.das_naming_action_bar_title);
    }

    @Override
    public List<String> getSuggestedNames() {
        String[] suggestedNames =
                AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_das_name_list);
        // Arrays.asList is fixed-size, so the names are copied into a LinkedList that callers can
        // add to or remove from.
        return new LinkedList<>(Arrays.asList(suggestedNames));
    }

    @Override
    public void onAddedSuccessfully(String deviceName) {
        TaggedEvent event;
        // Locking on the class means two callers of this method cannot each create their own
        // instance and tag different events.
        synchronized(NameBaseStationState.class) {
            if (NameBaseStationState.instance == null) {
                NameBaseStationState.instance = new NameBaseStationState();
            }
            event = NameBaseStationState.instance;
        }
        event.tags.put(NameBaseStationKey.NAME, deviceName);
        event.tags.put(NameBaseStationKey.END_STATE, NameBaseStationResult.NEXT.name);
        // Calculate the duration and update
        int duration = (int) ((System.currentTimeMillis() - event.timestamp) / 1000);
        // The value is elapsed whole seconds, truncated, so 2,500 ms since the timestamp is stored
        // as "2".
        event.tags.put(NameBaseStationKey.DURATION, String.valueOf(duration));
        event.tagEvent();
        // This runs only after the event is sent, and it puts the chosen name into the session's
        // mac field.
        BleSensorSession.instance.mac = deviceName;
    }

    @Override
    public HeaderProperties getHeaderProperties() {
        return new HeaderProperties("",
                JsonUtils.getString(
                        AppContext.INSTANCE,
                        R.string.das_diy_name_heading),
                false);
    }

    public DasNamingStep(DiySection section) {
        super(section);
    }
}
