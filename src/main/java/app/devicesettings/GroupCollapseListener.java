package app.devicesettings;

import android.widget.ExpandableListView;

/**
 * Kind 0 serves TroubleshootFragment, any other kind WldTroubleshootFragment; nothing is done
 * on collapse.
 */
public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final int kind;

    public GroupCollapseListener(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing needs to happen on collapse. The expand listener alone keeps a single group open.
     */
    @Override
    public final void onGroupCollapse(int groupPosition) {
    }
}
