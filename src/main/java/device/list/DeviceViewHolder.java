/*
 * Binds one clickable text row in the add-new-device list and turns a tap into the next setup
 * step. The row's data comes from the adapter's items at this holder's position. The adapter's
 * listener is cast to CloudConnectionRef to reach the AddNewDeviceFragment that runs the chosen
 * path.
 */
package device.list;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.devicesetup.CloudConnectionRef;
import app.devicesetup.AddNewDeviceFragment;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.DeviceType2;

import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.context.AppContext;

import app.card.CardConfig;

import devicelist.AddNewDeviceRowData;

import dial.PermissionUtils;

import java.util.List;

import logging.Logger2;

public final class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeListAdapter adapter;
    public final LyricTextView textView;

    public DeviceViewHolder(MultiTypeListAdapter multiTypeListAdapter, View view) {
        super(view);
        this.adapter = multiTypeListAdapter;
        view.setClickable(true);
        view.setOnClickListener(this);
        // The row view itself must be a LyricTextView, or this cast fails.
        this.textView = (LyricTextView) view;
    }

    @Override
    public void onClick(View view) {
        AddNewDeviceRowData addNewDeviceRowData;
        List list = this.adapter.items;
        // With no items list there is no row data, and the tap is ignored.
        if (list != null) {
            addNewDeviceRowData = (AddNewDeviceRowData) list.get(getAbsoluteAdapterPosition());
        } else {
            addNewDeviceRowData = null;
        }
        if (addNewDeviceRowData != null) {
            CloudConnectionRef cloudConnectionRef = (CloudConnectionRef) this.adapter.listener;
            int i = AddNewDeviceFragment.NO_FEATURE;
            AddNewDeviceFragment addNewDeviceFragment = cloudConnectionRef.fragment;
            switch (addNewDeviceRowData.type) {
                case NEW_DEVICE:
                    CardConfig cardConfig = addNewDeviceRowData.deviceDetails;
                    // A new-device row without a configuration does nothing; otherwise the
                    // configuration is stored as the fragment's pending device before any
                    // permission step.
                    if (cardConfig == null) {
                        return;
                    }
                    addNewDeviceFragment.pendingDevice = cardConfig;
                    String niagaraModuleName = cardConfig.deviceType;
                    // TCC devices skip every permission check and go straight on.
                    if (DeviceType2.isTCCDevice(niagaraModuleName)) {
                        addNewDeviceFragment.proceedWithDevice(cardConfig);
                        return;
                    }
                    // BLE devices need the Bluetooth runtime permissions from Android 12 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DeviceType2.isBleDevice(niagaraModuleName)) {
                        Logger2.logWithTag("[DIYREG-SelectDevice]", "handleBluetoothPermission");
                        // If both Bluetooth permissions are held, the device proceeds at once. If
                        // not, the pending device is set again, so the fragment holds it when the
                        // compliance flow is launched.
                        if (PermissionUtils.hasPermissions(AppContext.instance.getContext(), new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"})) {
                            addNewDeviceFragment.proceedWithDevice(cardConfig);
                            return;
                        } else {
                            addNewDeviceFragment.pendingDevice = cardConfig;
                            addNewDeviceFragment.launchPermissionCompliance(3);
                            return;
                        }
                    }
                    // Every other device, including BLE devices on releases before Android 12,
                    // goes through the location permission check instead.
                    addNewDeviceFragment.checkLocationPermission(cardConfig);
                    return;
                // Row types other than NEW_DEVICE are ignored.
                default:
                    break;
            }
        }
    }
}
