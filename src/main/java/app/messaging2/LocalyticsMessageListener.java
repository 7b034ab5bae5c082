/*
 * Decides whether a campaign message may be shown, and records its dismissal. i() remembers the
 * campaign and scans the devices of every stored location, refusing the message as soon as any
 * device has a valid command. If no device has one, it allows the message only when the
 * PREF_ENABLE_LOCALYTICS_MESSAGE preference reads 1. e() uses the remembered campaign, so it
 * records a DISMISS deep-link event only after i() has run at least once.
 */
package app.messaging2;

import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.localytics.androidx.Campaign2;
import com.localytics.androidx.x4_2;
import com.solnetro.granite.graniteui.presentation.activity.oneclickdrenrolment.OneClickRenreVanActivity;

import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;

import app.event.rebate.DeeplinkAction;
import app.event.rebate.DeeplinkEvent;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

import security.api.SecurityApiImpl;

public final class LocalyticsMessageListener extends x4_2 {

    public final StartApplication application;
    /**
     * Last campaign passed to i(). It is null until then, and in that case e() records nothing.
     */
    public Campaign2 message = null;

    public LocalyticsMessageListener(StartApplication startApplication) {
        this.application = startApplication;
    }

    @Override // com.localytics.androidx.x4_2
    public final void e() {
        Logger2.logDebug("StartApplication", "localyticsWillDismissInAppMessage");
        // Reads the field once into a local, so the null check and both campaign reads use the
        // same object.
        Campaign2 ampInAppCampaign = message;
        if (ampInAppCampaign != null) {
            DeeplinkEvent.getInstance().setDeeplinkDetails(DeeplinkAction.NOT_APPLICABLE.toString(), DeeplinkAction.DISMISS, String.valueOf(ampInAppCampaign.campaignId), ampInAppCampaign.campaignName);
        }
    }

    /**
     * Stores the campaign and copies its name into OneClickRenreVanActivity.sourceTag before
     * deciding.
     */
    @Override // com.localytics.androidx.x4_2
    public final boolean i(Campaign2 ampInAppCampaign) {
        boolean z;
        this.message = ampInAppCampaign;
        String str = OneClickRenreVanActivity.sourceTag;
        OneClickRenreVanActivity.sourceTag = ampInAppCampaign.campaignName;
        int i = StartApplication.ZERO_VALUE;
        ((SecurityApiImpl) GeofenceCacheSingleton.cardHandlers.get(CardType.Security)).getClass();
        ArrayList<LocationModel> selectedLocation = LocationManager2.INSTANCE.locationStore.getLocations();
        // A null or empty location list leaves z false, so the preference alone decides.
        if (selectedLocation == null || selectedLocation.isEmpty()) {
            z = false;
        } else {
            Iterator<LocationModel> it = selectedLocation.iterator();
            z = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Devices are looked up by each location's ID, and an empty group is skipped.
                ArrayList<DeviceStateManager> devicesForLocation = DeviceRegistry.getInstance().findByGroup(it.next().locationId);
                if (!devicesForLocation.isEmpty()) {
                    Iterator<DeviceStateManager> it2 = devicesForLocation.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        } else if (it2.next().hasValidCommand()) {
                            // The first device with a valid command sets z and leaves the inner
                            // loop. The outer check then stops scanning the remaining locations.
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        break;
                    }
                }
            }
        }
        // A matching device suppresses the message; otherwise the preference decides.
        if (z) {
            return false;
        }
        // Any stored value other than 1, such as 0, returns false and blocks the message.
        return SharedPrefManager.getInstance().getInt(1, "PREF_ENABLE_LOCALYTICS_MESSAGE") == 1;
    }
}
