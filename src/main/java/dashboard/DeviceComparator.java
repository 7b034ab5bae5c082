/*
 * Orders dashboard device views for sorting calls or sorted collections by comparing only the
 * device each view wraps, so no other state of a view affects the order. It implements
 * Serializable as well as Comparator.
 */
package dashboard;

import app.diy.sensor.SensorSortComparator;

import com.honeywell.granite.basecard.presentation.DashboardDeviceView;

import java.io.Serializable;
import java.util.Comparator;

public final class DeviceComparator implements Serializable, Comparator<DashboardDeviceView> {
    public final SensorSortComparator cache = new SensorSortComparator(4);

    @Override
    public final int compare(DashboardDeviceView dashboardDeviceView, DashboardDeviceView dashboardDeviceView2) {
        // Orders views only by their underlying devices, delegating to the static
        // SensorSortComparator.compareByNameAndSortOrder.
        return SensorSortComparator.compareByNameAndSortOrder(dashboardDeviceView.getDevice(), dashboardDeviceView2.getDevice());
    }
}
