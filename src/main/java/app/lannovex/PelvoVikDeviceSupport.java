/*
 * Connects PelvoVik devices to the card-handler contract. It turns registry entries into cards,
 * builds the add-device config, the dashboard views and the setup flow, and either launches the
 * partner app or opens an error screen. All mutable state lives in RegistryHolder.INSTANCE: the
 * device entries, plus its entries map, which caches one dashboard view per device id.
 * removeDevice is the only method here that clears that cache. Several hooks are stubs that do
 * nothing, return null or return 0.
 */
package app.lannovex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.SmartCueAlert;
import app.model.TokenHolder;

import app.settings3.RegistryHolder;
import app.settings3.SettingsHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.partnersolutions.pelvovik.PelvovikMainActivity;
import pelvovik.PelvovikLauncher;
import com.honeywell.granite.partnersolutions.pelvovik.presentation.PelvoVikDashboardView;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikDeviceResponse;

import app.card.CardConfig;
import app.card.KeyValue;
import app.card.SortableCard;

import app.geofence10.BaseLocationFragment;

import app.deeplink.DeepLinkTask;

import ui.navigation.DismissableFragment;

import app.setup.flow2.SetupFlowTasks;

import app.context.AppContext;

import events.EventBus;

import app.crash.report.DeviceHelper;

import cards.CardHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import diydata.DiyDataStore;

public final class PelvoVikDeviceSupport extends CardHandler
{
    /**
     * Single shared handler; the class has no fields of its own, so every call works against the
     * registry singleton.
     */
    public static final PelvoVikDeviceSupport instance = new PelvoVikDeviceSupport();

    /**
     * Fetches the stored registry entry for deviceId and writes name, visibility, active flag,
     * response payload and service type onto that same object before mapping it. The registry
     * entry itself therefore carries the new values, not just the returned card.
     */
    @Override
    public final SortableCard updateDevice(String deviceId, boolean visible, boolean active, String name, EmptyResponse emptyresponse, DeviceServiceType serviceType)
    {
        // Only PelvoVik responses are handled; any other response type yields null.
        if (emptyresponse instanceof PelvoVikDeviceResponse)
        {
            SortableCard skybelldevice = (SettingsHolder)RegistryHolder.INSTANCE.getByKey(deviceId);
            skybelldevice.name = name;
            skybelldevice.visible = visible;
            skybelldevice.active = active;
            skybelldevice.payload = emptyresponse;
            skybelldevice.config = serviceType;
            return DeviceHelper.mapPelvoVikDevice(skybelldevice);
        } else
        {
            return null;
        }
    }

    /**
     * Does nothing; cached dashboard views stay in the registry entries map until removeDevice
     * drops them per device.
     */
    @Override
    public final void clearViews()
    {
    }

    /**
     * No logout work is done here.
     */
    @Override
    public final void onLogout()
    {
    }

    /**
     * Removes a device by id; an unknown id leaves the registry untouched and posts no events.
     */
    @Override
    public final void removeDevice(String s)
    {
        RegistryHolder registry = RegistryHolder.INSTANCE;
        SortableCard device = (SettingsHolder)registry.getByKey(s);
        if (device != null)
        {
            registry.removeItem(device);
            // Two events go out: the removed card itself, then a TokenHolder carrying its id, so
            // subscribers can react to either.
            EventBus bus = EventBus.DEFAULT;
            bus.post(device);
            bus.post(new TokenHolder(device.deviceId));
            // Removing the id from entries also discards any cached dashboard view, so a later
            // getDashboardViews call builds a fresh one.
            registry.entries.remove(device.deviceId);
        }
    }

    /**
     * Selection needs no handling from this class.
     */
    @Override
    public final void onCardSelected(SortableCard sortablecard)
    {
    }

    /**
     * Notifications are ignored.
     */
    @Override
    public final void handleNotification(KeyValue keyvalue)
    {
    }

    /**
     * Unlike updateDevice, the given card is mapped directly without consulting the registry; any
     * non-Pelvovik type yields null.
     */
    @Override
    public final SortableCard addDevice(SortableCard sortablecard)
    {
        if (sortablecard.deviceType == DeviceType2.Pelvovik)
        {
            return DeviceHelper.mapPelvoVikDevice(sortablecard);
        } else
        {
            return null;
        }
    }

    /**
     * No alert view is offered for these devices.
     */
    @Override
    public final AlertsDeviceView createAlertView(Context context, SmartCueAlert smartcuealert)
    {
        return null;
    }

    /**
     * Returns null; dashboard views are handed out per card by getDashboardViews instead.
     */
    @Override
    public final Map getDashboardViewMap()
    {
        return null;
    }

    /**
     * diydatastore.first is the device type string, second is passed through as the card's
     * secondary text, and provisioningUrl is the setup link.
     */
    @Override
    public final CardConfig getAddDeviceItem(DiyDataStore diydatastore)
    {
        Object obj = null;
        // An empty type string returns null before any type lookup is attempted.
        if (TextUtils.isEmpty((String)diydatastore.first))
        {
            return null;
        }
        if (DeviceType2.getDeviceType((String)diydatastore.first) == DeviceType2.Pelvovik)
        {
            if (DeviceType2.getDeviceType((String)diydatastore.first) == DeviceType2.Pelvovik)
            {
                // A CardConfig is built only when the type resolves to Pelvovik; every other type
                // returns null.
                obj = new CardConfig((String)diydatastore.first, R.string.str_sky_bell_hd, CardType.DoorBell, (String)diydatastore.second, R.drawable.ic_pelvovik_add_device, (String)diydatastore.provisioningUrl);
            }
        }
        return ((CardConfig) (obj));
    }

    @Override
    public final ArrayList getDashboardViews(FragmentActivity host, SortableCard sortablecard)
    {
        // The list holds at most one view, the dashboard view for this device.
        ArrayList list = new ArrayList<>();
        if (sortablecard.deviceType == DeviceType2.Pelvovik)
        {
            RegistryHolder registry = RegistryHolder.INSTANCE;
            SettingsHolder device = (SettingsHolder)registry.getByKey(sortablecard.deviceId);
            HashMap entries = registry.entries;
            DashboardDeviceView view;
            // Reuse the cached dashboard view for this device if one exists
            if (entries.containsKey(sortablecard.deviceId))
            {
                view = (PelvoVikDashboardView)entries.get(sortablecard.deviceId);
            } else
            {
                view = new PelvoVikDashboardView(host, null);
                entries.put(sortablecard.deviceId, view);
            }
            // setDevice runs on every call, so a reused cached view is rebound to the current
            // registry entry rather than the one it was built with.
            view.setDevice(device);
            list.add(view);
            return list;
        } else
        {
            // Non-PelvoVik cards get null here, not an empty list.
            return null;
        }
    }

    /**
     * s is the device type string; for example, "" returns null at the first check.
     */
    @Override
    public final KeyedCircularList buildSetupFlow(DiyFlowLogic diyflowlogic, FlowType flowtype, String s, String extra)
    {
        if (TextUtils.isEmpty(s))
        {
            return null;
        }
        if (DeviceType2.getDeviceType(s) == DeviceType2.Pelvovik)
        {
            // An empty or non-PelvoVik type string yields null; only Pelvovik gets a setup task
            // list.
            return (new SetupFlowTasks(2)).createTasks(diyflowlogic, flowtype, s);
        } else
        {
            return null;
        }
    }

    /**
     * Always returns null; the useful effect is starting an activity, either the partner app or
     * the error screen.
     */
    @Override
    public final DismissableFragment createDeviceFragment(SortableCard sortablecard)
    {
        if (sortablecard.deviceType == DeviceType2.Pelvovik)
        {
            PelvovikLauncher skybelllauncher = PelvovikLauncher.INSTANCE;
            SettingsHolder device = (SettingsHolder)sortablecard;
            // The entry's range task carries a validity flag and an error pair of code and
            // message.
            DeepLinkTask task = device.range;
            // Show the error screen when the task's flag is not set and an error code is present
            if (task != null && !Boolean.valueOf(task.valid) && !TextUtils.isEmpty(device.range.error.first))
            {
                AppContext appContext;
                // The error screen is started from the application context with the error code,
                // message and device id as extras.
                Intent intent = new Intent((appContext = AppContext.instance).getContext(), PelvovikMainActivity.class);
                intent.setFlags(0x10000000);
                intent.putExtra("ERROR_CODE", device.range.error.first);
                intent.putExtra("ERROR_MESSAGE", device.range.error.second);
                intent.putExtra("DEVICE_ID", device.deviceId);
                appContext.getContext().startActivity(intent);
            } else
            {
                // Any other case, including a null task or an empty error code, opens the partner
                // app through the launcher.
                skybelllauncher.launchPelvovikApp();
            }
        }
        return null;
    }

    /**
     * Always reports zero devices, whatever the registry holds.
     */
    @Override
    public final int getDeviceCount()
    {
        return 0;
    }

    /**
     * No location fragment exists for this device type.
     */
    @Override
    public final BaseLocationFragment createFragment(CardFeature cardfeature, SortableCard sortablecard)
    {
        return null;
    }

    /**
     * Returns 0 for any id.
     */
    @Override
    public final int getDeviceState(String s)
    {
        return 0;
    }
}
