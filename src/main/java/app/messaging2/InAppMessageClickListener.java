/*
 * Handles a click on an in-app message by treating the click result's action ID as a deep link for
 * the application. The handler acts only when the REST client reports that a login is possible and
 * the event is non-null. It records a PROCEED deep-link event, with the message ID and the message
 * text, only when StartApplication.handleDeepLink returns true.
 */
package app.messaging2;

import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.onesignal.inAppMessages.internal.c_2;
import com.onesignal.inAppMessages.internal.e_2;

import app.diy3.JsonUtils;

import app.event.rebate.DeeplinkAction;
import app.event.rebate.DeeplinkEvent;

import logging.Logger2;

import app.lookup.CoachMarkCallback;
import app.lookup.InAppMessageClickEvent;

public final class InAppMessageClickListener implements CoachMarkCallback {

    public final StartApplication application;

    public InAppMessageClickListener(StartApplication startApplication) {
        this.application = startApplication;
    }

    @Override // app.lookup.CoachMarkCallback
    public final void onClick(InAppMessageClickEvent inAppMessageClickEvent) {
        Logger2.logInfo("StartApplication", "IInAppMessageClickEvent Deeplink");
        if (RestClientConfig.getInstance().canLogin() && inAppMessageClickEvent != null) {
            c_2 clickEvent = (c_2) inAppMessageClickEvent;
            // If the result or its action ID is missing, the handler ends after the first info log
            // line and attempts no deep link.
            if (clickEvent.getResult() == null || (clickEvent.getResult()).getActionId() == null) {
                return;
            }
            String actionId = (clickEvent.getResult()).getActionId();
            JsonUtils.logWithTag("Deeplink with url: ", actionId, "StartApplication");
            // When handleDeepLink returns false, the URL is logged but no deep-link event is
            // recorded.
            if (StartApplication.handleDeepLink(this.application, actionId)) {
                DeeplinkEvent.getInstance().setDeeplinkDetails(actionId, DeeplinkAction.PROCEED, String.valueOf((clickEvent.getMessage()).getMessageId()), clickEvent.getMessage().toString());
            }
        }
    }
}
