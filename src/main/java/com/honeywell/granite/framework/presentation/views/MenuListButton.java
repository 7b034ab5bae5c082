package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

/**
 * View used for a button in the button list views
 */

public class MenuListButton extends LinearLayout {

    public ImageView iconView;
    public LyricTextView titleView;

    public MenuListButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached directly to this view.
        View rootView = inflater.inflate(R.layout.view_action_sheet_item, this, true);

        // These views are used for a selectable menu item
        ImageView selectedIndicatorView = rootView.findViewById(R.id.imageView_selection_indicator);
        // The selection indicator is always hidden; this button does not show selection.
        selectedIndicatorView.setVisibility(View.GONE);

        iconView = rootView.findViewById(R.id.btn_action_sheet_item);
        // Icon and title start selected, so the selected colour state list applies until
        // setIconSelected(false) or setTitleSelected(false) is called.
        iconView.setSelected(true);
        titleView = rootView.findViewById(R.id.action_sheet_item_title);
        titleView.setSelected(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state to the children so their state lists show disabled too.
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    public void setIcon(int drawableId) {
        iconView.setImageResource(drawableId);
    }

    /**
     * Used to set the selected state of the icon. This is usually used to change the color of the icon if the main
     * part has been selected
     *
     * @param isSelected when set to true, the selected colour state list is used
     *         when set to false, the unselected colour state list is used
     */
    public void setIconSelected(boolean isSelected) {
        iconView.setSelected(isSelected);
    }

    public void setTitle(int titleResource) {
        titleView.setText(titleResource);
    }

    public void setTitleContentDesc(int titleContentDescResource) {
        // Zero or negative ids are ignored and the previous description stays. Resource id 0 is
        // never valid.
        if (titleContentDescResource > 0) {
            titleView.setContentDescription(getResources().getString(titleContentDescResource));
        }
    }

    /**
     * Used to set the selected state of the title wrapper. This is usually used to change the color of the title if the main
     * part has been selected
     *
     * @param isSelected when set to true, the selected colour state list is used
     *         when set to false, the unselected colour state list is used
     */
    public void setTitleSelected(boolean isSelected) {
        titleView.setSelected(isSelected);
    }

}
