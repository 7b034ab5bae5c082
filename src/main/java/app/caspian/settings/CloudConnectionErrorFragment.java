/*
 * Shows a troubleshooting screen for a cloud connection error on the device held in
 * CaspianModel.currentDevice. It closes its activity once a TokenHolder whose token matches that
 * device id is posted on the EventBus. onCreateView registers for TokenHolder posts and reports
 * analytics, onViewCreated fills the title, status text and a five-step instruction list, and
 * onDestroyView unregisters. Taps on rows come back through onRowClicked: step 5 opens a regional
 * help page, step 4 opens the alerts screen for the device, and other rows are only logged.
 */
package app.caspian.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.TokenHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity;

import analytics3.ViewedDeviceCardEvent;
import analytics3.ViewedTroubleShootEvent;

import app.card.SortableCard;
import app.devicelist.holders.RowClickListener;
import app.devicelist.holders.StepsAdapter;
import app.waterleak.CaspianModel;
import app.waterleak.WaterLeakStatusViewModel;
import app.util.fan.CommonUtils;
import caspian.models.TroubleshootInstruction;
import events.EventBus;
import ui.navigation.DismissableFragment;
import logging.Logger2;
import text.StringUtils;

import java.util.ArrayList;

/**
 * Implements RowClickListener so the StepsAdapter built in onViewCreated can report taps on
 * instruction rows back to onRowClicked.
 */
public final class CloudConnectionErrorFragment extends DismissableFragment implements RowClickListener {
    public CloudConnectionErrorFragment() {
        super();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstances
    ) {
        // listen for posted TokenHolder data
        EventBus.INSTANCE.register(TokenHolder.class, this);

        // report analytics
        WaterLeakStatusViewModel device = (WaterLeakStatusViewModel) CaspianModel.currentDevice;
        // Analytics are sent only when a current device exists, and both events get the same
        // data_sync_connection_error string as their label.
        if (device != null) {
            String str = Logger2.getResource().getString(R.string.data_sync_connection_error);
            ViewedDeviceCardEvent.INSTANCE.reportDevice(device, str);
            String deviceData = Logger2.getResource().getString(R.string.data_sync_connection_error);
            ViewedTroubleShootEvent.INSTANCE.setErrorType(device, deviceData);
        }
        // The layout is inflated with attachToRoot false, because the fragment system attaches the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_error_trobleshoot, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here mirrors the registration in onCreateView, so no TokenHolder post
        // reaches this fragment after its view is gone.
        EventBus.INSTANCE.unregister(TokenHolder.class, this);
        super.onDestroyView();
    }

    @Override
    public void onPostData(Object data) {
        super.onPostData(data);
        if (data instanceof TokenHolder) {
            // Compares the posted token with the current device id; on a match the hosting
            // activity is finished, which closes this screen along with it.
            if (StringUtils.equals(
                    ((WaterLeakStatusViewModel) CaspianModel.currentDevice).getDeviceId(),
                    ((TokenHolder) data).token, true)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The device's name fills the sub_title format string below.
        SortableCard device = (WaterLeakStatusViewModel) CaspianModel.currentDevice;
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(
                    getString(R.string.cloud_connection_error_title), null);
        }

        ((LyricTextView) view.findViewById(R.id.sub_title)).setText(
                getString(R.string.cloud_connection_error_sub_title, device.name));

        ((LyricTextView) view.findViewById(R.id.value_status_text_view))
                .setText(getString(R.string.data_sync_connection_error));

        View rv = view.findViewById(R.id.steps_list);
        RecyclerView stepsListView = (RecyclerView) rv;
        stepsListView.setLayoutManager(new LinearLayoutManager(getContext()));
        stepsListView.setHasFixedSize(true);

        // Steps 4 and 5 are the rows onRowClicked acts on; their constructor calls differ from
        // steps 1 to 3 in the fifth argument (true) and the last value (92 instead of 124).
        ArrayList list = new ArrayList();
        list.add(new TroubleshootInstruction(R.string.cloud_connection_error_desc_1, "1", 0, 0, false, 0, 124));
        list.add(new TroubleshootInstruction(R.string.cloud_connection_error_desc_2, "2", 0, 0, false, 0, 124));
        list.add(new TroubleshootInstruction(R.string.cloud_connection_error_desc_3, "3", 0, 0, false, 0, 124));
        list.add(new TroubleshootInstruction(R.string.cloud_connection_error_desc_4, "4", 0, 0, true, 0, 92));
        list.add(new TroubleshootInstruction(R.string.cloud_connection_error_desc_5, "5", 0, 0, true, 0, 92));

        // The adapter gets this fragment as its RowClickListener, which routes row taps to
        // onRowClicked.
        stepsListView.setAdapter(new StepsAdapter(list, getContext(), this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRowClicked(TroubleshootInstruction row) {
        // Non-clickable rows are only logged; clickable rows are told apart by their titleString
        // resource id.
        if (row.clickable) {
            if (row.titleString == R.string.cloud_connection_error_desc_5) {
                Context context = getActivity();
                if (context != null) {
                    Uri uri = null;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The help URL depends on the selected location's country code: a North
                    // American country gets options_help_url_na, any other country gets
                    // options_help_url_emea.
                    LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
                    String country = location != null ? location.countryCode : null;
                    if (country != null) {
                        if (CommonUtils.isNorthAmericanCountry(getActivity(), country)) {
                            Context activity = getActivity();
                            String url = activity != null ? activity.getString(R.string.options_help_url_na) : null;
                            uri = Uri.parse(url);
                        } else {
                            Context activity = getActivity();
                            String url = activity != null ? activity.getString(R.string.options_help_url_emea) : null;
                            uri = Uri.parse(url);
                        }
                    }

                    // With no selected location or no country code, uri is still null here, so the
                    // EMEA URL is used as the fallback.
                    if (uri == null) {
                        Context context2 = getActivity();
                        uri = Uri.parse(context2 != null ? context2.getString(R.string.options_help_url_emea) : null);
                    }
                    intent.setData(uri);
                    // Started from the activity context captured above, after ACTION_VIEW and the
                    // URI are set, so the system picks an app that can view the URL.
                    context.startActivity(intent);
                }
            } else if (row.titleString == R.string.cloud_connection_error_desc_4) {
                Logger2.logDebug("caspian device has alerts !!");
                // Opens CaspianAlertsActivity with the current device id under DEVICE_ID and
                // BACK_BUTTON_CASPIAN set to true; with no current device the id extra is null.
                Intent intent = new Intent(getContext(), CaspianAlertsActivity.class);
                SortableCard device = (WaterLeakStatusViewModel) CaspianModel.currentDevice;

                intent.putExtra("DEVICE_ID", device != null ? device.deviceId : null);
                intent.putExtra("BACK_BUTTON_CASPIAN", true);
                startActivity(intent);
            } else {
                Logger2.logInfo("selected row title " + row.titleString);
            }
        } else {
            Logger2.logInfo("selected row is not clickable ");
        }
    }
}
