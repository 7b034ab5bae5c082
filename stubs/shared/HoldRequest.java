// Stand-in for a Play services measurement internal value map (not served by any registry), written from
// app/core/MessengerIpcClient, which copies it and puts one named value into the copy.
package shared;

import com.google.android.gms.internal.measurement.n_2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values, in the order put; copy() leaves this one unchanged. */
public final class HoldRequest {
    public final Map<String, n_2> values = new LinkedHashMap<>();

    public HoldRequest copy() {
        HoldRequest copy = new HoldRequest();
        copy.values.putAll(values);
        return copy;
    }

    public void put(String name, n_2 value) {
        values.put(name, value);
    }
}
