/*
 * Receives the outcome of a consent update sent from the data sharing consent screen and applies
 * it to that screen. The choice given at construction picks the path: 0 treats success as
 * acceptance and any other value as rejection. On success it notifies the screen's consent
 * callback, or posts a record event when none is set, then updates the consent state and closes
 * both the progress dialog and the screen. On failure it logs the error and closes only the
 * progress dialog.
 */
package cytalia;

import app.card.SortableCard;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import events.EventBus;
import logging.Logger2;
import pro.consent.ConsentType;
import pro.consent.ProRecord;
import dratemex.ProDataConsentActions;
import prodataconsent.ProDataConsentListener;

/**
 * A callback class which implements {@link ProDataConsentListener} that receives callback to update the consent status in the view.
 */
public final class ProDataConsentCallback implements ProDataConsentListener {
  /**
   * 0 for accepted, any other value for rejected.
   */
  public final int choice;
  public final DataSharingConsentFragment fragment;

  public ProDataConsentCallback(DataSharingConsentFragment fragment, int choice) {
    this.choice = choice;
    this.fragment = fragment;
  }

  @Override
  public final void onProDataConsentChangeFailure(LyricError error) {
    // Both choices handle failure the same way: log the error message and dismiss the progress
    // dialog, leaving the consent screen open.
    switch (this.choice) {
      case 0:
        Logger2.logError(DataSharingConsentFragment.TAG, "onProDataConsentChangeFailure() , error: " + error.mMessage);
        ProgressDialogs.dismiss();
        return;
      default:
        Logger2.logError(DataSharingConsentFragment.TAG, "onProDataConsentChangeFailure() , error: " + error.mMessage);
        ProgressDialogs.dismiss();
        return;
    }
  }

  @Override
  public final void onProDataConsentChangeSuccess() {
    DataSharingConsentFragment fragment = this.fragment;
    switch (this.choice) {
      case 0: {
        // A set consent callback gets the primary action; without one, a new ProRecord is posted
        // on the event bus instead.
        ProDataConsentActions callback = fragment.consentCallback;
        if (callback != null) {
          callback.onPrimaryAction();
        } else {
          ProRecord consentChangeEvent = new ProRecord();
          EventBus.INSTANCE.post(consentChangeEvent);
        }
        String consentType = ConsentType.ACCEPTED.getTypeName();
        // The accepted type name is stored on the screen before the progress dialog and the screen
        // are dismissed.
        DataSharingConsentFragment.updateConsentState(fragment, consentType);
        ProgressDialogs.dismiss();
        fragment.dismiss();
        return;
      }
      default: {
        // Rejection mirrors acceptance but calls the secondary action and stores the rejected type
        // name.
        ProDataConsentActions callback = fragment.consentCallback;
        if (callback != null) {
          callback.onSecondaryAction();
        } else {
          ProRecord consentChangeEvent = new ProRecord();
          EventBus.INSTANCE.post(consentChangeEvent);
        }
        String consentType = ConsentType.REJECTED.getTypeName();
        DataSharingConsentFragment.updateConsentState(fragment, consentType);
        ProgressDialogs.dismiss();
        fragment.dismiss();
        return;
      }
    }
  }

  /**
   * Fetch results do nothing here; this callback acts only on consent changes.
   */
  @Override
  public final void onProDataConsentFetchFailure(SortableCard device, LyricError error) {
  }

  @Override
  public final void onProDataConsentFetchSuccess(SortableCard partnerDevice) {
  }
}
