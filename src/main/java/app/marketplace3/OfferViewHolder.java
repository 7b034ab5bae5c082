/*
 * Binds one offer row and handles taps on its action button. The constructor looks up the row's
 * image, title, description, button and progress views and registers itself as the button's click
 * listener. On a click, the tapped MarketplaceOffer is read from the adapter's data source and
 * copied into the shared DrEnrollmentState. The opened offer is then recorded on the
 * PlatformOfferEnrollmentEvent singleton and submitted. Finally the adapter's listener, which must
 * be an OffersListFragment, is told to move to the next step.
 */
package app.marketplace3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.marketplace2.MarketplaceOffer;
import app.marketplace2.MarketplaceOfferDetails;
import app.model.LocationManager2;
import app.offer.analytics.EnrollmentStatus;
import app.offer.analytics.PlatformOfferEnrollmentEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import support.Preconditions;
import drenrollment.DrEnrollmentState;

import java.util.HashSet;
import java.util.List;

public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Shared with the list: onClick reads its dataSource as the offer list and its listener as the
     * host fragment.
     */
    public final MultiTypeAdapter adapter;

    public final ImageView offerImage;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button actionButton;
    public final ProgressBar progressBar;

    public OfferViewHolder(MultiTypeAdapter MultiAdapter, View view) {
        super(view);
        adapter = MultiAdapter;
        View findViewById = view.findViewById(R.id.iv_offer_image);
        Preconditions.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.iv_offer_image)");
        offerImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_offer_title);
        Preconditions.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.tv_offer_title)");
        titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_offer_description);
        Preconditions.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.tv_offer_description)");
        descriptionView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_offer_action_title);
        Preconditions.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.tv_offer_action_title)");
        actionButton = (Button) findViewById4;
        View findViewById5 = view.findViewById(R.id.pb_image_loader_progress);
        Preconditions.checkNotNullExpressionValue(findViewById5, "v.findViewById(R.id.pb_image_loader_progress)");
        progressBar = (ProgressBar) findViewById5;
        // Only the button triggers onClick; tapping elsewhere on the row does nothing here.
        actionButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Preconditions.checkNotNullParameter(view, "view");
        // Is negative (RecyclerView.NO_POSITION) when the holder is no longer bound to an item,
        // and such clicks are ignored.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition >= 0) {
            // Also ignores a position that no longer indexes the list, so the get below cannot go
            // out of range.
            if (adapterPosition < ((List) adapter.dataSource).size()) {
                MarketplaceOffer data = (MarketplaceOffer) ((List) adapter.dataSource).get(adapterPosition);
                OfferListHost offerListHost = (OfferListHost) adapter.listener;
                if (offerListHost != null) {
                    // The cast needs the host to be an OffersListFragment; any other OfferListHost
                    // implementation throws ClassCastException here.
                    OffersListFragment offersListFragment = (OffersListFragment) offerListHost;
                    if (data != null) {
                        DrEnrollmentState drEnrollmentState = DrEnrollmentState.sharedInstance;
                        // These shared fields are filled before navigateToNext so the next step
                        // can read the chosen offer. showInfo false marks that the next step was
                        // reached by picking an offer, while the fragment's info menu sets it
                        // true.
                        drEnrollmentState.selectedOffer = data;
                        drEnrollmentState.showInfo = false;
                        PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.VIEWED_OFFER);
                        MarketplaceOfferDetails marketplaceOfferDetails = data.details;
                        // Offers without details leave offerUrl null.
                        drEnrollmentState.offerUrl = marketplaceOfferDetails != null ? marketplaceOfferDetails.url : null;
                        drEnrollmentState.offerTitle = data.title;
                        String serviceId = data.serviceId;
                        drEnrollmentState.serviceId = serviceId;
                        PlatformOfferEnrollmentEvent instance = PlatformOfferEnrollmentEvent.getInstance();
                        // The set is created on first use, and adding a serviceId that was already
                        // opened leaves it unchanged.
                        if (instance.openedOffers == null) {
                            instance.openedOffers = new HashSet<>();
                        }
                        instance.openedOffers.add(serviceId);
                        PlatformOfferEnrollmentEvent.getInstance().submit();
                        // The selected location's id is stored only when the rebate flow came from
                        // the dashboard banner.
                        if (DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_BANNER_DASHBOARD) {
                            SharedPrefManager.getInstance().addRebateStatusLocationId(LocationManager2.INSTANCE.getSelectedLocation().locationId);
                        }
                        offersListFragment.navigateToNext();
                    }
                }
                // Runs whenever the position was valid, even when there is no host or no offer and
                // no navigation happened.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
