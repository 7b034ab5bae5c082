/*
 * Vertical LinearLayout that inflates a header layout into itself and exposes setters for a title
 * text, a sub-header text and an info button. Every constructor calls init, which applies padding,
 * inflates the children and caches references to them. All other methods only act on those cached
 * children. Callers fill the texts from resource ids, strings or spannable text, choose which
 * children are shown, set text gravity and attach a click listener to the button.
 */
package com.honeywell.granite.framework.diy.presentation.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * A view with a title, a subtitle and an info button.
 */
public class HeaderLayout extends LinearLayout {

    /**
     * Because inflate is given this view as root with attachToRoot true, it returns the root, so
     * this field refers to the HeaderLayout itself.
     */
    private LinearLayout headerLayout;

    /**
     * Bound to the view with id header_view_description, while mDiyHeader is bound to
     * header_view_subtitle.
     */
    private LyricTextView mDiySubHeader;
    private LyricTextView mDiyHeader;
    private ImageButton mDiyInfoButton;

    public HeaderLayout(Context context) {
        super(context);
        init();
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * To setup the header and sub header text from their respective resource strings.
     */
    public void setHeaderText(int resourceId) {
        mDiyHeader.setText(resourceId);
    }

    public void setSubHeaderText(int resourceId) {
        mDiySubHeader.setText(resourceId);
    }

    public void setHeaderText(String text) {
        mDiyHeader.setText(text);
    }

    public void setSubHeaderText(String text) {
        mDiySubHeader.setText(text);
    }

    public void setSubHeaderText(SpannableString str){
        mDiySubHeader.setText(str);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden child takes no space in the vertical layout; each
     * flag is applied on its own.
     */
    public void enableHeaderView(boolean enable_title, boolean enable_desc, boolean enable_info){
        if (enable_title)
            mDiyHeader.setVisibility(VISIBLE);
        else
            mDiyHeader.setVisibility(GONE);
        if(enable_desc)
            mDiySubHeader.setVisibility(VISIBLE);
        else
            mDiySubHeader.setVisibility(GONE);
        if(enable_info)
            mDiyInfoButton.setVisibility(VISIBLE);
        else
            mDiyInfoButton.setVisibility(GONE);
    }

    public final void init() {
        // The same padding resource is used for top and bottom, with none on the sides.
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.container_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.container_padding));
        setOrientation(LinearLayout.VERTICAL);

        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_view, this, true);
        mDiySubHeader = headerLayout.findViewById(R.id.header_view_description);
        mDiyHeader = headerLayout.findViewById(R.id.header_view_subtitle);
        mDiyInfoButton = headerLayout.findViewById(R.id.header_view_info_button);
    }

    /**
     * position is a gravity value passed straight to setGravity, for example Gravity.CENTER.
     */
    public void setHeaderPosition(int position){
        mDiyHeader.setGravity(position);
    }
    public void setInfoButtonClickListener(View.OnClickListener listener){
        mDiyInfoButton.setOnClickListener(listener);
    }

    /**
     * Without a LinkMovementMethod, clickable spans in a SpannableString given to setSubHeaderText
     * are drawn but do not react to taps.
     */
    public void setMovement(){
        mDiySubHeader.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setSubHeaderPosition(int position){
        mDiySubHeader.setGravity(position);
    }
}
