/*
 * Shows one notification from the shared pendingSync list, picked by the POSITION argument.
 * onCreate selects the item and marks the start time on the shared ActivityViewedEvent.
 * onCreateView fills the time, title and description views and sends a viewed-item analytics event
 * carrying the notification's id and owner name. onDestroy adds the message text and the seconds
 * spent on the screen to the viewed event, then tags it.
 */
package app.activityhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.events.ActivityHistoryItemKey;
import app.analytics.events.ViewedActivityHistoryItemEvent;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.deviceflow.LogUtils;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.notification5.UserNotification;
import app.ui.progress.ProgressDialogs;

import analytics.events.ActivityKey;
import analytics.events.ActivityViewedEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import org.json.JSONException;

/**
 * Fragment which shows the Details of notifications.
 */
public class ActivityHistoryDetailsFragment extends BaseLocationFragment {

    /**
     * Text views bound in onCreateView; none is read elsewhere in this class.
     */
    public LyricTextView titleView;
    public LyricTextView descriptionView;
    public LyricTextView timeView;
    /**
     * Notification shown; set in onCreate and read by onCreateView and onDestroy.
     */
    public UserNotification item;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ActivityHistoryDetailsFragment() {
        //Left blank
    }

    /**
     * item is set only when arguments are present, and onCreateView and onDestroy both read it.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // POSITION is an index into pendingSync, so it must be valid for the list as it stands
        // when this runs.
        int pos = bundle.getInt("POSITION");
        this.item = (UserNotification) LocationManager2.INSTANCE.pendingSync.get(pos);
        final TaggedEvent viewedEvent;
        // Lazily create the shared event instance.
        synchronized (ActivityViewedEvent.class) {
            if (ActivityViewedEvent.instance == null) {
                ActivityViewedEvent.instance = new ActivityViewedEvent();
            }
            viewedEvent = ActivityViewedEvent.instance;
        }
        // Start time that onDestroy subtracts to get the viewing duration.
        viewedEvent.markTimestamp();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_activity_history_details, container, false);

        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.settings_item_messages),
                LocationManager2.INSTANCE.getSelectedLocation().name);

        this.timeView = view.findViewById(R.id.view_notification_row_time);
        this.titleView = view.findViewById(R.id.view_notification_row_title);
        this.descriptionView = view.findViewById(R.id.view_notification_row_description);

        setHasOptionsMenu(true);

        timeView.setText(ProgressDialogs.formatTimestamp(this.item.timestamp));
        titleView.setText(this.item.category);

        // Owner name is shown unless it equals the category ignoring case; category "Alert" with
        // owner "alert" gives an empty description.
        if (!this.item.category.equalsIgnoreCase(this.item.ownerName)) {
            descriptionView.setText(this.item.ownerName);
        } else {
            descriptionView.setText("");
        }
        // All three locals refer to the same shared ViewedActivityHistoryItemEvent, so both puts
        // build up the property object that is tracked below.
        final AmplitudeEventBase typeEvent = ViewedActivityHistoryItemEvent.INSTANCE;
        final String notificationId = this.item.notificationId;
        try {
            typeEvent.userProperties.put(ActivityHistoryItemKey.TYPE.toString(), notificationId);
        } catch (JSONException e) {
            // A failed put is only logged, and the next put and the tracking call still run.
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        final AmplitudeEventBase descEvent = ViewedActivityHistoryItemEvent.INSTANCE;
        final String description = this.item.ownerName;
        try {
            descEvent.userProperties.put(ActivityHistoryItemKey.DESC.toString(), description);
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }

        final AmplitudeEventBase itemEvent = ViewedActivityHistoryItemEvent.INSTANCE;
        itemEvent.trackEventWithProperties(itemEvent.userProperties);

        return view;
    }

    @Override
    public final void onDestroy() {
        final TaggedEvent viewedEvent;
        // Lazily create the shared event instance.
        synchronized (ActivityViewedEvent.class) {
            if (ActivityViewedEvent.instance == null) {
                ActivityViewedEvent.instance = new ActivityViewedEvent();
            }
            viewedEvent = ActivityViewedEvent.instance;
        }
        final String messageText = this.item.ownerName;
        viewedEvent.tags.put(ActivityKey.MESSAGE_TEXT, messageText);
        // The millisecond difference is cast to int and then divided by 1000, so 5500 ms gives 5
        // seconds.
        final int durationSeconds = (int) (System.currentTimeMillis() - viewedEvent.timestamp) / 1000;
        viewedEvent.tags.put(ActivityKey.DURATION, String.valueOf(durationSeconds));
        // Tagged before super.onDestroy runs.
        viewedEvent.tagEvent();
        super.onDestroy();
    }
}
