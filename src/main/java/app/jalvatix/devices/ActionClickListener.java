/*
 * Handles clicks on the DR sign-up form, with the id given at construction choosing the behaviour.
 * Id 0 logs the selected offer's terms link and opens it in an external viewer. Ids 1, 2 and any
 * other value store a DiyAction in the shared DrEnrollmentState, save the form to the model and
 * move to the next step, in that order.
 */
package app.jalvatix.devices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.marketplace2.MarketplaceOffer;
import analytics2.PrivacyEulaViewedEvent;
import analytics2.ScreenName;

import com.honeywell.granite.framework.diy.model.DiyAction;

import drenrollment.DrEnrollmentState;
import logging.Logger2;

public  final  class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 is the terms link, 1 program details, 2 the utility
     * tooltip, and anything else the zip code tooltip.
     */
    public final  int actionId;
    public final DrSignUpFragment fragment;

    public ActionClickListener(final int actionId,final DrSignUpFragment fragment) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (actionId) {
            case 0: {
                int index = DrSignUpFragment.DEFAULT_INDEX;
                DrSignUpFragment drSignUpFragment = fragment;

                String url;
                String logUrl;
                MarketplaceOffer offer = drSignUpFragment.offerConfig;
                // The log falls back to "EMPTY" when there is no offer or no terms URL, so the
                // message never holds "null". A tncUrl of X logs "Aggregator TNC url : X".
                logUrl = "Aggregator TNC url : ";
                String tncUrl = "EMPTY";
                if (offer != null) {
                    String tncUrl2 = offer.tncUrl;
                    if(tncUrl2!= null) {
                        tncUrl = tncUrl2;
                    }
                }
                Logger2.logDebug(logUrl.concat(tncUrl));

                // The offer is read again for the launch. If the offer or its tncUrl is null,
                // nothing opens and the privacy event's screen type is left untouched.
                offer = drSignUpFragment.offerConfig;
                if (offer != null) {
                    url = offer.tncUrl;

                    if (url!= null) {
                        String query = url;
                        PrivacyEulaViewedEvent event = PrivacyEulaViewedEvent.INSTANCE;
                        // The privacy/EULA event is tagged with the in-app DR enrollment screen
                        // only when a link is about to open.
                        event.setScreenType(ScreenName.IN_APP_DR_ENROLLMENT);

                        // ACTION_VIEW with the parsed URI lets the system choose an app that can
                        // show the link.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(query));
                        Context context = drSignUpFragment.getActivity();
                        // getActivity() is null once the fragment is detached, and the click is
                        // then dropped with no error.
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            }
            case 1: {
                int index = DrSignUpFragment.DEFAULT_INDEX;
                DrSignUpFragment drSignUpFragment2 = fragment;
                // The action is stored before saveFormToModel and navigateToNext, so it is already
                // in place when the flow advances.
                DrEnrollmentState.INSTANCE.action = DiyAction.PROGRAM_DETAILS;
                drSignUpFragment2.saveFormToModel();
                drSignUpFragment2.navigateToNext();
                break;
            } case 2: {
                int index = DrSignUpFragment.DEFAULT_INDEX;
                DrSignUpFragment drSignUpFragment3 = fragment;
                DrEnrollmentState utilityInfo = DrEnrollmentState.INSTANCE;
                DiyAction action2 = DiyAction.TOOL_TIP_UTILITY_INFO;
                utilityInfo.action = action2;
                drSignUpFragment3.saveFormToModel();
                drSignUpFragment3.navigateToNext();
                break;
            } default: {
                int index = DrSignUpFragment.DEFAULT_INDEX;
                DrSignUpFragment drSignUpFragment4 = fragment;
                DrEnrollmentState zipCodeInfo = DrEnrollmentState.INSTANCE;
                DiyAction action3 = DiyAction.TOOL_TIP_ZIP_INFO;
                zipCodeInfo.action = action3;

                drSignUpFragment4.saveFormToModel();
                drSignUpFragment4.navigateToNext();
                break;
            }
        }

    }
}
