/*
 * A selectable list row that inflates a layout with two text views and a check image, fills the
 * texts from styled attributes, and reports a touch-up to an ItemSelectListener. The constructor
 * reads positions 3, 0 and 2 of CardResourceIds.textIds into the header text, the subtext and the
 * item tag. setIsItemEnabled decides whether a touch reports anything, and setItemSelected shows
 * or hides the check image. Both the listener and the enabled flag start unset, so callers must
 * set them after construction before any touch is reported.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.basecard.CardResourceIds;
import app.scroll.ItemSelectListener;

public class SensitivityItem extends LinearLayout implements View.OnTouchListener {
	public ItemSelectListener selectListener;
	public boolean enabled;
	public final String itemTag;
	public final LyricTextView primaryText;
	public final LyricTextView subText;
	public final ImageView imageView;

	public SensitivityItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray primaryText;
		// The local TypedArray shadows the primaryText field until that field is assigned after
		// inflation; the indices below are positions within CardResourceIds.textIds.
		primaryText = this.getContext().obtainStyledAttributes(attrs, CardResourceIds.textIds);
		String headerText = primaryText.getString(3);
		String subText = primaryText.getString(0);
		itemTag = primaryText.getString(2);

		if (primaryText.hasValue(1)) {
			// Only registers this view as the drawable's callback; the drawable is not kept or
			// shown by this class.
			primaryText.getDrawable(1).setCallback(this);
		}
		// Recycled before inflation, so no attribute can be read after this point.
		primaryText.recycle();
		super.setOrientation(LinearLayout.VERTICAL);

		// Inflated with attachToRoot true, so the row's children become children of this vertical
		// layout and lookups on the returned view search this item.
		View inflateView = LayoutInflater.from(context).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_check, this, true);
		this.primaryText = inflateView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
		this.subText = inflateView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
		this.imageView = inflateView.findViewById(R.id.list_item_lyric_image_view);
		this.subText.setText(subText);
		this.primaryText.setText(headerText);
		super.setClickable(true);
		super.setFocusableInTouchMode(true);
		super.setFocusable(true);
        super.setOnTouchListener(this);
	}

	public String getmItemTag() {
		return this.itemTag;
	}

    @Override
    final public boolean onTouch(View view, MotionEvent motionEvent) {
        // Selection happens only on ACTION_UP; the listener is the group that holds this item.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.selectListener != null && enabled) {
                selectListener.onItemSelected(this, true);
            }
        }
        // Returning true for every action consumes the whole gesture, including ACTION_DOWN, so
        // the view's own onTouchEvent click handling never runs.
        return true;
    }

	public void setIOnItemSelectListener(ItemSelectListener selectListener) {
		this.selectListener = selectListener;
	}


	public void setIsItemEnabled(boolean isEnabled) {

		this.enabled = isEnabled;

		this.primaryText.setEnabled(isEnabled);
		this.subText.setEnabled(isEnabled);
		this.imageView.setEnabled(isEnabled);
	}

	public void setItemSelected(boolean isSelected) {
		int visibility;
		if (isSelected) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}

		// INVISIBLE rather than GONE keeps the image's space, so the row does not shift when the
		// selection changes.
		this.imageView.setVisibility(visibility);
	}

}
