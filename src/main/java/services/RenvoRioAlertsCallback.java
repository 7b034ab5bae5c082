package services;

/**
 * The screen that a RenvoRio alerts request (ActivityHistoryHandler.listView) reports its pages
 * to: the alerts list screen, app.alerts.presenter.PagingPresenter.
 */
public interface RenvoRioAlertsCallback {
    void onPageLoaded();
}
