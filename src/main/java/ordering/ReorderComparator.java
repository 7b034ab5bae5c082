package ordering;

import com.honeywell.granite.basecard.presentation.DashboardDeviceView;

import java.util.Comparator;

import sortitem.SortItem;

/**
 * The comparators of the dashboard reorder, picked by kind. 6: dashboard views by the position
 * their device took from the saved order, views without a device last. 7: saved order entries by
 * their order, entries without one last.
 */
public final class ReorderComparator implements Comparator {
    public final int kind;

    public ReorderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                return Integer.compare(positionOf((DashboardDeviceView) first), positionOf((DashboardDeviceView) second));
            case 7:
                return Integer.compare(orderOf((SortItem) first), orderOf((SortItem) second));
            default:
                throw new IllegalStateException("No reorder comparator of kind " + kind);
        }
    }

    private static int positionOf(DashboardDeviceView view) {
        return view == null || view.getDevice() == null ? Integer.MAX_VALUE : view.getDevice().position;
    }

    private static int orderOf(SortItem item) {
        return item == null || item.order == null ? Integer.MAX_VALUE : item.order;
    }
}
