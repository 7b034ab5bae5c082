/*
 * Makes an expandable list act as an accordion: when a group expands, every other index below the
 * title count is collapsed, leaving only groupPosition open. The kind decides which fragment class
 * the stored fragment is cast to, so a kind that does not match the fragment throws
 * ClassCastException on the first expansion. Both branches read the count from groupTitles, so the
 * list's groups must come from that same list. For example, with four titles and group 2
 * expanding, groups 0, 1 and 3 are collapsed.
 */
package app.devicesettings;

import android.widget.ExpandableListView;

import java.util.ArrayList;

import app.geofence10.BaseLocationFragment;
import app.wld.settings.WldTroubleshootFragment;

/**
 * Keeps only the expanded group open. Kind 0 serves TroubleshootFragment, any other kind
 * WldTroubleshootFragment.
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final int kind;
    public final BaseLocationFragment fragment;

    public GroupExpandListener(
            BaseLocationFragment fragment, int kind
    ) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        switch (kind) {
            case 0: {
                TroubleshootFragment troubleshootFragment = (TroubleshootFragment) fragment;
                for (int i = 0; i < troubleshootFragment.groupTitles.size(); i++) {
                    if (i != groupPosition) {
                        troubleshootFragment.listView.collapseGroup(i);
                    }
                }
                return;
            }
            default: {
                WldTroubleshootFragment wldFragment = (WldTroubleshootFragment) fragment;
                ArrayList groups = wldFragment.groupTitles;
                int size = groups.size();
                for (int i = 0; i < size; i++) {
                    if (i != groupPosition) {
                        ExpandableListView listView = wldFragment.expandableListView;
                        listView.collapseGroup(i);
                    }
                }
                return;
            }
        }
    }
}
