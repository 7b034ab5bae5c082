/*
 * Handles the buttons of the security PIN prompt dialog, and the constructor's action chooses the
 * branch: 0 declines, 1 goes on to create a PIN, and any other value defers. Each branch records
 * the choice in shared analytics singletons. The first two branches always log, flush the log and
 * close the activity. The MFA login tracker is touched only while SecurityPinUtils.pinFlowActive
 * is set. The static dialogAuthState on the activity is the state this listener shares with the
 * rest of the flow.
 */
package security.pin;

import android.content.Intent;
import android.view.View;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity;

import analytics.events.PromptKey;
import analytics.events.SecurityChoice;
import analytics.events.PromptIncreasedSecurityEvent;

import analytics2.MfaDisplayedEvent;
import analytics2.ReminderValue;

import app.analytics6.TagValue;
import app.analytics6.MfaEvent;
import app.analytics6.TaggedEvent;

import app.analytics7.MfaValue;
import app.analytics7.MfaLoginTracker;

import app.context.AppContext;
import app.event.rebate.CommonResponse;
import auth.SecurityPinListener;

import logging.Logger2;

import security.SecurityPinUtils;

import renmevex.DismissListener;
import prefs.PreferenceManager2;

public final class SecurityPinDialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 or 1 falls to the defer branch.
     */
    public final int action;

    public final SecurityPinDialogActivity activity;

    /**
     * Keeps the owning activity for its context, its extras and the finish calls.
     */
    public SecurityPinDialogClickListener(SecurityPinDialogActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SecurityPinListener controlAppLink = SecurityPinDialogActivity.dialogAuthState;
                final SecurityPinDialogActivity activity = this.activity;
                // Inside the PIN flow, declining stores FALSE under the MFA prompt preference key.
                // It also tags the login event with action No, status Cancelled, and NA for method
                // and message.
                if (SecurityPinUtils.pinFlowActive) {
                    (PreferenceManager2.getInstance().storage).putBoolean(Boolean.FALSE, "PreferenceManager.isShowMfaPrompt");
                    MfaLoginTracker.getInstance().getClass();
                    MfaLoginTracker.getInstance().setAction(MfaValue.NO);
                    MfaLoginTracker.getInstance().setStatus(MfaValue.CANCELLED);
                    MfaLoginTracker.getInstance().setMethod(MfaValue.NA);
                    MfaLoginTracker.getInstance().setMessage(MfaValue.NA);
                    MfaLoginTracker.getInstance().tagEvent();
                }
                TaggedEvent promptIncreasedSecurityEvent = PromptIncreasedSecurityEvent.getInstance();
                SecurityChoice securityChoice = SecurityChoice.DONT_USE;
                // The end state is written on the shared prompt event's tags. This branch only
                // stores it and calls no tag method on that event.
                promptIncreasedSecurityEvent.tags.put(PromptKey.END_STATE, securityChoice.toString());
                Logger2.logInfo("SecurityPinDialogActivity", "Don't use from security alert dialog.");
                Logger2.flush(activity.getBaseContext());
                // The create-PIN prompt flag is cleared and the waiting auth state dropped (its
                // protected action does not go on) only when a dialog auth state exists.
                if (SecurityPinDialogActivity.dialogAuthState != null) {
                    SharedPrefManager.getInstance().preferences.edit().putBoolean("SharedPrefManager.mfa.prompt.createPin.", false).apply();
                    MfaEvent.getInstance().setStatus(TagValue.SKIPPED);
                    SecurityPinListener controlAppLink2 = SecurityPinDialogActivity.dialogAuthState;
                    if (controlAppLink2 != null) {
                        SecurityPinDialogActivity.dialogAuthState = null;
                    }
                }
                AppContext.getInstance();
                MfaDisplayedEvent mfaDisplayedEvent = MfaDisplayedEvent.INSTANCE;
                // The displayed event's status is set to No just before the activity closes.
                String string = CommonResponse.NO.toString();
                mfaDisplayedEvent.setStatus(string);
                activity.finish();
                return;
            }
            case 1: {
                SecurityPinListener controlAppLink3 = SecurityPinDialogActivity.dialogAuthState;
                final SecurityPinDialogActivity activity2 = this.activity;
                TaggedEvent promptIncreasedSecurityEvent2 = PromptIncreasedSecurityEvent.getInstance();
                SecurityChoice securityChoice2 = SecurityChoice.ADD_SECURITY;
                promptIncreasedSecurityEvent2.tags.put(PromptKey.END_STATE, securityChoice2.toString());
                Logger2.logInfo("SecurityPinDialogActivity", "Add Security pin from security alert dialog");
                Logger2.flush(activity2.getBaseContext());
                // In the PIN flow, only the login action is set, to Yes. Unlike the other
                // branches, no status, method or message is set and tagEvent is not called.
                if (SecurityPinUtils.pinFlowActive) {
                    MfaLoginTracker.getInstance().setAction(MfaValue.YES);
                }
                // setPackage limits the launch to this app's own package. The extras pass the
                // create-PIN screen code 10001, whether the dialog came from the MFA flow, and the
                // mandatory-flow flag under the BackButton key.
                Intent intent = new Intent("com.honeywell.granite.services.domain.LAUNCH_SECURITY_PIN_ACTION");
                intent.setPackage(activity2.getPackageName());
                intent.putExtra("CREATE_PIN_SCREEN", 10001);
                intent.putExtra("IS_FROM_MFA_FLOW", activity2.fromMfaFlow);
                intent.putExtra("BackButton", activity2.mandatoryFlow);
                activity2.startActivity(intent);
                SecurityPinDialogActivity.dialogAuthState = SecurityPinDialogActivity.dialogAuthState;
                AppContext.getInstance();
                MfaDisplayedEvent mfaDisplayedEvent2 = MfaDisplayedEvent.INSTANCE;
                String string2 = CommonResponse.YES.toString();
                mfaDisplayedEvent2.setStatus(string2);
                activity2.finish();
                return;
            }
            default: {
                SecurityPinListener controlAppLink5 = SecurityPinDialogActivity.dialogAuthState;
                final SecurityPinDialogActivity activity3 = this.activity;
                // Outside the PIN flow this branch does nothing, leaving the dialog open with no
                // log and no analytics.
                if (SecurityPinUtils.pinFlowActive) {
                    Logger2.flush(activity3.getBaseContext());
                    MfaLoginTracker.getInstance().getClass();
                    // Deferring tags the login event with action Later and status Skipped, then
                    // stores TRUE under the same preference key that declining sets to FALSE.
                    MfaLoginTracker.getInstance().setAction(MfaValue.LATER);
                    MfaLoginTracker.getInstance().setStatus(MfaValue.SKIPPED);
                    MfaLoginTracker.getInstance().setMethod(MfaValue.NA);
                    MfaLoginTracker.getInstance().setMessage(MfaValue.NA);
                    MfaLoginTracker.getInstance().tagEvent();
                    (PreferenceManager2.getInstance().storage).putBoolean(Boolean.TRUE, "PreferenceManager.isShowMfaPrompt");
                    AppContext.getInstance();
                    // The displayed event gets the reminder value Later rather than a Yes or No
                    // response.
                    MfaDisplayedEvent.INSTANCE.setStatus(ReminderValue.LATER.toString());
                    activity3.finish();
                    return;
                }
                return;
            }
        }
    }
}
