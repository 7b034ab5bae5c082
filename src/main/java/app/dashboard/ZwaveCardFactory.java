/*
 * Card handler for the DHW card. It builds a one-view dashboard list around the card, stores a
 * selected card as the shared receiver, opens a DhwModeFragment with the card's device and
 * location ids, and rewrites the registered thermostat device in updateDevice. addDevice wraps the
 * card in new DhwSettings. Several hooks return 0 or null or do nothing, so callers of this
 * handler must accept null results.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.StatApiLayer;
import app.callbacks.SharedServiceHolder;
import app.card.CardConfig;
import app.card.KeyValue;
import app.card.SortableCard;
import cards.CardHandler;
import diydata.DiyDataStore;
import devicecache.DeviceRegistry;
import app.dhw.DhwSettings;
import app.geofence10.BaseLocationFragment;
import app.model.DeviceServiceType;
import app.model.SmartCueAlert;
import app.tasks2.DhwModeFragment;

import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;

import java.util.ArrayList;
import java.util.Map;

import thermostat.ThermostatDevice;

import ui.navigation.DismissableFragment;

public final class ZwaveCardFactory extends CardHandler {
    /**
     * Builds the dashboard views for the card.
     */
    @Override
    public final ArrayList getDashboardViews(FragmentActivity context, final SortableCard card) {

        // A new list is built on every call and holds exactly one view bound to the given card.
        ArrayList views = new ArrayList();
        DashboardDeviceView deviceView = new DHWDeviceView(context, null);
        deviceView.setDevice(card);
        views.add(deviceView);
        return views;
    }

    /**
     * Register a custom key/value container
     */
    @Override
    public final void handleNotification(KeyValue kv) {

        // Delegates to the shared tracker of the card handlers, so tracked changes are not kept per
        // factory.
        Analytics.instance.track(kv);
    }


    /**
     * Stores the card as the current DHW settings.
     */
    @Override
    public final void onCardSelected(SortableCard card) {
        // The cast throws ClassCastException for any card that is not DhwSettings, so only cards
        // built by addDevice or otherwise of that type may be selected.
        DhwSettings dhwSettings = (DhwSettings) card;
        // Writes a shared holder, so each selection replaces the receiver set by the previous one.
        SharedServiceHolder.instance.receiver = dhwSettings;
    }


    @Override
    public final int getDeviceCount() {
        // Always reports zero devices, whatever is registered.
        return 0;
    }

    @Override
    public final BaseLocationFragment createFragment(CardFeature type, SortableCard card) {
        // Returns null for every feature type; callers must check before showing a fragment.
        return null;

    }

    @Override public final int getDeviceState(String devicesType) {

        return 0;
    }

    @Override
    public final Map getDashboardViewMap() {
        // Returns null rather than an empty map.
        return null;
    }



    @Override
    public final void clearViews() {

    }

    @Override
    public final void onLogout() {

    }

    /**
     * Creates the fragment for the card's device and location.
     */
    @Override
    public final DismissableFragment createDeviceFragment(SortableCard card) {
        final String deviceId = card.deviceId;
        // getCategory() must return a location for this card, otherwise this line throws
        // NullPointerException.
        String locationId = card.getCategory().locationId;
        DhwModeFragment frag = new DhwModeFragment();
        Bundle bundle = new Bundle();
        // The fragment reads both ids from its arguments under these two keys.
        bundle.putString("DEVICE_ID", deviceId);
        bundle.putString("LOCATION_ID", locationId);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public final void removeDevice(String id) {

    }

    @Override
    public final KeyedCircularList buildSetupFlow(DiyFlowLogic controller, FlowType flow, String panelId, String deviceType) {
        // No setup flow is provided; callers receive null.
        return null;
    }

    @Override
    public final CardConfig getAddDeviceItem(DiyDataStore diyDataStore) {
        return null;
    }

    /**
     * Single instance
     */
    public final static ZwaveCardFactory INSTANCE = new ZwaveCardFactory();

    /**
     * Looks up the card for the device, applies the given values and updates it.
     */
    @Override
    public final SortableCard updateDevice(String deviceId, boolean active, boolean visible, String category, EmptyResponse payload, DeviceServiceType config) {

        // The registry entry for deviceId must exist and be a ThermostatDevice: a missing entry
        // fails with NullPointerException on the next line, and another type fails with
        // ClassCastException.
        ThermostatDevice thermostatCard = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        // The category argument is stored as the device's name.
        thermostatCard.name = category;
        thermostatCard.active = active;
        thermostatCard.visible = visible;

        thermostatCard.payload = payload;

        thermostatCard.config = config;

        // The result comes from StatApiLayer, not from this factory's own registry lookup.
        return StatApiLayer.updateStatDevice(thermostatCard);
    }

    @Override public final SortableCard addDevice(SortableCard card) {
        // Each call wraps the card in a new DhwSettings object.
        return new DhwSettings(card);
    }

    @Override public final AlertsDeviceView createAlertView(Context context, SmartCueAlert smartCueAlert) {
        // No alert view exists for this card; null is returned for every alert.
        return null;
    }

}
