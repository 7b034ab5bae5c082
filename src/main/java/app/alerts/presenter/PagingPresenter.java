package app.alerts.presenter;

import java.util.ArrayList;
import java.util.List;

import app.model.RenvoRioAlert;
import app.obvovik.AlertAdapter;
import services.RenvoRioAlertsCallback;

/**
 * Holds the alerts of an alerts list as they are loaded, page after page. The list's adapter
 * (app.obvovik.AlertAdapter) shows the same list, so a row index reads the same alert here.
 */
public class PagingPresenter implements RenvoRioAlertsCallback {
    public final ArrayList<RenvoRioAlert> alerts = new ArrayList<>();
    /** The adapter built on this presenter; set by AlertAdapter's constructor. */
    public AlertAdapter adapter;
    /** True while a page request is running; the scroll listener loads no other page meanwhile. */
    public boolean isLoading;
    /** Set once a page comes back short: there is nothing more to load. */
    public boolean isLastPage;

    /** A page (or a clear-all) has been applied to alerts: no load is running any more. */
    @Override
    public void onPageLoaded() {
        isLoading = false;
    }
}
