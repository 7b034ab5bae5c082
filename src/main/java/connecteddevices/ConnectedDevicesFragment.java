/*
 * Shows a list of devices as one step of a guided setup flow, with the Next and Previous buttons
 * hidden and back navigation allowed. onCreateView inflates the layout and sets the action-bar
 * title. It fills the header with the name of the device held in DeviceRegistry.instance.receiver,
 * then asks getDeviceDataList for rows. That method turns each stored location from GeoUtils into
 * a DeviceData id-and-name pair. When at least one row exists, a MultiTypeAdapter receives the
 * rows plus this fragment as its DeviceSelectCallback, and the adapter is attached to the
 * RecyclerView.
 */
package connecteddevices;

import app.geo.GeoUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.card.SortableCard;

import app.waterleak.WaterLeakStatusViewModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import deviceselect.DeviceSelectCallback;

import java.util.ArrayList;
import java.util.Iterator;

import wld.DeviceRegistry;
import wld.WldDevice;

public final class ConnectedDevicesFragment extends DiyStepFragment implements DeviceSelectCallback {
    /**
     * Assigned only when the device list is non-empty; stays null otherwise.
     */
    public MultiTypeAdapter deviceListAdapter;
    /**
     * Set in onCreateView from the layout's connected_service_devices view; null before that call.
     */
    public RecyclerView recyclerView;

    /**
     * Builds a fresh list on every call. Each stored location is cast to WaterLeakStatusViewModel,
     * so an element of another type raises ClassCastException, and a null id or name fails the
     * Kotlin null check. An empty store yields an empty list.
     */
    public final ArrayList getDeviceDataList() {
        ArrayList list = new ArrayList<>();
        Iterator iterator = GeoUtils.getStoredLocations().iterator();
        while (iterator.hasNext()) {
            SortableCard device = (WaterLeakStatusViewModel) iterator.next();
            String deviceId = device.deviceId;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceId, "device.mDeviceID");
            String deviceName = device.name;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceName, "device.mDeviceName");
            list.add(new DeviceData(deviceId, deviceName));
        }
        return list;
    }

    @Override
    public final boolean canMoveBackwards() {
        // Back navigation is allowed from this step, unlike the water-leak setup step, which
        // returns false here.
        return true;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, viewGroup, bundle);
        // attachToRoot is false, so the inflater does not add the view to the parent; the returned
        // view is attached by the fragment host.
        View rootView = inflater.inflate(R.layout.fragment_connected_service_devices, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(\n      \u2026          false\n        )");
        View listView = rootView.findViewById(R.id.connected_service_devices);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listView, "lView.findViewById(R.id.connected_service_devices)");
        this.recyclerView = (RecyclerView) listView;
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.select_value));
        }
        // Casts the registry's receiver to WldDevice. Its name fills the placeholder of the
        // valve_close string, which goes to setHeaderProperties after an empty first argument.
        String string = getString(R.string.valve_close, new Object[]{((WldDevice) (SortableCard) DeviceRegistry.instance.receiver).name});
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.valve\u2026urrentDevice.mDeviceName)");
        setHeaderProperties("", string, false);
        // The list is built twice, once for this size check and once for the adapter. With no
        // devices, the adapter, layout manager and divider are never set, so the list view stays
        // empty.
        if (getDeviceDataList().size() > 0) {
            this.deviceListAdapter = new MultiTypeAdapter(getDeviceDataList(), this);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                // A vertical linear layout, with the horizontal divider drawable drawn between
                // rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                Context context = requireContext();
                Drawable divider = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.recyclerview_horizontal_divider);
                ListDividerDecoration dividerDecoration = new ListDividerDecoration(divider);
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.addItemDecoration(dividerDecoration);
                    RecyclerView recyclerView3 = this.recyclerView;
                    if (recyclerView3 != null) {
                        MultiTypeAdapter adapter = this.deviceListAdapter;
                        if (adapter != null) {
                            recyclerView3.setAdapter(adapter);
                        } else {
                            // Each null branch raises Kotlin's uninitialized-property exception;
                            // the throw after it is never reached because that call always throws.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("deviceListAdapter");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        }
        return rootView;
    }

    @Override
    public final boolean showBackButton() {
        return true;
    }
}
