/*
 * Handles the three buttons of the screen display option picker: type 0 steps the fragment's
 * option index back, type 1 steps it forward, and any other type saves. Both step buttons change
 * currentOptionNumber only within 0 to dataSet.size() - 1, and then ask the fragment to redraw.
 * Saving writes the chosen number into the device's day or night option, picked by isHomeScreen.
 * It then sends both options in one "homes.o.changedisplayoptions" command, or closes the fragment
 * when nothing changed. The fragment is subscribed on the event bus before the command goes out.
 */
package app.airfilter;

import android.view.View;

import app.analytics3.TitanStatDeviceLogic;
import app.api.HomeApiFacade;
import app.model.DeviceType2;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import command.DeviceCommandCallback;
import displayoptions.DisplayOptionsPayload;
import events.EventBus;
import app.thermostat.model.ApiOperation;
import thermostat.ThermostatDevice;

import java.util.ArrayList;

public final class DisplayOptionsClickListener implements View.OnClickListener {
    public final int type;
    public final ScreenDisplayOptionFragment fragment;

    public DisplayOptionsClickListener(ScreenDisplayOptionFragment screenDisplayOptionFragment, int type) {
        this.type = type;
        this.fragment = screenDisplayOptionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScreenDisplayOptionFragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                int index = fragment.currentOptionNumber;
                // At 0 the press is ignored, so the index never goes negative.
                if (index > 0) {
                    index--;
                    fragment.currentOptionNumber = index;
                    fragment.updateOptionView();
                }
                return;
            }
            case 1: {
                // With an empty dataSet the bound is -1, so nothing moves; with 4 options the
                // index stops at 3.
                if (fragment.currentOptionNumber < fragment.dataSet.size() - 1) {
                    fragment.currentOptionNumber++;
                    fragment.updateOptionView();
                }
                return;
            }
            default: {
                // Only send a command when the chosen option differs from the stored one
                boolean changed;
                if (fragment.isHomeScreen) {
                    ThermostatDevice device = fragment.device;
                    // A missing device always counts as a change, so a command is still sent with
                    // its fields taken as null and 0.
                    if (device != null && fragment.currentOptionNumber == device.dayScreenOption) {
                        changed = false;
                    } else {
                        if (device != null) {
                            // The device is updated before sending so the payload below reads the
                            // new value; e.g. option 2 over a stored 1 sets dayScreenOption to 2
                            // and sends (2, current night option).
                            device.dayScreenOption = fragment.currentOptionNumber;
                        }
                        changed = true;
                    }
                } else {
                    ThermostatDevice device = fragment.device;
                    if (device != null && fragment.currentOptionNumber == device.nightScreenOption) {
                        changed = false;
                    } else {
                        if (device != null) {
                            device.nightScreenOption = fragment.currentOptionNumber;
                        }
                        changed = true;
                    }
                }
                if (changed) {
                    EventBus eventBus = EventBus.instance;
                    eventBus.register(ApiOperation.class, fragment);
                    eventBus.register(LyricError.class, fragment);
                    String string = fragment.getString(R.string.progress_saving);
                    ProgressDialogs.show(fragment.getContext(), string, true);
                    ThermostatDevice device = fragment.device;
                    // The device type is kept in a static field and read back below to decide the
                    // Titan-support flag passed with the request.
                    TitanStatDeviceLogic.deviceModel = device != null ? device.deviceType : null;
                    String deviceId = device != null ? device.deviceId : null;
                    int dayOption = device != null ? device.dayScreenOption : 0;
                    int nightOption = device != null ? device.nightScreenOption : 0;
                    DeviceCommandCallback callback = new DeviceCommandCallback(2);
                    HomeApiFacade homeApiFacade = new HomeApiFacade();
                    DeviceType2 deviceType = TitanStatDeviceLogic.deviceModel;
                    callback.operationName = "homes.o.changedisplayoptions";
                    // Day and night options are always sent together, so the unchanged one is
                    // resent with its stored value.
                    DisplayOptionsPayload payload = new DisplayOptionsPayload(dayOption, nightOption);
                    homeApiFacade.controlDevice(deviceId,
                            new DeviceCmdControlRequestModel("homes.o.changedisplayoptions", (ArrayList) payload.commands), callback,
                            DeviceType2.isTitanSupportedDevice(deviceType));
                } else {
                    fragment.close();
                }
                return;
            }
        }
    }
}
