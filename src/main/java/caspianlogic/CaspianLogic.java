package caspianlogic;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.wldsolution.caspian.presentation.view.CaspianView;

import java.util.ArrayList;
import java.util.Map;

import app.card.CardConfig;
import app.card.KeyValue;
import app.card.SortableCard;
import app.caspian.hero.CaspianFragment;
import app.caspian.settings.CaspianSettingsFragment;
import app.caspian.util.CaspianUtilsKt;
import app.geofence10.BaseLocationFragment;
import app.lyric.util2.LyricUtils;
import app.model.DeviceServiceType;
import app.model.SmartCueAlert;
import app.waterleak.LeakAlertReceiver;
import cards.CardHandler;
import diydata.DiyDataStore;
import ui.navigation.DismissableFragment;

/**
 * The water valve's logic: the card of CardType.Caspian (StartApplication registers it). The
 * functions of app.caspian.util.CaspianUtilsKt (device update, leak history, protection state)
 * belong to it, and each one creates it before it runs. Its valves live in LeakAlertReceiver, the
 * one in use as its receiver; the dashboard shows each as a CaspianView and opens CaspianFragment.
 */
public final class CaspianLogic extends CardHandler {
    public static final String TAG = "CaspianLogic";

    public static final CaspianLogic INSTANCE = new CaspianLogic();

    @Override
    public SortableCard updateDevice(String deviceId, boolean isAlive, boolean isUpgrading, String name,
                                     EmptyResponse response, DeviceServiceType serviceType) {
        // The stored valve is changed in place, then refreshed from the response.
        SortableCard device = LeakAlertReceiver.INSTANCE.getByKey(deviceId);
        device.name = name;
        device.visible = isAlive;
        device.active = isUpgrading;
        device.payload = response;
        device.config = serviceType;
        return CaspianUtilsKt.updateCaspianDevice(device);
    }

    @Override
    public SortableCard addDevice(SortableCard device) {
        return CaspianUtilsKt.updateCaspianDevice(device);
    }

    @Override
    public void removeDevice(String deviceId) {
        SortableCard device = LeakAlertReceiver.INSTANCE.getByKey(deviceId);
        if (device != null) {
            LeakAlertReceiver.INSTANCE.removeItem(device);
        }
    }

    @Override
    public void onCardSelected(SortableCard device) {
        // The valve screens (settings, alerts, troubleshooting) read the valve in use from here.
        LeakAlertReceiver.INSTANCE.receiver = device;
    }

    @Override
    public int getDeviceCount() {
        return LeakAlertReceiver.INSTANCE.countMatching();
    }

    @Override
    public int getDeviceState(String deviceId) {
        return 0;
    }

    @Override
    public void handleNotification(KeyValue keyValue) {
    }

    @Override
    public void onLogout() {
        LeakAlertReceiver.INSTANCE.clear2();
    }

    @Override
    public void clearViews() {
    }

    @Override
    public ArrayList getDashboardViews(FragmentActivity activity, SortableCard device) {
        ArrayList list = new ArrayList<>();
        CaspianView view = new CaspianView(activity);
        view.setDevice(LeakAlertReceiver.INSTANCE.getByKey(device.deviceId));
        list.add(view);
        return list;
    }

    @Override
    public Map getDashboardViewMap() {
        return null;
    }

    @Override
    public AlertsDeviceView createAlertView(Context context, SmartCueAlert alert) {
        return null;
    }

    @Override
    public CardConfig getAddDeviceItem(DiyDataStore store) {
        return null;
    }

    @Override
    public DismissableFragment createDeviceFragment(SortableCard device) {
        // CaspianFragment opens the valve that its DEVICE_ID argument names.
        CaspianFragment fragment = new CaspianFragment();
        Bundle arguments = new Bundle();
        arguments.putString("DEVICE_ID", device.deviceId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The cog opens the settings of the valve in use (CaspianModel.currentDevice). */
    @Override
    public BaseLocationFragment createFragment(CardFeature feature, SortableCard device) {
        if (feature != CardFeature.CogIcon) {
            return super.createFragment(feature, device);
        }
        CaspianSettingsFragment fragment = new CaspianSettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("cog_icon", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A valve's push is posted as the app's plain push. */
    @Override
    public Notification buildNotification(Context context, int id, int requestId, String message, long when,
                                          String title, Intent intent, String eventType) {
        return LyricUtils.buildLyricPushNotification(context, id, message, intent);
    }

    @Override
    public KeyedCircularList buildSetupFlow(DiyFlowLogic logic, FlowType flowType, String deviceType, String step) {
        return null;
    }
}
