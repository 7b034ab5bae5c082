package prodataconsent;

import app.card.SortableCard;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told the outcome of the pro data-sharing consent requests (ProDataConsentResponseModel): the fetch of
 * a device's consent, and the change of the location's consents.
 */
public interface ProDataConsentListener {

    void onProDataConsentFetchSuccess(SortableCard device);

    void onProDataConsentFetchFailure(SortableCard device, LyricError error);

    void onProDataConsentChangeSuccess();

    void onProDataConsentChangeFailure(LyricError error);
}
