/*
 * Passes each campaign deep-link URL to StartApplication.handleDeepLink after logging it under the
 * StartApplication tag.
 */
package app.messaging2;

import com.honeywell.acs.graniteapp.StartApplication;
import com.localytics.androidx.Campaign2;
import com.localytics.androidx.u_2;

import app.diy3.JsonUtils;

import app.event.rebate.DeeplinkAction;
import app.event.rebate.DeeplinkEvent;

public final class LocalyticsDeeplinkListener extends u_2 {

    public final StartApplication application;

    public LocalyticsDeeplinkListener(StartApplication startApplication) {
        this.application = startApplication;
    }

    @Override // com.localytics.androidx.u_2
    public final boolean o(Campaign2 inAppCampaign2, String str) {
        JsonUtils.logWithTag("localyticsShouldDeeplink with url: ", str, "StartApplication");
        // o() returns false when handleDeepLink accepts the URL, after recording a PROCEED event
        // with the campaign ID and name, and returns true when it does not.
        if (StartApplication.handleDeepLink(this.application, str)) {
            DeeplinkEvent.getInstance().setDeeplinkDetails(str, DeeplinkAction.PROCEED, String.valueOf(inAppCampaign2.campaignId), inAppCampaign2.campaignName);
            return false;
        }
        return true;
    }
}
