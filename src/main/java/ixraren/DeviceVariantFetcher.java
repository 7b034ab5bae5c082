package ixraren;

import alerts.AlertsDataSource;
import app.card.SortableCard;
import app.error.HasReadableName;
import app.jalvatix.devices.DeviceListCallback;
import app.jalvatix.devices.DeviceSelectionUiModel;
import app.model.DeviceType2;
import app.model.LocationManager2;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.DeviceTypeResponse;
import com.honeywell.granite.restclient.diy.response.DeviceVariant;
import devicecache.DeviceRegistry;
import diy.response.DeviceTypeListResponse;
import network.ErrorResponse;

import java.util.ArrayList;

/**
 * Callback of the device-types request made for the demand-response rebate flow and the base
 * station's Wi-Fi reset: it picks the variants of deviceType out of the answer and hands them to
 * listener as selection rows (name, the variant as row data, the type's icon, variant id and
 * variant type). listener and deviceType are set before the request is sent.
 */
public final class DeviceVariantFetcher implements RequestCallback {

    public DeviceListCallback listener;
    public DeviceType2 deviceType;

    /**
     * Devices at the selected location that can take part in a rebate: deletable and online
     * (visible). The rebate flow reports the deletable ones not counted here as offline.
     */
    public static int countRebateSupportedDevices() {
        ArrayList devices = DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
        int count = 0;
        if (devices != null) {
            for (Object device : devices) {
                SortableCard card = (SortableCard) device;
                if (card.deletable && card.visible) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onData(EmptyResponse response) {
        if (listener == null) {
            return;
        }
        if (!(response instanceof DeviceTypeListResponse)) {
            listener.onLoadFailed();
            return;
        }
        String type = deviceType != null ? deviceType.getDeviceTypeValue() : null;
        ArrayList<DeviceSelectionUiModel> variants = new ArrayList<>();
        DeviceTypeResponse[] types = ((DeviceTypeListResponse) response).deviceTypes;
        if (types != null && type != null) {
            for (DeviceTypeResponse typeResponse : types) {
                String effectiveType = typeResponse.getEffectiveDeviceType();
                if (typeResponse.mDeviceVariant == null || !type.equalsIgnoreCase(effectiveType)) {
                    continue;
                }
                int icon = AlertsDataSource.getIconResId(effectiveType);
                for (DeviceVariant variant : typeResponse.mDeviceVariant) {
                    variants.add(new DeviceSelectionUiModel(variant.mVariantName, variant, icon, 0,
                            variant.mVariantId, variant.getEffectiveDeviceVariant()));
                }
            }
        }
        listener.onDevicesLoaded(variants);
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    /**
     * The request's answer comes through onData; a success without a device list leaves no
     * variants to show, which the listener hears as a failed load.
     */
    @Override
    public void onSuccess(HasReadableName apiType) {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
