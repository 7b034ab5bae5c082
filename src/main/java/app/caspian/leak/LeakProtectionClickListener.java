/*
 * Handles taps on the leak-protection screen, and the action code fixed at construction picks the
 * behaviour: 0 toggles every leak detector row, 1 opens the help page, and any other value saves.
 * The toggle path rebuilds the fragment's device rows and pushes them into its adapter. It also
 * mirrors the rows into the model's userEvents as association records. The save path sends
 * analytics, then builds its request from the userEvents of the model that LeakAlertReceiver holds
 * under the same device id. The server result comes back through a LiveData observed by the
 * fragment.
 */
package app.caspian.leak;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.waterleak.WaterLeakStatusViewModel;
import app.waterleak.LeakProtectionUiModel;
import app.waterleak.LeakAlertReceiver;

import app.devicestate.SystemAlertType;

import app.model.LocationManager2;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.solnetro.granite.restclient.titan.leak_protection.request.DeviceList;
import com.solnetro.granite.restclient.titan.leak_protection.request.WaterLeakAssociationRequestModel;

import caspian.models.CaspianWldAssociation;

import analytics3.AvailabilityState;
import analytics3.WldAssociationEvent;
import analytics3.WldAssociationAttribute;
import analytics3.ScreenTypeAttribute;
import analytics3.WldAssociationMenuItem;
import analytics3.HelpLinkClickedEvent;
import analytics3.WldCountAttribute;

import java.util.AbstractCollection;
import java.util.ArrayList;

import app.card.SortableCard;

import wld.WldDevice;
import wld.DeviceRegistry;

import org.json.JSONException;

import alerts.AlertsDataSource;

import app.analytics.device.AmplitudeEventBase;

import app.context.AppContext;

import app.geo.GeoUtils;

import diagnostics.ExceptionLogger;

import app.ui.adapter.MultiTypeAdapter;

import app.ui.progress.ProgressDialogs;

import app.delegate.ResultCallbacks;

import app.api.HomeApiFacade;

import app.diy3.JsonUtils;

import app.diy.flow3.ResultObserver;

import app.caspian.CaspianLeakProtectionCallback;

public final class LeakProtectionClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 toggles all detectors, 1 opens the help link, and any other
     * value saves.
     */
    public final int action;
    /**
     * Every branch reads and writes this fragment's model, rows, adapter and flags.
     */
    public final LeakProtectionFragment fragment;

    public LeakProtectionClickListener(LeakProtectionFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        int action = this.action;
        LeakProtectionFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Rebuild the list with every leak detector set to the current toggle state, then flip the toggle
                WaterLeakStatusViewModel model = fragment.getModel();
                // Without a model the row list is left as it was, but the steps below still push
                // the old rows, flip the flag and rebuild the associations from them.
                if (model != null) {
                    boolean allDisabled = fragment.getAllDisabled();
                    ArrayList items = new ArrayList();
                    String pluginStatus;
                    // Example: any powerFault other than SystemAlertType.NA gives the plug row the
                    // plugin-enabled text, and NA gives the not-enabled text.
                    if (model.powerFault != SystemAlertType.NA) {
                        pluginStatus = AppContext.instance.getContext().getString(R.string.device_plugin_enabled);
                    } else {
                        pluginStatus = AppContext.instance.getContext().getString(R.string.device_plugin_not_enabled);
                    }
                    String plugName = AppContext.instance.getContext().getString(R.string.device_name_plug_in, model.name);
                    String titanDeviceID = model.deviceId;
                    String deviceTypeValue = model.deviceType.getDeviceTypeValue();
                    // The plug row always comes first, with type code 2 and its own id and type
                    // value. It carries a fixed false where detector rows carry allDisabled, so
                    // the toggle never changes it.
                    items.add(new LeakProtectionUiModel(2, titanDeviceID, deviceTypeValue, plugName, false, pluginStatus, true, 48));
                    // Walks every card of the selected location. Only LeakDetector cards whose
                    // registry id passes GeoUtils.isWldSensor become rows, so other cards are
                    // skipped.
                    for (SortableCard device : (Iterable<SortableCard>) LocationManager2.INSTANCE.getSelectedLocation().devices.getItems()) {
                        CardType leakDetector = CardType.LeakDetector;
                        // Every LeakDetector card must be in the WLD DeviceRegistry, because the lookup
                        // result is dereferenced without a check.
                        if (leakDetector == device.card) {
                            String wldDeviceId = ((WldDevice) DeviceRegistry.instance.getDevice(device.deviceId)).deviceId;
                            if (GeoUtils.isWldSensor(wldDeviceId)) {
                                String id = device.deviceId;
                                String deviceName = device.name;
                                boolean visible = device.visible;
                                String titanValue = leakDetector.getTitanValue();
                                // Detector rows take allDisabled as read before the flip further
                                // down. For example, with the flag false every detector row is
                                // built with false, and the flag then becomes true for the next
                                // tap.
                                items.add(new LeakProtectionUiModel(1, id, titanValue, deviceName, allDisabled, null, visible, 80));
                            }
                        }

                    }
                    fragment.setDeviceItems(items);
                }
                ArrayList<LeakProtectionUiModel> deviceItems = (ArrayList) fragment.getDeviceItems();
                if (deviceItems != null) {
                    MultiTypeAdapter multiTypeAdapter = fragment.getAdapter();
                    if (multiTypeAdapter != null) {
                        multiTypeAdapter.dataSource = deviceItems;
                        // Without this notify the adapter would keep drawing the old rows even
                        // though dataSource now points at the new list.
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                }
                // The flip comes after the rows are built, so the rows hold the old value while
                // updateEnableAllLabel, called last, runs after the change.
                fragment.setAllDisabled(!fragment.getAllDisabled());
                WaterLeakStatusViewModel currentModel = fragment.getModel();
                if (currentModel != null) {
                    AbstractCollection currentEvents = currentModel.userEvents;
                    if (currentEvents != null) {
                        // Clearing before the loop keeps exactly one association per current row;
                        // without it, repeated taps would pile up duplicate records for the same
                        // device.
                        currentEvents.clear();
                    }
                }
                ArrayList<LeakProtectionUiModel> updatedItems = (ArrayList) fragment.getDeviceItems();
                if (updatedItems != null) {
                    for (LeakProtectionUiModel leakProtectionUiModel : updatedItems) {
                        WaterLeakStatusViewModel itemModel = fragment.getModel();
                        if (itemModel != null) {
                            AbstractCollection associations = itemModel.userEvents;
                            if (associations != null) {
                                // Each row, the plug row included, becomes an association of id,
                                // type value and settingStatus. The save branch drops entries of
                                // the CASPIAN type before sending.
                                associations.add(new CaspianWldAssociation(leakProtectionUiModel.deviceId, leakProtectionUiModel.deviceType, leakProtectionUiModel.settingStatus));
                            }
                        }
                    }
                }
                fragment.updateSaveButton();
                fragment.updateEnableAllLabel();
                return;
            case 1:
                // Track the help link click and open the leak detector web page
                WaterLeakStatusViewModel helpModel = fragment.getModel();
                if (helpModel != null) {
                    AmplitudeEventBase event = HelpLinkClickedEvent.INSTANCE;
                    // Name and card value are attached first. The event is still tracked if the
                    // screen-type put throws, and only the JSON error is logged.
                    event.putDeviceInfo(helpModel.getDeviceName(), helpModel.card.getValue());
                    try {
                        event.userProperties.put(ScreenTypeAttribute.SCREEN_TYPE.toString(), WldAssociationMenuItem.WLD_ASSOCIATION.toString());
                    } catch (JSONException e) {
                        ExceptionLogger.logError(e, new StringBuilder("toJson():"), e);
                    }
                    event.trackEventWithProperties(event.userProperties);
                }
                // The help page opens whether or not a model exists; only the analytics event
                // depends on it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(fragment.getString(R.string.wld_url)));
                fragment.startActivity(intent);
                return;
            default:
                // Track the save and send the leak detector associations to the server
                String string = fragment.getString(R.string.progress_please_wait);
                // The wait dialog appears at once, before the model and view-model checks below.
                ProgressDialogs.show(fragment.getContext(), string, true);
                WaterLeakStatusViewModel saveModel = fragment.getModel();
                if (saveModel != null) {
                    WldAssociationEvent associationEvent = WldAssociationEvent.INSTANCE;
                    associationEvent.putDeviceInfo(saveModel.getDeviceName(), saveModel.card.getValue());
                    try {
                        // The plug property is AVAILABLE exactly when powerFault differs from
                        // SystemAlertType.NA, the same test the toggle branch uses for the plug
                        // row text.
                        associationEvent.userProperties.put(WldCountAttribute.CASPIAN_PLUG.toString(), saveModel.powerFault != SystemAlertType.NA ? AvailabilityState.AVAILABLE.toString() : AvailabilityState.NOT_AVAILABLE.toString());
                        // collectAssociatedIds is called twice, once for its length and once for
                        // the list itself. NUMBER_OF_WLD instead counts every entry in userEvents.
                        associationEvent.userProperties.put(WldCountAttribute.NUMBER_OF_WLD_ASSOCIATED.toString(), associationEvent.collectAssociatedIds(saveModel).length());
                        associationEvent.userProperties.put(WldCountAttribute.ASSOCIATED_WLD.toString(), associationEvent.collectAssociatedIds(saveModel));
                        associationEvent.userProperties.put(WldCountAttribute.NUMBER_OF_WLD.toString(), saveModel.userEvents.size());
                        associationEvent.userProperties.put(WldAssociationAttribute.ASSOCIATED_WLD_DEVICE_TYPES.toString(), AlertsDataSource.getAssociatedDeviceTypes(saveModel));
                        associationEvent.userProperties.put(WldAssociationAttribute.ELIGIBLE_WLD_DEVICE_TYPES.toString(), AlertsDataSource.getEligibleDeviceTypes(saveModel));
                    } catch (JSONException e) {
                        ExceptionLogger.logError(e, new StringBuilder("toJson():"), e);
                    }
                    associationEvent.trackEventWithProperties(associationEvent.userProperties);
                    if (fragment.getViewModel() != null) {
                        String deviceId = saveModel.deviceId;

                        final ResultCallbacks resultCallbacks = ResultCallbacks.COMPONENT_FACTORY;
                        HomeApiFacade homeApiFacade = new HomeApiFacade();
                        final MutableLiveData liveData = new MutableLiveData();
                        ArrayList<DeviceList> deviceLists = new ArrayList<>();

                        // The request uses the model LeakAlertReceiver keeps under this id, not
                        // saveModel. The lookup result is dereferenced unchecked, so that entry
                        // must exist.
                        WaterLeakStatusViewModel caspianDevice = (WaterLeakStatusViewModel) LeakAlertReceiver.INSTANCE.getByKey(deviceId);
                        for (CaspianWldAssociation caspianWldAssociation : (Iterable<CaspianWldAssociation>) caspianDevice.userEvents) {
                            // Entries whose deviceType equals the CASPIAN type value are left out.
                            // Each kept entry sends its status and id with the fixed type
                            // "waterleakdetector".
                            if (!DeviceType2.CASPIAN.getDeviceTypeValue().equals(caspianWldAssociation.deviceType)) {
                                deviceLists.add(new DeviceList(caspianWldAssociation.status, caspianWldAssociation.deviceID, "waterleakdetector"));
                            }
                        }
                        String eventBody = new WaterLeakAssociationRequestModel(deviceLists).toJson();
                        JsonUtils.logWithTag("Wld Association reqModel ", eventBody, "CaspianLeakProtectionLogic");
                        // The callback is handed liveData, the same object the observer attached
                        // below watches.
                        final CaspianLeakProtectionCallback callbackListener = new CaspianLeakProtectionCallback(resultCallbacks, liveData, 2);

                        String titanDeviceId = caspianDevice.deviceId;
                        homeApiFacade.putWldAssociation(titanDeviceId, eventBody, callbackListener, true);
                        // LiveData hands its latest value to an observer once the owner is active,
                        // so a result set before this line still arrives. Binding to the view
                        // lifecycle owner ends delivery when the fragment's view is destroyed.
                        liveData.observe(fragment.getViewLifecycleOwner(), new ResultObserver(3, fragment));
                    }
                }
                return;
        }
    }


}
