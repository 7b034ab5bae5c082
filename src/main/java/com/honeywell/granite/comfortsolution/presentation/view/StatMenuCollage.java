/*
 * Builds a horizontal strip of menu buttons from ThermostatItem entries and passes their clicks on
 * to a registered listener. Each setMenuItem call stores the item by label in an insertion-ordered
 * map and rebuilds every button from it. When there are more than four items, only the first three
 * get buttons, and a "MORE" button opens a MenuCollageFragment listing the rest. Clicks on normal
 * buttons, and selections returned by that fragment through onResult, both reach the listener as
 * label strings after it is cast to MenuActionHandler.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import comfort.MenuCollageFragment;
import comfort.MenuItemClickListener;
import comfort.ResultListener;
import comfort.ThermostatItem;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.MenuListButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.tasks2.MenuActionHandler;

/**
 * Stat Menu collage is a custom view which will add/show the menus for stat device.
 */

public class StatMenuCollage extends LinearLayout
        implements View.OnClickListener, ResultListener
{
    public LinearLayout menuContainer;
    public MenuItemClickListener listener;
    /**
     * Keyed by item label. A repeated label replaces the stored item but keeps its original
     * position, so button order follows first insertion.
     */
    public final LinkedHashMap menuItems;
    /**
     * Only assigned when more than four items exist, which is also the only time a button tagged
     * "MORE" is shown.
     */
    public MenuListButton moreButton;
    public final FragmentActivity activity;

    public StatMenuCollage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatMenuCollage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.menuItems = new LinkedHashMap();
        // The context must be a FragmentActivity, because the overflow dialog is shown through its
        // support fragment manager.
        this.activity = (FragmentActivity)context;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout stateWidgetsContainer = (LinearLayout) layoutInflater.inflate(R.layout.stat_menu_collage, this);
        menuContainer = stateWidgetsContainer.findViewById(R.id.menu_item_base);
    }

    /**
     * Maps each button's tag to the button, in display order. Every child is cast to
     * MenuListButton, and the overflow button, when present, appears under the key "MORE".
     */
    public Map<String, MenuListButton> getDocItemViews() {
        Map<String, MenuListButton> listButtons = new LinkedHashMap<>();

        int childCount = menuContainer.getChildCount();
        MenuListButton child;
        String id;

        for (int i = 0; i < childCount; i++) {
            child = (MenuListButton) menuContainer.getChildAt(i);
            id = (String) child.getTag();
            if (id != null) {
                listButtons.put(id, child);
            }
        }

        return listButtons;
    }

    @Override
    public final void onResult(String result) {
        if (listener != null) {
            ((MenuActionHandler) listener).onMenuItemClick(result);
        }
    }

    @Override
    public final void onClick (View view) {
        String tag = (String)view.getTag();
        if (!TextUtils.isEmpty(tag) && "MORE".equals(tag)) {
            int[] viewRefIds = new int[2];
            moreButton.getLocationOnScreen(viewRefIds);

            ArrayList moreMenuItems = new ArrayList(this.menuItems.values());
            // Items at index 3 onward are the ones without their own button; for example, with 6
            // items, indices 3, 4 and 5 go to the dialog.
            ArrayList remainingMenuItems = new ArrayList(moreMenuItems.subList(3, this.menuItems.size()));

            // Fragment that has list of available menu
            MenuCollageFragment menuCollageFragment = new MenuCollageFragment();

            Bundle args = new Bundle();
            args.putSerializable("KEY_EXPANDABLE_MENU_ITEMS", remainingMenuItems);
            // The fragment receives the on-screen position of the "MORE" button along with the
            // item list.
            args.putIntArray("KEY_VIEW_REF", viewRefIds);

            menuCollageFragment.setArguments(args);
            // Registering this view is what lets onResult receive the selection made in the
            // dialog.
            menuCollageFragment.resultListener = this;
            menuCollageFragment.show(this.activity.getSupportFragmentManager(), "StatMenuCollage");
        } else {
            // Else notify the listener of the menu click.
            if (this.listener != null) {
                ((MenuActionHandler) this.listener).onMenuItemClick(tag);
            }
        }
    }

    public void setMenuItem(ThermostatItem thermostatItem) {
        // Items without a label are dropped, because the label is both the map key and the click
        // tag.
        if ((thermostatItem == null) || (thermostatItem.label == null)) {
            return;
        }

        this.menuItems.put(thermostatItem.label, thermostatItem);
        ArrayList miscItems = new ArrayList(this.menuItems.values());

        // All buttons are rebuilt from scratch on each call, so the strip always reflects the
        // whole map.
        menuContainer.removeAllViews();

        // Show up to 4 items, or only 3 when a "more" button is needed.
        int loopIndex = (miscItems.size() <= 4) ? Math.min(miscItems.size(), 4) : 3;
        // For example, 4 items give 4 buttons and no overflow, while 5 items give 3 buttons plus
        // the overflow button holding items 4 and 5.
        for (int i = 0; i < loopIndex; i++) {
            ThermostatItem element = (ThermostatItem) miscItems.get(i);
            int margin = getResources().getDimensionPixelOffset(R.dimen.dp_10);

            MenuListButton btnMenu = new MenuListButton(getContext(), null);
            btnMenu.setTitle(element.id);
            btnMenu.setIcon(element.value);
            btnMenu.setEnabled(element.selectable);
            btnMenu.setTitleSelected(element.visible);
            btnMenu.setIconSelected(element.active);
            // This tag is what onClick forwards and what getDocItemViews uses as the key.
            btnMenu.setTag(element.label);
            btnMenu.setTitleContentDesc(element.order);
            btnMenu.setOnClickListener(this);

            // Add it to parent and set layout params (height/width/margin) for view
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only regular buttons get this end margin; the overflow button is added without one.
            params.setMarginEnd(margin);
            btnMenu.setLayoutParams(params);
            menuContainer.addView(btnMenu);
        }

        // This will add more menu, if the item size is bigger than 4
        if (miscItems.size() > 4) {
            moreButton = new MenuListButton(getContext(), null);
            moreButton.setTitle(R.string.stat_collage_item_title_more);
            moreButton.setIcon(R.drawable.ic_menu_collage_more);
            moreButton.setEnabled(true);
            moreButton.setTag("MORE");
            moreButton.setTitleContentDesc(R.string.stat_collage_item_title_more);
            moreButton.setOnClickListener(this);

            // Add the "more" View to parent and set layout params (height/width) for view
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreButton.setLayoutParams(params);
            menuContainer.addView(moreButton);
        }
        invalidate();
    }

    /**
     * To register the listener
     *
     * @param listener MenuItemClickListener callback instance.
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }
}
