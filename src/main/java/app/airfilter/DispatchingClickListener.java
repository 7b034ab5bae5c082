package app.airfilter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import alexa.linking.DalraRexApi;
import alexa.linking.ui.ApigeeAlexaLinkFragment;
import alexa.linking.ui.DalraRexFragment;
import alexa.linking.ui.DalraRexSuccessFragment;

import analytics.events.RateMyAppEvent;
import analytics.events.RatingAction;

import app.alarm.signal.DispatchClickListener;
import app.ble.MultiCallbackHandler;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.caspian.settings.CaspianConfigFragment;
import app.caspian.settings.InviteEmailFragment;
import app.contacts.ContactSettings;
import app.diy.country.GeofenceMonitor;
import app.diy.hero.HeroIntroFragment;
import app.logic.ResponseCallback;
import app.model.LocationModel;
import app.model.TransitionAnim;
import app.notification5.UserNotification;
import app.settings2.InviteUsersFragment;
import app.settings2.ManageUsersFragment;
import app.settings2.RateAppDialogFragment;
import app.ui.progress.ProgressDialogs;

import appupdate.AppUpdateLearnMoreFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.model.GeofenceModelState;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.RebrandingFTUEActivity;
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity;
import com.solnetro.granite.graniteui.presentation.activity.login.TellaRoActivity;

import connecteddevices.WaterLeakSetupFragment;
import contractor2.ContractorAccessConfirmationFragment;
import contractor2.ContractorMonitoringFragment;
import contractor2.DialogClickHandler;
import cytalia.DataSharingTermsFragment;
import dalrarex.DalraRexLogic;
import dialog.DialogParams;
import pro.invitation.BrameVioInvitationFragment;

/**
 * Routes one click to the action of the screen that made it, chosen by clickType. Each case casts
 * the target to its own caller. The Wi-Fi lists' add network taps (20 and 25) hand on to
 * DispatchClickListener 26, the handler written for them; any other type (the air filter's snooze)
 * hands on to the connect_to_device listener's default, which snoozes.
 */
public final class DispatchingClickListener implements View.OnClickListener
{
    public final int clickType;
    public final java.lang.Object target;

    public DispatchingClickListener(int i, java.lang.Object obj)
    {
        this.clickType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view)
    {
        int i = this.clickType;
        java.lang.Object obj = this.target;
        switch (i) {
            case 2:
                // The back arrow of the pro's terms closes the terms.
                ((DataSharingTermsFragment) obj).dismiss();
                return;
            case 3:
                // Back is ignored on this notice, so the okay button is its only exit.
                ((RebrandingFTUEActivity) obj).finish();
                return;
            case 5:
                // The view-more row of the hidden settings: it is that row's tap.
                TellaRoActivity tellaRoActivity = (TellaRoActivity) obj;
                android.widget.ListView hiddenSettings = tellaRoActivity.findViewById(R.id.hidden_settings_list);
                hiddenSettings.performItemClick(view, tellaro.HiddenSetting.VIEW_MORE.ordinal(), 0);
                return;
            case 8:
                // A linked account is unlinked (DalraRexLogic reports to its unlinkingView, this
                // fragment); otherwise linking starts at the Apigee sign-in page.
                DalraRexFragment dalraRexFragment = (DalraRexFragment) obj;
                DalraRexActivity dalraRexActivity = (DalraRexActivity) dalraRexFragment.requireActivity();
                if (dalraRexActivity.isAlexaLinked()) {
                    ProgressDialogs.show(dalraRexActivity, dalraRexActivity.getString(R.string.str_loading), true);
                    DalraRexLogic unlinkLogic = new DalraRexLogic();
                    unlinkLogic.setUnlinkingView(dalraRexFragment);
                    new DalraRexApi().deleteDalraRexDetails(unlinkLogic);
                } else {
                    dalraRexActivity.updateDetailPane(new ApigeeAlexaLinkFragment());
                }
                return;
            case 9:
                // Back does nothing on the success pane, so its button closes the linking.
                ((DalraRexSuccessFragment) obj).finishActivity();
                return;
            case 10:
                // Update now opens the app's store page (the web page when no store app is
                // there), as the upgrade prompt does.
                AppUpdateLearnMoreFragment learnMoreFragment = (AppUpdateLearnMoreFragment) obj;
                String storeId = "?id=" + learnMoreFragment.requireActivity().getPackageName();
                try {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + storeId));
                    storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    learnMoreFragment.startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    learnMoreFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + storeId)));
                }
                learnMoreFragment.finishActivity();
                return;
            case 11:
                // Accept sends the invitation's acceptance for the location shown; the result
                // comes back through the shared contractor callbacks to onPostData.
                ContractorAccessConfirmationFragment confirmationFragment = (ContractorAccessConfirmationFragment) obj;
                ProgressDialogs.show(confirmationFragment.getContext(), confirmationFragment.getString(R.string.progress_loading), true);
                UserNotification invitation = confirmationFragment.contractor;
                LocationModel accessLocation = confirmationFragment.location;
                long invitationId = invitation.expiry;
                new GraniteRestFacade().acceptContractor(invitationId, new ContactSettings(Integer.valueOf(accessLocation.locationId)), MultiCallbackHandler.contractorCallbacks);
                return;
            case 12:
                // Delete asks first; DialogClickHandler 0 deletes on the positive button and
                // dismisses presenter on the negative one.
                ContractorMonitoringFragment monitoringFragment = (ContractorMonitoringFragment) obj;
                GeofenceMonitor contractorInfo = GeofenceModelState.INSTANCE.geofenceMonitor;
                DialogParams deleteParams = new DialogParams();
                deleteParams.title = monitoringFragment.getString(R.string.settings_item_contractor_monitoring);
                deleteParams.message = monitoringFragment.getString(R.string.fragment_device_edit_delete_confirm_message, contractorInfo != null ? contractorInfo.companyName : null);
                deleteParams.buttons = new DialogButton(monitoringFragment.getString(R.string.dialog_delete_button), monitoringFragment.getString(R.string.dialog_cancel_button), null);
                MessageDialogFragment deleteDialog = MessageDialogFragment.newInstance(deleteParams);
                deleteDialog.dialogListener = new DialogClickHandler(monitoringFragment, 0);
                deleteDialog.setCancelable(false);
                monitoringFragment.presenter = deleteDialog;
                deleteDialog.show(monitoringFragment.requireActivity().getSupportFragmentManager(), "DELETE_CONTRACTOR", true);
                return;
            case 14:
                // The send button of the settings' invite screen.
                ((InviteUsersFragment) obj).inviteOrShowSecurityWarning();
                return;
            case 15:
                // The invite button of the settings' users screen opens the invite screen with
                // the users already there.
                ManageUsersFragment manageUsers = (ManageUsersFragment) obj;
                Bundle inviteArgs = new Bundle();
                inviteArgs.putSerializable("invitedUsers", manageUsers.users);
                InviteUsersFragment invite = new InviteUsersFragment();
                invite.setArguments(inviteArgs);
                ((BaseActivity) manageUsers.requireActivity()).updateDetailPane(invite, TransitionAnim.SUB_MENU);
                return;
            case 18:
                // The close button of the rating dialog.
                RateMyAppEvent.getInstance().rateApp(RatingAction.CLOSE);
                ((RateAppDialogFragment) obj).dismiss();
                return;
            case 19:
                // Connect: the invited device's install, handed off from the pro. The DIY flow's
                // hand-off branches (DiyCommonFlowLogic, DiyFlowNavigator) take it from the shared
                // state; the invite id (mode) is reported when the device is provisioned.
                BrameVioInvitationFragment proInvite = (BrameVioInvitationFragment) obj;
                DiySetupState handOff = DiySetupState.mSharedInstance;
                handOff.updateDeviceTypeAndVariant(proInvite.deviceDetails);
                handOff.setDeviceHandOffInviteId(String.valueOf(proInvite.deviceDetails.mode));
                handOff.isFromProInvitations = true;
                handOff.mSeamlessHandOffInvite = true;
                proInvite.startActivity(new Intent(proInvite.getActivity(), DiyCommonFlowActivity.class));
                return;
            case 20:
            case 25:
                // The add-network tap of the valve's and the wifi6 Wi-Fi lists.
                new DispatchClickListener(26, obj).onClick(view);
                return;
            case 21:
                // Back and both nav buttons are off on this intro; get started is the way forward.
                ((HeroIntroFragment) obj).navigateToNext();
                return;
            case 23:
                // Delete first asks the cloud for the partners linked to the valve; onListLoaded
                // then shows the matching delete dialog.
                CaspianConfigFragment caspianConfigFragment = (CaspianConfigFragment) obj;
                ProgressDialogs.show(caspianConfigFragment.getContext(), caspianConfigFragment.getString(R.string.loading), true);
                SortableCard valve = caspianConfigFragment.device;
                new ResponseCallback(7).requestConnServicesPartners(caspianConfigFragment, valve != null ? valve.deviceId : null);
                return;
            case 24:
                // The contacts button opens the e-mail picker, whose answer the screen's
                // addressLauncher invites.
                Intent pick = new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI);
                pick.setType("vnd.android.cursor.dir/email_v2");
                ((InviteEmailFragment) obj).addressLauncher.launch(pick);
                return;
            case 26:
                // Maybe later leaves the setup; Next is the set-up-now path.
                ((WaterLeakSetupFragment) obj).finishActivity();
                return;
            default:
                // The air filter's snooze: the connect_to_device listener's default already does it.
                new com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener(clickType, obj).onClick(view);
                return;
        }
    }
}
