/*
 * Supplies the WLD version of the update-frequency settings screen. buildFrequencyOptions returns
 * three options in the order daily, twice and three times, each marked selected when it equals the
 * updateFrequency field inherited from the base fragment. Setting hideDescriptions blanks each
 * option's description text. onCreateView takes the view from the base class and hands it to
 * initViews.
 */
package app.wld.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

import wld.DeviceRegistry;
import devices.FrequencyOption;
import wld.UpdateFrequency;
import wld.WldDevice;

public final class UpdateFrequencyFragment extends app.devicesettings.UpdateFrequencyFragment {
    public final String deviceId;
    /**
     * When true, each option's description is an empty string and only the titles remain.
     */
    public final boolean hideDescriptions;

    /**
     * The id is passed to the base fragment and also kept here.
     */
    public UpdateFrequencyFragment(String deviceId, boolean hideDescriptions) {
        super(deviceId);
        this.deviceId = deviceId;
        this.hideDescriptions = hideDescriptions;
    }

    @Override
    public final List buildFrequencyOptions() {
        String string;
        String string2;
        ArrayList arrayList = new ArrayList();
        String string3 = getString(R.string.settings_update_frequency_daily);
        if (this.hideDescriptions) {
            string = "";
        } else {
            string = getString(R.string.update_frequency_daily_wld3);
        }
        // The selection flag compares by identity with the current frequency. With TWICE, for
        // example, only the second option is selected; with a null or any other value, none of the
        // three is selected.
        arrayList.add(new FrequencyOption(7, 3, string3, string, UpdateFrequency.DAILY == this.updateFrequency, 0));
        String string4 = getString(R.string.settings_update_frequency_twice);
        if (this.hideDescriptions) {
            string2 = "";
        } else {
            string2 = getString(R.string.update_frequency_twice_daily_wld3);
        }
        arrayList.add(new FrequencyOption(8, 3, string4, string2, UpdateFrequency.TWICE == this.updateFrequency, 0));
        String string5 = getString(R.string.settings_update_frequency_thrice);
        String str = "";
        if (!this.hideDescriptions) {
            str = getString(R.string.update_frequency_three_times_daily_wld3);
        }
        arrayList.add(new FrequencyOption(9, 3, string5, str, UpdateFrequency.THREE_TIMES == this.updateFrequency, 0));
        return arrayList;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getDevice(this.deviceId);
        // initViews receives the view returned by the base class's onCreateView, which is also the
        // view returned here.
        initViews(onCreateView);
        return onCreateView;
    }
}
