/*
 * Shows the access-code entry screen for the thermostat named by the "Device_Id" argument. When
 * the device is found, the code field gets focus and an editor-action listener built with this
 * fragment. onResume titles the action bar with the device name and shows the keyboard, and
 * onDestroyView hides the keyboard again. An unknown device finishes the activity.
 */
package app.tormerex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.FieldEditorActionListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import support.Preconditions;

public class ProAccessCodeFragment extends BaseLocationFragment {
    /**
     * Created with the fragment itself and attached to the code field in onCreateView.
     */
    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(10, this);
    public String deviceId;
    public String deviceName;
    public LyricEditText accessCodeEditText;
    public LyricTextView errorTextView;
    /**
     * Read from the arguments; false when the key is absent. IntegratedHeatingFragment sets it to
     * true.
     */
    public boolean isFromModify;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isDeviceFound = false;
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("Device_Id");
            isFromModify = args.getBoolean("isFromModify");
            ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
            if (device != null) {
                isDeviceFound = true;
                deviceName = device.name;
            }

        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pro_access_code, container,false);

        // The inflated view is still returned when the device is missing, but the input fields
        // stay null.
        if (!isDeviceFound) {
            finishActivity();
        } else {
            accessCodeEditText = (LyricEditText) rootView.findViewById(R.id.pro_access_code_et);
            errorTextView = (LyricTextView) rootView.findViewById(R.id.pro_access_code_error_tv);
            accessCodeEditText.setOnEditorActionListener(editorActionListener);
            accessCodeEditText.requestFocus();
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Skipped while detached, because the action bar belongs to the hosting activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_integrated_heating_system), deviceName);
        }
        Preconditions.showKeyboard(getContext(), accessCodeEditText);
    }

    @Override
    public final boolean updateToolbar() {
        return true;
    }

    @Override
    public final void onDestroyView() {
        // Hides the keyboard before the view is torn down, pairing with the keyboard shown in
        // onResume.
        Preconditions.hideKeyboard(getActivity());
        super.onDestroyView();
    }
}
