package views;

import java.util.List;

/**
 * What ActivityLogPresenter shows: the parsed log rows, a failed fetch, and a refresh once clips
 * the log refers to have arrived.
 */
public interface ActivityLogView {

    void showActivityLogs(List items);

    void showActivityLogError();

    void refreshClips();
}
