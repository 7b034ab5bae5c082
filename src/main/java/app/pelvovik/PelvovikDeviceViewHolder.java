/*
 * Binds one device-list row to a clickable text view and turns a click into a registration
 * request. The click handler matches the row's item value against the StringPair entries in
 * SharedStore and puts at most one GetDasDeviceInfoRequest into the selection fragment's devices
 * list. A progress dialog is shown before the matching starts. A non-empty list is passed to
 * GraniteRestFacade.addPelvoVikDevice with the current location and the fragment's view logic as
 * receiver.
 */
package app.pelvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.list.DeviceListItem;
import app.diy.sensor.MultiTypeListAdapter;
import pelvovik.PelvoVikCallback;
import app.model.DeviceType2;
import lannovex.PelvoVikDeviceSelectionFragment;
import app.pelsarix.PelvoVikDevicesDomain;
import app.state4.SharedStore;
import app.ui.progress.ProgressDialogs;
import app.util.list.ListHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.diy.request.GetDasDeviceInfoRequest;
import com.honeywell.granite.restclient.diy.request.RegistrationDeviceProperties;

import java.util.ArrayList;
import java.util.List;

import model.pair.StringPair;

/**
 * Row holder for the PelvoVik device list; a click posts the chosen device to the REST layer.
 */
public final class PelvovikDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public final MultiTypeListAdapter adapter;
    public final LyricTextView textView;

    public PelvovikDeviceViewHolder(MultiTypeListAdapter adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;

        itemView.setClickable(true);
        // The row view must be a LyricTextView, or this cast throws ClassCastException.
        this.textView = (LyricTextView) itemView;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view)
    {
        MultiTypeListAdapter adapter = this.adapter;
        PelvoVikCallback listener;
        // Without a listener the click does nothing; a listener that is not a
        // PelvoVikDeviceSelectionFragment makes the cast below throw.
        if ((listener = (PelvoVikCallback) adapter.listener) != null && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The NO_POSITION check in the condition keeps this lookup from indexing with a
            // position of a row that is no longer bound.
            DeviceListItem item = (DeviceListItem) adapter.items.get(this.getAdapterPosition());

            PelvoVikDeviceSelectionFragment fragment = (PelvoVikDeviceSelectionFragment) listener;
            String message = fragment.getString(R.string.str_posting_pelvovik_devices);
            ProgressDialogs.show(fragment.getContext(), message, true);
            final ArrayList<GetDasDeviceInfoRequest> requests = fragment.devices;
            // Cleared first so each click sends only the newly matched device, not earlier
            // selections.
            requests.clear();
            // Unchecked cast: the store must hold StringPair entries whose first value is compared
            // to the row's value, and whose second value fills two request arguments.
            final List<StringPair> sbDevices = (List<StringPair>) SharedStore.INSTANCE.items;

            for (StringPair device : sbDevices) {
                if (item.value.equals(device.first)) {
                    RegistrationDeviceProperties properties
                            = new RegistrationDeviceProperties(null, device.first);
                    GetDasDeviceInfoRequest getDasDeviceInfoRequest
                            = new GetDasDeviceInfoRequest(CardType.DoorBell.getValue(),
                            DeviceType2.Pelvovik.getDeviceTypeValue(),
                            device.second, device.second, properties);
                    requests.add(getDasDeviceInfoRequest);
                    // Stops at the first match, so duplicate ids in the store still yield one
                    // request.
                    break;
                }
            }
            // When nothing matched, no REST call is made.
            if (!requests.isEmpty()) {
                ListHolder requestList = new ListHolder(requests);
                // The fragment's view logic must be a PelvoVikDevicesDomain; it receives the call's
                // outcome.
                PelvoVikDevicesDomain iDiyDeviceDomain = (PelvoVikDevicesDomain) fragment.mViewLogic;
                // The shared setup state must already hold a location here, or this read throws.
                String locationId = DiySetupState.mSharedInstance.mLocation.locationId;
                GraniteRestFacade restFacade = new GraniteRestFacade();
                restFacade.addPelvoVikDevice(requestList, locationId, iDiyDeviceDomain);
            }
        }
    }
}
