/*
 * Feeds an expandable list from two structures: groups holds the group titles in display order,
 * and childMap maps each group object to its list of child strings. Every count and child lookup
 * goes through groups first and then childMap, so the two must stay in step. Views are reused from
 * convertView, and only their text and typeface are set again.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExpandableMenuAdapter extends BaseExpandableListAdapter {
  /**
   * Raw list whose entries are cast to String when drawn; each entry must also be a key in
   * childMap.
   */
  public final List groups;
  public final Context context;
  /**
   * Keyed by the group object itself, so lookups rely on its equals and hashCode. For example,
   * groups ["A","B"] with childMap {"A":["x","y"],"B":[]} gives getChild(0, 1) = "y" and
   * getChildrenCount(1) = 0.
   */
  public final HashMap childMap;

  public ExpandableMenuAdapter(final FragmentActivity context, final ArrayList groups,
      final HashMap childMap) {
    this.context = context;
    this.groups = groups;
    this.childMap = childMap;
  }

  @Override
  public Object getChild(final int groupPosition, final int childPosititon) {
    Object item = groups.get(groupPosition);
    // Each group needs an entry in childMap; if one is missing, this call fails when the null list
    // is used.
    return ((List) childMap.get(item)).get(childPosititon);
  }

  @Override
  public long getChildId(final int groupPosition, final int childPosition) {
    // Ids are plain positions, which is why hasStableIds reports false.
    return childPosition;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition,
      final boolean isLastChild, final View convertView, final ViewGroup parent) {
    final String childText = (String) getChild(groupPosition, childPosition);

    View inflate_child = convertView;
    if (inflate_child == null) {
      LayoutInflater inflater = (LayoutInflater) this.context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflate_child = inflater.inflate(R.layout.expandable_list_item, null);
    }
    TextView txtListChild = inflate_child
        .findViewById(R.id.lblListItem);
    txtListChild.setText(childText);
    return inflate_child;
  }

  @Override
  public int getChildrenCount(final int groupPosition) {
    Object item = groups.get(groupPosition);
    return ((List) childMap.get(item)).size();
  }

  @Override
  public Object getGroup(final int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(final int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded,
      final View convertView, final ViewGroup parent) {
    String groupTitle = (String) getGroup(groupPosition);
    View inflate_groupTitle = convertView;
    if (inflate_groupTitle == null) {
      LayoutInflater inflater = (LayoutInflater) this.context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating against parent without attaching lets the list resolve the layout's params.
      inflate_groupTitle = inflater.inflate(R.layout.expandable_list_group,
          parent, false);
    }
    TextView lblListHeader = inflate_groupTitle
        .findViewById(R.id.lblListHeader);
    // Set on every bind, so a recycled header never keeps a typeface applied for another group.
    lblListHeader.setTypeface(null, Typeface.NORMAL);
    lblListHeader.setText(groupTitle);
    return inflate_groupTitle;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(final int groupPosition,
      final int childPosition) {
    return true;
  }

}
