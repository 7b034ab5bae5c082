/*
 * One selectable option inside a CameraPrivacyPanel. The constructor reads three icons and an
 * initial selected flag from styled attributes, inflates its status image, and makes itself
 * clickable and focusable. When a touch is released, or when the image is clicked with
 * accessibility on, the item asks the parent panel to select by this item's tag, and the panel
 * clears its siblings. setSelected chooses the disabled, on or off icon and sets the image's
 * spoken description.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

import support.Preconditions;

import app.basecard.CardResourceIds;

public class  PrivacyItem  extends LinearLayout implements View.OnTouchListener {
    public final Drawable onIcon;
    public final Drawable offIcon;
    public final Drawable disabledIcon;
    public final Context context;
    public ImageView statusImage;
    //parent
    public CameraPrivacyPanel parentPanel;
    /**
     * Assigned by the panel in child order, starting at 0.
     */
    public int position;
    public static final int ZERO_VALUE = 0;

    public PrivacyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 0 of CardResourceIds.iconIds is the disabled icon, 1 the on icon and 2 the off
        // icon, and 3 is the initial selected flag, which defaults to false. recycle must follow
        // the last read, because the TypedArray cannot be used afterwards.
        final TypedArray ta = context.obtainStyledAttributes(attrs, CardResourceIds.iconIds);
        onIcon = ta.getDrawable(1);
        offIcon = ta.getDrawable(2);
        disabledIcon = ta.getDrawable(0);
        boolean bActivated = ta.getBoolean(3, false);
        ta.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_status_list_item, this, true);
        statusImage = view.findViewById(R.id.status_image);
        if (Preconditions.isAccessibilityEnabled(context)) {
            // The click listener is added only if accessibility is enabled when the item is built.
            statusImage.setOnClickListener(v -> {
                if (parentPanel == null) {
                    parentPanel = (CameraPrivacyPanel) getParent();
                }
                parentPanel.selectByTag((String) getTag());
            });
        }
        setOnTouchListener(this);
        super.setClickable(true);
        super.setFocusableInTouchMode(true);
        super.setFocusable(true);
        // This calls View's own setSelected, so the override's icon update does not run during
        // construction.
        super.setSelected(bActivated);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (parentPanel == null) {
            parentPanel = (CameraPrivacyPanel) getParent();
        }
        final int action = event.getAction();
        // Only ACTION_UP triggers selection. Returning true consumes every touch event, so the
        // View's own touch and click handling does not run.
        if (action == MotionEvent.ACTION_UP) {
            parentPanel.selectByTag((String) getTag());
        }
        return true;
    }

    @Override
    public void setSelected(boolean bActivated) {
        super.setSelected(bActivated);
        // A disabled item always shows the disabled icon, whatever its selection. In that case its
        // content description is left unchanged.
        if (!isEnabled()) {
            statusImage.setImageDrawable(disabledIcon);
        } else if (bActivated) {
            statusImage.setImageDrawable(onIcon);
            statusImage.setContentDescription(context.getString(R.string.dashboard_camera_on));
        } else {
            statusImage.setImageDrawable(offIcon);
            statusImage.setContentDescription(context.getString(R.string.dashboard_camera_off));
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
