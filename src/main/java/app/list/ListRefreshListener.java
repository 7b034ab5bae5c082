package app.list;

/**
 * A screen whose list is rebuilt when fresh data has been saved or fetched (PeopleDetectionFragment).
 */
public interface ListRefreshListener {
    void onRefresh();
}
