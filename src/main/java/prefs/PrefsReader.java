/*
 * Each instance wraps one deferred task. Modes 0 to 3 read a boolean, int, long or string from the
 * preferences under the key, with a fallback value. Mode 4 works on an analytics client, and any
 * other mode tests the key against the source object. The two constructors fill the fields in
 * different orders, so each mode depends on which constructor built the instance.
 */
package prefs;

import android.content.SharedPreferences;

import com.localytics.androidx.k2_2;

import tracking.AnalyticsClient;
import tracking.AppContextHolder;
import tracking.ObjectUtils;

import java.util.concurrent.Callable;

/**
 * Reads a typed value from SharedPreferences, or runs one of the other tasks selected by the mode.
 */
public final class PrefsReader implements Callable {

    public final Object defaultValue;

    public final Object source;

    public final Object key;
    public final int mode;

    /**
     * The default must be boxed to match the mode: Boolean for 0, Integer for 1, Long for 2,
     * String for 3. A mismatch fails with ClassCastException in call, and a null default in modes
     * 0 to 2 fails on unboxing.
     */
    public PrefsReader(SharedPreferences sharedPreferences, String str, Object obj, int i) {
        this.mode = i;
        this.source = (SharedPreferences) sharedPreferences;
        this.key = str;
        this.defaultValue = obj;
    }


    /**
     * The first argument becomes defaultValue, which mode 4 casts to the analytics client. Source
     * and key come second and third.
     */
    public PrefsReader(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.defaultValue = obj;
        this.source = obj2;
        this.key = obj3;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                SharedPreferences pref = (SharedPreferences) this.source;
                return pref.getBoolean((String) this.key, (Boolean) this.defaultValue);
            case 1:
                SharedPreferences pref2 = (SharedPreferences) this.source;
                return pref2.getInt((String) this.key, (Integer) this.defaultValue);
            case 2:
                SharedPreferences pref3 = (SharedPreferences) this.source;
                return pref3.getLong((String) this.key, (Long) this.defaultValue);
            case 3:
                SharedPreferences pref4 = (SharedPreferences) this.source;
                return pref4.getString((String) this.key, (String) this.defaultValue);
            case 4:
                AnalyticsClient localytics = (AnalyticsClient) this.defaultValue;
                // This mode flushes the connection and releases the checked holder. It then ends
                // with the exception below instead of returning a value.
                localytics.connection.flush();
                AppContextHolder holder = localytics.connection.holder;
                ObjectUtils.checkHolder(holder);
                holder.release();
                throw new IllegalStateException("Unexpected call on client side");
            default:
                boolean predicateTest = ((k2_2) this.source).a(this.key);
                return predicateTest;
        }
    }

}
