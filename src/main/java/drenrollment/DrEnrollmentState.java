package drenrollment;

import app.marketplace2.MarketplaceOffer;

import com.honeywell.granite.framework.diy.model.DiyAction;
import com.honeywell.granite.restclient.marketplace.response.OfferResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the demand-response enrollment and marketplace offer screens share while the flow runs:
 * the step asked for, the offers fetched and the one the user picked.
 */
public final class DrEnrollmentState {
    public static final DrEnrollmentState INSTANCE = new DrEnrollmentState();
    /** The same instance, under the names other screens use. */
    public static final DrEnrollmentState instance = INSTANCE;
    public static final DrEnrollmentState sharedInstance = INSTANCE;

    /** The next step of the flow. */
    public DiyAction action;
    /** How the enrollment flow was entered (SKIP when the user skipped the device step). */
    public DiyAction enrollmentFlowType;
    public List<MarketplaceOffer> offerDetailsList = new ArrayList<>();
    public MarketplaceOffer selectedOffer;
    public String offerTitle;
    public String offerUrl;
    public String serviceId;
    /** The offers of the last offer fetch. */
    public List<OfferResponse> offers = new ArrayList<>();
    public boolean showInfo;

    private DrEnrollmentState() {
    }
}
