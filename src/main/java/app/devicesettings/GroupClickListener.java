package app.devicesettings;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Kind 0 serves TroubleshootFragment, any other kind WldTroubleshootFragment; both leave the
 * click to the list.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final int kind;

    public GroupClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent,
                                View v, int groupPosition, long id) {
        // Returning false leaves expanding and collapsing the group to ExpandableListView.
        return false;
    }
}
