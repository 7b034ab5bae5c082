package services;

/**
 * The screen that a SmartCue alerts request (ActivityHistoryHandler.listView) reports its pages
 * to: the alerts list screen, app.alerts.presenter.PagingPresenter.
 */
public interface SmartCueAlertsCallback {
    void onPageLoaded();
}
