/*
 * Shows four fixed explanation cards for home, away, night and off modes, and records how long the
 * user stays on the screen. onCreateView builds the cards and marks a timestamp on the shared
 * KnowYourSecurityModesAnalytics instance. onDestroyView reads the same instance, stores the
 * elapsed seconds under the duration tag and sends the event. onResume tracks a page event and
 * sets the action bar and page title. The ActivityActionCallback methods are left empty.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics6.TaggedEvent;
import app.card.Card;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.security2.DurationField;
import app.security2.KnowYourSecurityModesAnalytics;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import app.security.PartitionStatus;
import support.Preconditions;

import java.util.ArrayList;

public class KnowYourModesFragment extends BaseLocationFragment implements ActivityActionCallback {

    public RecyclerView modesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);
        modesList = rootView.findViewById(R.id.settings_sensor_list);
        rootView.findViewById(R.id.no_content_layout).setVisibility(View.GONE);
        modesList.setVisibility(View.VISIBLE);
        ArrayList items = new ArrayList();
        // All four cards share the first two arguments (1, 9). They differ only in title,
        // description and the mode's server partition status.
        items.add(new Card(1, 9, getString(R.string.know_modes_home_mode_title), getString(R.string.know_modes_home_mode_desc),
                PartitionStatus.HOME.getServerPartitionStatus(), true));
        items.add(new Card(1, 9, getString(R.string.know_modes_away_mode_title), getString(R.string.know_modes_away_mode_desc),
                PartitionStatus.AWAY.getServerPartitionStatus(), true));
        items.add(new Card(1, 9, getString(R.string.know_modes_night_mode_title), getString(R.string.know_modes_night_mode_desc),
                PartitionStatus.SLEEP.getServerPartitionStatus(), true));
        items.add(new Card(1, 9, getString(R.string.know_modes_off_mode_title), getString(R.string.know_modes_off_mode_desc),
                PartitionStatus.OFF.getServerPartitionStatus(), true));

        final SettingsAdapter settingsAdapter = new SettingsAdapter(items, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        modesList.setLayoutManager(layoutManager);
        modesList.setHasFixedSize(true);
        modesList.setAdapter(settingsAdapter);
        TaggedEvent analytics;
        // The instance is created lazily under the class lock. onDestroyView uses the same
        // pattern, so both methods reach one object and its timestamp.
        synchronized (KnowYourSecurityModesAnalytics.class) {
            if (KnowYourSecurityModesAnalytics.instance == null) {
                KnowYourSecurityModesAnalytics.instance = new KnowYourSecurityModesAnalytics();
            }
            analytics = KnowYourSecurityModesAnalytics.instance;
        }
        // Starts the timing measured in onDestroyView.
        analytics.markTimestamp();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaggedEvent analytics;
        synchronized (KnowYourSecurityModesAnalytics.class) {
            if (KnowYourSecurityModesAnalytics.instance == null) {
                KnowYourSecurityModesAnalytics.instance = new KnowYourSecurityModesAnalytics();
            }
            analytics = KnowYourSecurityModesAnalytics.instance;
        }
        // Seconds spent on this screen
        int duration = (int) ((System.currentTimeMillis() - analytics.timestamp) / 1000L);
        // The value is whole seconds, truncated by the division above. For example, 4,900 ms since
        // markTimestamp is stored as "4".
        analytics.tags.put(DurationField.DURATION, String.valueOf(duration));
        // The event is sent each time the view is destroyed, with the duration since the last
        // markTimestamp.
        analytics.tagEvent();
    }

    @Override
    public void onDeviceSelected(String deviceId) {

    }

    @Override
    public void onPeopleDetectionChanged(boolean isPeopleDetectionEnabled) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen tracks the event again.
        LocalyticsTracker.INSTANCE.trackEvent("About Security Modes");
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.know_your_modes_page_title), null);
            Preconditions.applyPageTitle(getActivity(), getString(R.string.know_your_modes_page_title));
        }
    }

    @Override
    public void onActionSelected(Card card) {

    }
}
