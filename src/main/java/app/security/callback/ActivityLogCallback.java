package app.security.callback;

import java.util.ArrayList;

/**
 * Receives the rows of a security panel's activity log, or the news that they could not be
 * fetched.
 */
public interface ActivityLogCallback {

    void onFetchActivityLogsSuccess(ArrayList items);

    void onActivityLogFetchFailed();
}
