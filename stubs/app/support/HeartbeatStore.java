// Stand-in for firebase-common's heartbeat storage (firebase-common 20.1 and later; not in the served 20.0.0), written
// from app/support/HeartbeatTask, which reads, clears and adds heartbeats under the controller's lock.
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps, per user agent, the set of days a heartbeat was recorded on, in shared preferences (one
 * file per store name); a day is recorded once per agent.
 */
public final class HeartbeatStore {
    private final SharedPreferences preferences;

    public HeartbeatStore(Context context, String name) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + name, Context.MODE_PRIVATE);
    }

    public synchronized void storeHeartbeat(long millis, String agent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Set<String> dates = new HashSet<>(preferences.getStringSet(agent, new HashSet<String>()));
        if (dates.add(format.format(new Date(millis)))) {
            preferences.edit().putStringSet(agent, dates).apply();
        }
    }

    public synchronized ArrayList<Heartbeat> getStoredHeartbeats() {
        ArrayList<Heartbeat> heartbeats = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                heartbeats.add(new Heartbeat(entry.getKey(), new ArrayList<>((Set<String>) entry.getValue())));
            }
        }
        return heartbeats;
    }

    public synchronized void clearHeartbeats() {
        preferences.edit().clear().apply();
    }
}
