package androidx.appcompat.widget;

import java.util.List;

/**
 * Project class under a shrunk name: the subscription plan request that
 * GraniteRestFacade.getPurchaseDetailsFromCHIL builds and PurchaseItemRequest.fetchPurchaseItems
 * sends as JSON (UserID e, Action f_3, DeviceClass o, DeviceTypes s, SubscriptionType t,
 * CountryCode w), each value in the order the constructor takes it.
 */
public final class SubscriptionPlanRequest {
    public final Object e;
    public final Object f_3;
    public final Object o;
    public final Object s;
    public final Object t;
    public final Object w;

    public SubscriptionPlanRequest(int userId, String action, List<String> deviceClasses, List<String> deviceTypes,
               String subscriptionType, String countryCode) {
        this.e = userId;
        this.f_3 = action;
        this.o = deviceClasses;
        this.s = deviceTypes;
        this.t = subscriptionType;
        this.w = countryCode;
    }
}
