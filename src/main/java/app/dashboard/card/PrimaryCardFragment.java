/*
 * Shows a device card for the id passed in, loading that device's WldDevice model from
 * DeviceRegistry when the view is built. After binding, routeToActiveCard decides whether the host
 * activity shows sub-branding from the model's large image or hides it. The same decision runs
 * again each time a ProRecord is posted on the EventBus; the fragment subscribes in onCreateView
 * and unsubscribes in onDestroyView. Any exception while building the view finishes the host
 * activity.
 */
package app.dashboard.card;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.context.CardHostActivity;
import wld.DeviceRegistry;
import wld.WldDevice;
import events.EventBus;
import app.model.CoachMarkType;

import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import pro.consent.ProRecord;

import waterleak.BaseCardFragment;

import kotlin.text.StringsKt;

/**
 * Card for water sensor
 */
public final class PrimaryCardFragment extends BaseCardFragment {

    /**
     * The same id handed to the base class, kept here for the registry lookup in onCreateView.
     */
    public final String                    cardId;
    public       View cardView;
    /**
     * Null until onCreateView runs, and it stays null if the registry has no entry for cardId, so
     * every use null-checks it.
     */
    public       WldDevice               cardModel;

    public PrimaryCardFragment(@NonNull String deviceID) {
        super(deviceID);
        this.cardId = deviceID;
    }

    @Override
    public final CoachMarkType getCardType() {
        return CoachMarkType.WLD3;
    }

    /**
     * Runs once after binding and again on each ProRecord event, and ends in either
     * setupSubBranding with the large image or setSubBrandingVisible(false).
     */
    public final void routeToActiveCard()
    {
        // Hosts that are not a CardHostActivity fall through to the hide path. Both paths also assume
        // the host is a PrimaryCardActivity.
        if (getActivity() instanceof CardHostActivity)
        {
            // Sub-branding needs a large image that is enabled and whose note equals
            // "ACTIVE", ignoring case.
            Boolean isValidCard = cardModel != null && cardModel.largeImage != null
                                                    && cardModel.largeImage.enabled
                                                    && StringsKt
                                    .equals(
                                    cardModel != null && cardModel.largeImage != null ?
                                    cardModel.largeImage.note : null, "ACTIVE",
                                    true);
            // Example: an enabled large image with note "active" passes, because the comparison
            // ignores case; a disabled image, or a note of "INACTIVE", falls through to the hide
            // call.
            if (isValidCard)
            {
                final CardHostActivity activity = (CardHostActivity) getActivity();
                if (activity != null)
                {
                    ((PrimaryCardActivity) activity).setupSubBranding(
                            cardModel != null ? cardModel.largeImage : null);
                }
                // Returning here keeps a valid card from also reaching the hide call below.
                return;
            }
        }
        final CardHostActivity activity = (CardHostActivity) getActivity();
        if (activity != null)
        {
            ((PrimaryCardActivity) activity).setSubBrandingVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                            Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            this.cardView = super.onCreateView(inflater, container, savedInstanceState);
            // The cast requires the registry entry for this id to be a WldDevice; any other type
            // throws ClassCastException, which the catch below turns into finishing the activity.
            cardModel = (WldDevice) DeviceRegistry.instance.getDevice(cardId);
            if (cardModel == null || cardModel.variantType == null) {
                this.close();
            }
            this.bindView(this.cardView);
            // Only for this one variant string (case ignored) are the header and footer made
            // INVISIBLE, so they keep their layout space, and only when both views exist.
            if (StringsKt.equals(cardModel != null ? cardModel.variantType : null,
                    "homes.dv.l1smartwatersensortrade",
                    true)) {
                if (this.headerView != null && this.footerView != null) {
                    this.headerView.setVisibility(View.INVISIBLE);
                    this.footerView.setVisibility(View.INVISIBLE);
                }
            }
            // Routing runs after bindView so the host's branding matches the model on first
            // display.
            routeToActiveCard();
            // Paired with the unsubscribe in onDestroyView, so ProRecord events reach onPostData
            // only while the view exists.
            EventBus.instance.subscribe(ProRecord.class, this);
        } catch (Exception e) {
            // If the failure came before cardView was assigned, the method returns null after
            // finishing the activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return cardView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.instance.unsubscribe(ProRecord.class, this);
    }

    @Override
    public final void onPostData(@NonNull Object data) {
        super.onPostData(data);
        // Other posted types are handled only by the base class.
        if (data instanceof ProRecord) {
            routeToActiveCard();
        }
    }

}
