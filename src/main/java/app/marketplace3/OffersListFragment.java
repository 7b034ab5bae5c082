/*
 * Shows the offers step of the DIY rebate enrollment flow as a list. onCreateView builds the list:
 * it sets the action bar titles, marks the shared DrEnrollmentState action as GET_OFFERS and binds
 * a MultiTypeAdapter over DrEnrollmentState's offer list. This fragment is passed as the adapter's
 * listener, and OfferViewHolder casts it back to call navigateToNext. onCreateView also records
 * every listed serviceId as displayed and reports the total and in-app offer counts to analytics.
 * Back and the info menu update shared state before navigating, while cancel finishes the flow
 * only inside JalvaTixActivity.
 */
package app.marketplace3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;
import app.integration.LocalyticsTracker;
import app.marketplace2.EnrollmentType;
import app.marketplace2.MarketplaceOffer;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.offer.analytics.EnrollmentStatus;
import app.offer.analytics.PlatformOfferEnrollmentEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiyAction;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import analytics2.RebateCountAttribute;
import analytics2.RebateCountEvent;

import support.Preconditions;
import drenrollment.DrEnrollmentState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class OffersListFragment extends DiyStepFragment implements OfferListHost {

    @Override
    public final boolean getCancelButtonVisibility() {
        // Cancel is hidden only when the rebate flow started from the DIY source; every other
        // source shows it.
        return DiySetupState.mSharedInstance.getRebateSourceFlow() != DiySource.SOURCE_DIY;
    }

    @Override
    public final boolean getInfoMenuButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, so this step hides its own next and previous buttons; the user moves
        // forward by tapping an offer.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean onBackPressed() {
        // The BACK end state is submitted before navigating, so the event records why the flow
        // left this screen.
        PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.BACK);
        PlatformOfferEnrollmentEvent.getInstance().submit();
        navigateToPrevious();
        // Returning true marks the back press as handled.
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        // Cancel does nothing unless the host activity is a JalvaTixActivity.
        if (getActivity() instanceof JalvaTixActivity) {
            JalvaTixActivity surfingActivity = (JalvaTixActivity) getActivity();
            if (surfingActivity != null) {
                surfingActivity.finishDIY();
            }
        }
    }



    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets this fragment contribute to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_diy_offers_list, container, false);
        Preconditions.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…r,\n                false)");
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R .string.dr_offer_find_rebate_title), getString(R .string.dr_offer_find_rebate_sub_title));
        }
        Preconditions.checkNotNull(getContext(), getString(R.string.dr_offer_find_rebate_title));
        // Marks the shared state as being at the GET_OFFERS action while this list is shown.
        DrEnrollmentState.sharedInstance.action = DiyAction.GET_OFFERS;
        List<MarketplaceOffer> list = DrEnrollmentState.sharedInstance .offerDetailsList;
        Preconditions.checkNotNullExpressionValue(list, "mSharedInstance.offerDetailsList");
        // Passing this makes the fragment the adapter's listener, which OfferViewHolder casts to
        // OffersListFragment on a click.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(list, this);
        View findViewById = view.findViewById(R.id.list_offers_list);
        Preconditions.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.list_offers_list)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        // Tells RecyclerView that item changes do not alter its own size, so it can skip measuring
        // itself again.
        recyclerView.setHasFixedSize(true);
        View findViewById2 = view.findViewById(R.id.dr_list_item_sub_header);
        Preconditions.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.dr_list_item_sub_header)");
        LyricTextView lyricTextView = (LyricTextView) findViewById2;
        LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
        if (selectedLocation != null) {
            // The sub header shows the selected location's postal code; 0 is View.VISIBLE. With no
            // selected location it is hidden.
            lyricTextView.setText(getString(R.string.dr_offer_find_rebate_sub_header, selectedLocation.postalCode));
            lyricTextView.setVisibility(View.VISIBLE);
        } else {
            lyricTextView.setVisibility(View.GONE);
        }
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(multiTypeAdapter);
        // Each listed offer's serviceId goes into displayedOffers, a set created on first use, so
        // a duplicate id is counted once.
        Iterator<MarketplaceOffer> it = DrEnrollmentState.sharedInstance.offerDetailsList.iterator();
        while (it.hasNext()) {
            PlatformOfferEnrollmentEvent instance = PlatformOfferEnrollmentEvent.getInstance();
            String str = it.next().serviceId;
            if(instance.displayedOffers == null)
                instance.displayedOffers = new HashSet<>();
            instance.displayedOffers.add(str);
        }
        List<MarketplaceOffer> list2 = DrEnrollmentState.sharedInstance.offerDetailsList;
        Preconditions.checkNotNullExpressionValue(list2, "mSharedInstance.offerDetailsList");
        ArrayList arrayList = new ArrayList();
        // Counts only IN_APP offers. With 5 offers of which 2 are IN_APP, size is 2 and size2 is
        // 5, sent as the strings "2" and "5".
        for (Object obj : list2) {
            if (((MarketplaceOffer) obj).enrollmentType == EnrollmentType.IN_APP) {
                arrayList.add(obj);
            }
        }
        int size = arrayList.size();
        int size2 = list2.size();
        AmplitudeEventBase rebateCountEvent = RebateCountEvent.INSTANCE;
        try {
            rebateCountEvent.userProperties.put(RebateCountAttribute.REBATE_COUNT.toString(), String.valueOf (size2));
            rebateCountEvent.userProperties.put(RebateCountAttribute.NUMBER_OF_IN_APP_REBATES.toString(), String.valueOf(size));
        } catch (JSONException e) {
            // A JSON failure is logged, and the event is still tracked below with whatever
            // properties were set.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase rebateCountEvent2 = RebateCountEvent.INSTANCE;
        rebateCountEvent2.trackEventWithProperties(rebateCountEvent2.userProperties);
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_dr_enrollment));
        return view;
    }

    @Override
    public void onInfoMenuButtonClicked() {
        DrEnrollmentState.sharedInstance.showInfo = true;
        // showInfo true tells the next step it was opened from the info menu rather than by
        // choosing an offer, which sets it false.
        navigateToNext();
    }

    @Override
    public final boolean showBackButton() {
        return true;
    }
}
