/*
 * Mutable device holder: a fixed CircularList store plus a settable label.
 */
package app.device;

import com.honeywell.granite.framework.utils.CircularList;

public final class DeviceState {

    public final CircularList store = new CircularList();
    public String label;
}
