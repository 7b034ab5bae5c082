/*
 * Pairs a service holder built from a string with its own ItemMap, which starts empty for each
 * instance and is open for callers to fill.
 */
package app.alerts;

import com.honeywell.granite.framework.utils.ItemMap;

import service.ServiceHolder;

public final class AlertRequest extends ServiceHolder {
    public final ItemMap helper = new ItemMap();

    public AlertRequest(String str) {
        super(str);
    }
}
