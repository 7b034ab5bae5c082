/*
 * Handles the buttons of the data sharing consent screen, choosing the behavior by an action code
 * given at construction. Code 0 sends acceptance for the eligible partner devices at once. Code 1
 * asks for confirmation in a non-cancelable dialog. Any other code opens the terms dialog for the
 * current pro. sendConsent shows a progress dialog, builds the request maps and hands the result
 * to a ProDataConsentCallback, which later dismisses that progress dialog.
 */
package cytalia;

import android.os.Bundle;
import android.view.View;

import com.honeywell.android.lyric.R;

import app.api.HomeApiFacade;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.dratemex.ProDataConsentResponseModel;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import diy2.DialogClickListener;
import pro.consent.ConsentType;
import pro.consent.FileInfo;

import java.util.HashMap;

/**
 * Click listener for the buttons of {@link DataSharingConsentFragment}.
 */
public final class DataSharingClickListener implements View.OnClickListener {
  /**
   * Action code: 0 accept, 1 reject prompt, any other value show terms.
   */
  public final int action;
  public final DataSharingConsentFragment fragment;

  public DataSharingClickListener(DataSharingConsentFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        // Choice 0 makes the callback record an accepted decision once the update succeeds.
        sendConsent(fragment, ConsentType.ACCEPTED, 0);
        break;
      case 1: {
        String title = fragment.getString(R.string.pro_later_sharing_prompt_title);
        // The pro's title fills the prompt message; when the fragment has no pro details, null is
        // passed as the format argument.
        FileInfo proDetails = fragment.mMyProDetails;
        String message = fragment.getString(R.string.pro_later_sharing_prompt_message,
            proDetails != null ? proDetails.title : null);
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(fragment.getString(R.string.action_button_cancel),
            fragment.getString(R.string.action_button_reject), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        // Button presses go to a listener built with code 10 and the consent fragment; this branch
        // itself sends no consent.
        dialog.dialogListener = new DialogClickListener(dialog, 10, fragment);
        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "showDataSharingRejectDialog", true);
        break;
      }
      default:
        // The flag is set before the pro id check, so it becomes true even when no terms dialog
        // can be shown.
        fragment.termsOpened = true;
        String str = fragment.mProId;
        DataSharingTermsFragment dataTermsFragment = null;
        // Without a pro id no terms fragment is built and nothing is shown; otherwise the id
        // travels in the arguments under DataSharingTermsFragment.PRO_ID.
        if (str != null) {
          DataSharingTermsFragment termFragment = new DataSharingTermsFragment();
          Bundle args = new Bundle();
          args.putString(DataSharingTermsFragment.PRO_ID, str);
          termFragment.setArguments(args);
          dataTermsFragment = termFragment;
        }
        if (dataTermsFragment != null) {
          dataTermsFragment.show(fragment.requireActivity().getSupportFragmentManager(), "dataSharing");
        }
        break;
    }
  }

  /**
   * Sends the consent type for every device of the pro that still needs it; the callback's choice
   * (0 accepted, 1 rejected) records the decision.
   */
  public static void sendConsent(DataSharingConsentFragment fragment, ConsentType type, int choice) {
    String loading = fragment.getString(R.string.loading);
    ProgressDialogs.show(fragment.getContext(), loading, true);
    // Both maps are keyed by device subtitle, one holding the consent type name and the other the
    // device thumbnail key; two devices with the same subtitle keep only the later device's
    // values.
    HashMap consentTypes = new HashMap<>();
    HashMap consentIds = new HashMap<>();
    for (SortableCard device : fragment.partnerDevices) {
      // Only devices the fragment marks eligible enter the request; if none qualify, both maps are
      // sent empty.
      if (fragment.isEligibleForConsent(device)) {
        consentTypes.put(device.subtitle, type.getTypeName());
        consentIds.put(device.subtitle, device.thumbnail.key);
      }
    }
    // The progress dialog shown above stays up until the callback dismisses it on success or on
    // failure.
    new HomeApiFacade().updateProDataConsent(consentTypes, consentIds, fragment.locationId, fragment.mProId,
        new ProDataConsentCallback(fragment, choice), new ProDataConsentResponseModel());
  }
}
