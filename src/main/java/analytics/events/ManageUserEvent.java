/*
 * Lazily created single event for user management, reported under AnalyticsEvent.MANAGE_USER.
 * initTags zeroes the duration and the added, removed and starting user counts, mixing
 * ManageUserKey and UsersKey constants. recordUsersRemoved then stores the removed count and the
 * elapsed seconds and calls tagEvent.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ManageUserEvent extends TaggedEvent {

    public static volatile ManageUserEvent instance;

    public static synchronized ManageUserEvent getInstance() {
        if (instance == null) {
            instance = new ManageUserEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {

        tags.put(ManageUserKey.DURATION, String.valueOf(0));
        tags.put(UsersKey.USERS_ADDED, String.valueOf(0));
        tags.put(UsersKey.USERS_REMOVED, String.valueOf(0));
        tags.put(UsersKey.NO_OF_USERS, String.valueOf(0));
}

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.MANAGE_USER;
    }

    /**
     * Any int is stored as its decimal string, including zero or negative counts.
     */
    public void recordUsersRemoved(int removedUserCount) {

        tags.put(UsersKey.USERS_REMOVED, String.valueOf(removedUserCount));

        long endTime = System.currentTimeMillis();
        int duration = (int) (endTime - this.timestamp) / 1000;

        tags.put(ManageUserKey.DURATION, String.valueOf(duration));

        tagEvent();
    }
}
