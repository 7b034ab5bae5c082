package app.filter.predicate;

import app.dashboard.reorder.FunctionPredicate;
import app.model2.DrateMexListData;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.dratemex.DrateMexActivity;

import java.util.ArrayList;

import dratemex.DrateMexActions;

/**
 * Both consent actions prune the same two lists and then open the same data-sharing screen. They
 * differ only in the selector numbers passed to FunctionPredicate and FilterPredicate.
 */
public final class DrateMexPresenter implements DrateMexActions {
    public final DrateMexActivity activity;
    public final DrateMexListData viewLogic;

    public DrateMexPresenter(DrateMexActivity activity, DrateMexListData viewLogic) {
        this.activity = activity;
        this.viewLogic = viewLogic;
    }

    @Override
    public final void onPrimaryAction() {
        ArrayList claims = this.activity.pendingClaims;
        DrateMexListData drateMexListData = this.viewLogic;
        // Pruning runs before navigation. An empty list is left unchanged.
        claims.removeIf(new FunctionPredicate(2, new FilterPredicate(drateMexListData, 0)::invoke));
        // This list belongs to the shared GeofenceCardSelector instance, so removals here affect
        // every holder of it.
        ArrayList arrayList = GeofenceCardSelector.INSTANCE.listeners;
        FilterPredicate filterPredicate = new FilterPredicate(drateMexListData, 1);
        arrayList.removeIf(new FunctionPredicate(3, filterPredicate::invoke));
        this.activity.navigateToCytaLiaScreen2();
    }

    @Override
    public final void onSecondaryAction() {
        ArrayList claims = this.activity.pendingClaims;
        DrateMexListData drateMexListData = this.viewLogic;
        claims.removeIf(new FunctionPredicate(4, new FilterPredicate(drateMexListData, 2)::invoke));
        ArrayList arrayList = GeofenceCardSelector.INSTANCE.listeners;
        FilterPredicate filterPredicate = new FilterPredicate(drateMexListData, 3);
        arrayList.removeIf(new FunctionPredicate(5, filterPredicate::invoke));
        this.activity.navigateToCytaLiaScreen2();
    }
}
