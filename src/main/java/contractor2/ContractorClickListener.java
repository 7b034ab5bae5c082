/*
 * Handles clicks on a contractor invitation, choosing its path from a fixed action code. For code
 * 0, a user with exactly one location goes straight to the access confirmation pane, and anyone
 * else first sees a location picker that gets the invitation's notification. For any other code, a
 * loading dialog is shown and a decline request is sent through GraniteRestFacade, with the reply
 * reported to the shared MultiCallbackHandler.contractorCallbacks.
 */
package contractor2;

import app.ble.MultiCallbackHandler;

import android.os.Bundle;
import android.view.View;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.lyric.LyricHelper;
import app.notification5.UserNotification;
import app.ui.progress.ProgressDialogs;

/**
 * Click listener for a contractor invitation: action 0 opens the next screen for the
 * invitation, any other action declines the contractor.
 */
public final class ContractorClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 picks navigation, and every other value, negative ones included,
     * picks the decline path.
     */
    public final int action;
    public final ContractorInvitationFragment contractorInvitationFragment;

    public ContractorClickListener(ContractorInvitationFragment contractorInvitationFragment, int action) {
        this.action = action;
        this.contractorInvitationFragment = contractorInvitationFragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                //Move to ContractorSelectLocationFragment unless the user has exactly one location
                if (LocationManager2.INSTANCE.locationStore.getCount() == 1) {
                    // If the fragment is detached and has no activity, nothing happens on either
                    // branch.
                    BaseActivity activityLocation = ((BaseActivity) contractorInvitationFragment.getActivity());
                    if (activityLocation != null) {
                        activityLocation.updateDetailPane(
                                LyricHelper.newContractorAccessConfirmationFragment(contractorInvitationFragment.notification, 0));
                    }
                } else {
                    BaseActivity activityLocation = ((BaseActivity) contractorInvitationFragment.getActivity());
                    if (activityLocation != null) {
                        Bundle bundle = new Bundle();
                        // The invitation's notification reaches the picker as a Serializable
                        // argument under this key.
                        bundle.putSerializable("ContractorSelectLocationFragment.Notification",
                                contractorInvitationFragment.notification);
                        ContractorSelectLocationFragment dialog = new ContractorSelectLocationFragment();
                        dialog.setArguments(bundle);
                        activityLocation.updateDetailPane(dialog);
                    }
                }
                return;
            default:
                // Nothing in this listener dismisses the loading dialog, so it stays up after the
                // request is sent.
                String message = contractorInvitationFragment.getString(R.string.progress_loading);
                ProgressDialogs.show(contractorInvitationFragment.getContext(), message, true);
                UserNotification invitation = contractorInvitationFragment.contractor;
                Long contractorId;
                if (invitation != null) {
                    contractorId = invitation.expiry;
                } else {
                    contractorId = null;
                }
                long id = contractorId;
                // The result is not returned here; it arrives through the shared contractor
                // callbacks.
                new GraniteRestFacade().declineContractor(id, MultiCallbackHandler.contractorCallbacks);
                return;
        }
    }
}
