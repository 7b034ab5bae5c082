package cards;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.card.CardConfig;
import app.card.DeviceSummary;
import app.card.KeyValue;
import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.lyric2.NotificationType;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.SmartCueAlert;
import app.notification5.UserNotification;
import diydata.DiyDataStore;
import ui.navigation.DismissableFragment;

/**
 * What each kind of dashboard card (thermostats, security, water leak, Z-Wave, partner devices)
 * does for the rest of the app: keeps its devices up to date from the server, builds their
 * dashboard views, settings and status screens and setup flow, and handles their notifications.
 * The kinds that have vacation, demand response or detail screens override those hooks; the
 * others keep the defaults, which do nothing or offer nothing.
 */
public abstract class CardHandler {

    // ---- devices ----

    /** Updates (or creates) the device with deviceId from a server response and returns it. */
    public abstract SortableCard updateDevice(String deviceId, boolean isAlive, boolean isUpgrading, String name,
                                              EmptyResponse response, DeviceServiceType serviceType);

    /** Takes a device into this card's store, returning the card that now stands for it. */
    public abstract SortableCard addDevice(SortableCard device);

    public abstract void removeDevice(String deviceId);

    /** The device the user picked on the dashboard. */
    public abstract void onCardSelected(SortableCard device);

    public abstract int getDeviceCount();

    /** A per-device state or level that the dashboard shows (0 when there is none). */
    public abstract int getDeviceState(String deviceId);

    /** A change pushed for this card's devices. */
    public abstract void handleNotification(KeyValue keyValue);

    /** The user signed out: this card's devices are dropped. */
    public abstract void onLogout();

    /** The dashboard went away: references to its views are dropped. */
    public abstract void clearViews();

    // ---- screens ----

    public abstract ArrayList getDashboardViews(FragmentActivity activity, SortableCard device);

    public abstract Map getDashboardViewMap();

    public abstract AlertsDeviceView createAlertView(Context context, SmartCueAlert alert);

    /** The entry that the add-device screen offers for this card. */
    public abstract CardConfig getAddDeviceItem(DiyDataStore store);

    public abstract DismissableFragment createDeviceFragment(SortableCard device);

    /** The setup steps for a device of this card. */
    public abstract KeyedCircularList buildSetupFlow(DiyFlowLogic logic, FlowType flowType, String deviceType, String step);

    /** The settings screen for feature of device. */
    public BaseLocationFragment createFragment(CardFeature feature, SortableCard device) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no " + feature + " screen");
    }

    // ---- optional parts ----

    /** Dashboard tiles besides the device views; none by default. */
    public List getDashboardCards(Context context, SortableCard device) {
        return new ArrayList();
    }

    /** How many dashboard tiles the card fills; one per device by default. */
    public int getDashboardCount() {
        return getDeviceCount();
    }

    /** The devices of a location or group that this card lists; none by default. */
    public CircularList getItemsFor(String key) {
        return new CircularList();
    }

    /** A device's label; its id when the card keeps none. */
    public String getDeviceLabel(String deviceId) {
        return deviceId;
    }

    /** The label the card shows when it has no device; none by default. */
    public String getDefaultLabel() {
        return "";
    }

    /** The kind of alert that the server's alert name stands for; cards without alerts know none. */
    public NotificationType getAlertType(String alertName) {
        return null;
    }

    /** The screen that a notification of this card opens; null when the card has no such screen. */
    public Intent getDetailIntent(Context context, UserNotification notification) {
        return null;
    }

    /**
     * The screen that a push message of this card opens on the dashboard; null when the device
     * opens as usual.
     */
    public BaseLocationFragment createDetailFragment(DeviceSummary message) {
        return null;
    }

    /** The notification this card posts for a push message; null when it posts none itself. */
    public Notification buildNotification(Context context, int id, int requestId, String message, long when,
                                          String title, Intent intent, String eventType) {
        return null;
    }

    /** A device of this card under a parent device; null when there is none. */
    public SortableCard findCard(String parentId, String childId) {
        return null;
    }

    /** Deletes this card's devices (the devices reached their end of life); nothing to do by default. */
    public void deleteDevice() {
    }

    /** Whether devices of this type can follow the user's geofence; none can by default. */
    public boolean isGeofenceSupported(DeviceType2 deviceType) {
        return false;
    }

    /** Starts the geofence setup flow for a device; cards whose devices have none ignore it. */
    public void enableGeofence(String deviceId) {
    }

    /** The device needs a firmware upgrade before it can be used. */
    public boolean requiresFirmwareUpgrade(String deviceId) {
        return false;
    }

    // ---- vacation and demand response (thermostats) ----

    public CircularList getVacationItems(FragmentActivity activity) {
        return new CircularList();
    }

    /** The stored vacation setting of a device as JSON; null when the card has no vacation. */
    public String getVacationSetting(String deviceId) {
        return null;
    }

    /** Applies a vacation setting given as JSON; cards without vacation ignore it. */
    public void applySettingsJson(String json) {
    }

    /** Turns vacation on or off for all devices of the card; cards without vacation ignore it. */
    public void setVacationEnabled(boolean enabled) {
    }

    /** Turns vacation on or off at one location; cards without vacation ignore it. */
    public void setVacationEnabled(String locationId, boolean enabled) {
    }

    /** Starts demand response enrollment; cards without it do nothing. */
    public void startDrEnrollment(ActivityResultLauncher launcher, boolean fromDashboard, boolean showInfo) {
    }
}
