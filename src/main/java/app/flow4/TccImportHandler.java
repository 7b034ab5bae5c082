/*
 * Runs the step that shows TccLinkAccountFragment and handles the REST callbacks for importing
 * thermostats into the current setup location. onData takes a location-with-devices response and
 * checks each StatDeviceResponse in it. A device is counted when its ID is not yet in the shared
 * setup location and its type is a TCC device; each counted device is tagged, and when a device
 * type is set it is posted on the event bus as a selected SortableCard. With at least one device
 * and an attached dispatcher, it sends analytics and moves the fragment on; with none it reports
 * NO_DEVICES. A failed location fetch reports ZALLATOR_FAIL.
 */
package app.flow4;

import android.text.TextUtils;
import android.view.View;

import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import app.analytics3.StatApiLayer;
import app.analytics5.DeviceListKey;
import app.analytics5.ImportDevicesEvent;
import app.analytics6.TaggedEvent;
import app.api2.ApiRequestType;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.editor.ActionDispatcher;
import app.error.HasReadableName;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.response.parser.LocationWithDevicesParser;
import app.setup.model2.DeviceImportResult;
import app.thermostat.events.DiyTccFinalisingEvent;
import app.thermostat.events.DiyTccImportEvent;
import app.thermostat.events.DiyTccImportField;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import network.ErrorResponse;

import events.EventBus;

import java.util.ArrayList;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

import tcc.TccLinkAccountFragment;

public final class TccImportHandler extends DiyStepLogic implements RequestCallback {
    public DelayedTaskScheduler helper;
    /**
     * Not assigned in this class. While it is null, onData still tags events and posts cards but
     * reports no result, and onError reports nothing. Its target must be the link-account
     * fragment, because onData casts it to that.
     */
    public ActionDispatcher view;

    @Override
    public final DiyStepFragment getUIFragment() {
        return new TccLinkAccountFragment();
    }

    /**
     * The link-account step of the flow that names it in its section.
     */
    public TccImportHandler(DiySection section) {
        super(section);
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        // Other response types, and a setup with no device type chosen, are ignored entirely, so
        // neither success nor NO_DEVICES is reported for them.
        if ((emptyResponse instanceof LocationWithDevicesParser) && !TextUtils.isEmpty(DiySetupState.mSharedInstance.mDeviceType)) {
            DeviceResponse[] statDeviceResponseArr = ((LocationWithDevicesParser) emptyResponse).location.devices;
            // i first indexes the array and is later reused as the import count; with a null
            // device array it stays 0.
            int i = 0;
            ArrayList<String> arrayList = new ArrayList<>();
            if (statDeviceResponseArr != null) {
                int length = statDeviceResponseArr.length;
                int i2 = 0;
                while (i < length) {
                    DeviceResponse stat = statDeviceResponseArr[i];
                    if (stat instanceof StatDeviceResponse) {
                        StatDeviceResponse statDeviceResponse = (StatDeviceResponse) stat;
                        DiySetupState instance = DiySetupState.mSharedInstance;
                        LocationModel location = instance.mLocation;
                        // A device already in the location's device map is skipped, so it is
                        // neither counted nor posted again on a repeated import.
                        if (!(location.devices.get(statDeviceResponse.deviceID) != null) && DeviceType2.isTCCDevice(statDeviceResponse.deviceType)) {
                            i2++;
                            arrayList.add(statDeviceResponse.deviceType);
                            TaggedEvent tag = DiyTccImportEvent.getInstance();
                            tag.tags.put(DiyTccImportField.DEVICE_NAME, statDeviceResponse.deviceType);
                            tag.tagEvent();
                            // The same shared device type was checked non-empty on entry, so this
                            // branch normally runs for every counted device.
                            if (!TextUtils.isEmpty(instance.mDeviceType)) {
                                DeviceType2 deviceType;
                                // RedLink devices keep their own reported type, and all others
                                // take the type chosen in the setup state; for example, a
                                // non-RedLink TCC stat reporting type A, during a setup for type
                                // B, becomes a type B card.
                                if (DeviceType2.isTCCRedLinkDevice(statDeviceResponse.deviceType)) {
                                    deviceType = DeviceType2.getDeviceType(statDeviceResponse.deviceType);
                                } else {
                                    deviceType = DeviceType2.getDeviceType(instance.mDeviceType);
                                }
                                // A null isUpgrading is treated as false, while isAlive is unboxed
                                // as it is.
                                SortableCard sortableCard = new SortableCard(CardType.getCardType(instance.mCardType), deviceType, statDeviceResponse, statDeviceResponse.deviceID, statDeviceResponse.userDefinedDeviceName, LocationManager2.INSTANCE.locationStore.getLocation(location.locationId), statDeviceResponse.isAlive.booleanValue(), statDeviceResponse.isUpgrading != null ? statDeviceResponse.isUpgrading.booleanValue() : false, DeviceServiceType.DeviceServiceUp);
                                SortableCard updatedCard = StatApiLayer.updateStatDevice(sortableCard);
                                // The card is marked selected before it is posted, so bus
                                // receivers get it already selected.
                                updatedCard.selected = true;
                                EventBus.EventBus.post(new DeviceHolder(updatedCard));
                            }
                        }
                    }
                    i++;
                }
                // i now holds the import count; for example, 3 responses containing 2 new TCC
                // stats give 2.
                i = i2;
            }
            ActionDispatcher presenter = this.view;
            // Success needs both a dispatcher and a positive count; without a dispatcher nothing
            // is reported either way.
            if (presenter != null && i > 0) {
                AmplitudeEventBase importEvent = ImportDevicesEvent.INSTANCE;
                // Device types keep import order and duplicates, so two stats of the same type
                // appear twice.
                JSONArray array = new JSONArray();
                for (String type : arrayList) {
                    array.put(type);
                }
                try {
                    importEvent.userProperties.put(DeviceListKey.DEVICE_TYPES.toString(), array);
                } catch (JSONException e) {
                    LogUtils.logError(e, new StringBuilder("toJson():"), e);
                }
                ActionDispatcher currentPresenter = this.view;
                Logger2.log("tcc import success, count: " + i);
                // The cast depends on the dispatcher's target being the link-account fragment.
                TccLinkAccountFragment fragment = (TccLinkAccountFragment) currentPresenter.target;
                int state = TccLinkAccountFragment.NO_FLAG;
                // hideProgress always runs. Analytics and navigation happen only while the
                // fragment is still added.
                fragment.hideProgress();
                if (fragment.isAdded()) {
                    fragment.loadingView.setVisibility(View.GONE);
                    DiyTccFinalisingEvent.getInstance().recordEnd(app.thermostat.events.DeviceImportResult.SUCCESS.toString());
                    TaggedEvent importTag = DiyTccImportEvent.getInstance();
                    // Duration is whole seconds since the shared import event's timestamp,
                    // truncated; for example, 12,900 ms gives 12.
                    importTag.tags.put(DiyTccImportField.DURATION, String.valueOf((int) ((System.currentTimeMillis() - importTag.timestamp) / 1000L)));
                    importTag.tags.put(DiyTccImportField.COUNT, String.valueOf(i));
                    importTag.tags.put(DiyTccImportField.END_STATE, app.thermostat.events.DeviceImportResult.SUCCESS.toString());
                    importTag.tagEvent();
                    AmplitudeEventBase statusEvent = ImportDevicesEvent.INSTANCE;
                    String status = CommonResponse.SUCCESS.toString();
                    if (status != null) {
                        try {
                            statusEvent.userProperties.put(DeviceListKey.STATUS.toString(), status);
                        } catch (JSONException e) {
                            // A JSON failure on the status is rethrown unchecked and stops the
                            // step before navigation, unlike the count and device-type puts, which
                            // are only logged.
                            throw sneakyThrow(e);
                        }
                    }
                    try {
                        statusEvent.userProperties.put(DeviceListKey.COUNT.toString(), i);
                    } catch (JSONException e) {
                        LogUtils.logError(e, new StringBuilder("toJson():"), e);
                    }
                    AmplitudeEventBase sendEvent = ImportDevicesEvent.INSTANCE;
                    // Sent once, after the device types, status and count have all been written
                    // into its user properties.
                    sendEvent.trackEventWithGroup(sendEvent.userProperties, ImportDevicesEvent.locationPayload);
                    // Navigation comes only after all analytics have been sent.
                    fragment.navigateToNext();
                }
            } else if (presenter != null) {
                // Reached when the count is 0: a null device array, or every device already
                // present or not a TCC device.
                presenter.onImportError(DeviceImportResult.NO_DEVICES);
            }
        }
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Only a failed location fetch is reported as ZALLATOR_FAIL; errors from other request
        // types are ignored.
        if (hasReadableName.equals(ApiRequestType.GET_LOCATION_BY_LOCATION_ID)) {
            ActionDispatcher presenter = this.view;
            if (presenter != null) {
                presenter.onImportError(DeviceImportResult.ZALLATOR_FAIL);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
