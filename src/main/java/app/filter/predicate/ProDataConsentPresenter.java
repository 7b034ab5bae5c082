package app.filter.predicate;

import app.dashboard.reorder.FunctionPredicate;
import app.model2.ProDataConsentListData;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.dratemex.DrateMexActivity;

import java.util.ArrayList;

import dratemex.ProDataConsentActions;

/**
 * Both consent actions prune the same two lists and then open the same data-sharing screen. They
 * differ only in the selector numbers passed to FunctionPredicate and FilterPredicate.
 */
public final class ProDataConsentPresenter implements ProDataConsentActions {
    public final DrateMexActivity activity;
    public final ProDataConsentListData viewLogic;

    public ProDataConsentPresenter(DrateMexActivity activity, ProDataConsentListData viewLogic) {
        this.activity = activity;
        this.viewLogic = viewLogic;
    }

    @Override
    public final void onPrimaryAction() {
        ArrayList claims = this.activity.pendingClaims;
        ProDataConsentListData proDataConsentListData = this.viewLogic;
        // Pruning runs before navigation. An empty list is left unchanged.
        claims.removeIf(new FunctionPredicate(2, new FilterPredicate(proDataConsentListData, 0)::invoke));
        // This list belongs to the shared GeofenceCardSelector instance, so removals here affect
        // every holder of it.
        ArrayList arrayList = GeofenceCardSelector.INSTANCE.listeners;
        FilterPredicate filterPredicate = new FilterPredicate(proDataConsentListData, 1);
        arrayList.removeIf(new FunctionPredicate(3, filterPredicate::invoke));
        this.activity.navigateToDataSharingScreen2();
    }

    @Override
    public final void onSecondaryAction() {
        ArrayList claims = this.activity.pendingClaims;
        ProDataConsentListData proDataConsentListData = this.viewLogic;
        claims.removeIf(new FunctionPredicate(4, new FilterPredicate(proDataConsentListData, 2)::invoke));
        ArrayList arrayList = GeofenceCardSelector.INSTANCE.listeners;
        FilterPredicate filterPredicate = new FilterPredicate(proDataConsentListData, 3);
        arrayList.removeIf(new FunctionPredicate(5, filterPredicate::invoke));
        this.activity.navigateToDataSharingScreen2();
    }
}
