/*
 * A tappable option row, such as Home, Away or Sleep, that shows a status icon or a progress
 * overlay and lives inside a SelectableOptionsPanel. The constructor reads an initial drawable and
 * selected flag from styled attributes, inflates the row layout and registers the item as its own
 * touch listener. Releasing a touch passes the item's tag to the parent panel, whose
 * selectItemByTag calls setSelection on every item. setSelection picks the icon through
 * getStateIcon from the tag and state, and setTransitioning swaps the icon for the progress views.
 * parentPanel is resolved lazily from getParent() and shared by setSelection and onTouch.
 */
package com.honeywell.acs.securitycard.presentation.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import androidx.core.content.ContextCompat;

import security.api.AttributeIds;

import ui.state.SelectionState;

import logging.Logger2;

public class OptionItem extends LinearLayout implements View.OnTouchListener {
    public final Context context;
    public final FrameLayout progressLayout;
    public final ImageView statusImage;
    public final LyricTextView countdownText;
    public final ProgressBar progressBar, timerProgressBar;
    /**
     * Null until setSelection(true) or onTouch first runs; the cast there requires the direct
     * parent to be a SelectableOptionsPanel, otherwise a ClassCastException is thrown.
     */
    public SelectableOptionsPanel parentPanel;

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The indices 5 and 6 below are positions in AttributeIds.ATTRS, not attribute ids.
        // Reordering that array changes which attributes are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.ATTRS);

        // Both attribute values must be read before recycle() below, because a TypedArray cannot
        // be used after it is recycled.
        Drawable drawable = typedArray.getDrawable(5);
        super.setSelected(typedArray.getBoolean(6, false));

        typedArray.recycle();

        // With attachToRoot true, inflate returns this item itself, so the lookups below find
        // children that now belong to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.security_status_list_item, this, true);

        statusImage = view.findViewById(R.id.status_image);
        progressLayout = view.findViewById(R.id.progress_layout);
        countdownText = view.findViewById(R.id.countdown_time_text);
        progressBar = view.findViewById(R.id.progress_bar);
        timerProgressBar = view.findViewById(R.id.timer_progress_bar);

        // Because onTouch always returns true, the View's own touch handling never runs, so
        // selection happens only through the parent panel and not through click listeners.
        super.setOnTouchListener(this);
        super.setClickable(true);
        super.setFocusableInTouchMode(true);
        super.setFocusable(true);

        // The tag must already be set, for example from XML, because setSelection calls
        // getTag().toString(). During construction the item has no parent yet, so getParent()
        // yields null here and parentPanel stays unset.
        setSelection(super.isSelected());
        // This overrides the icon that setSelection just chose with the styled drawable. If the
        // attribute is missing, getDrawable returns null and the image is cleared.
        statusImage.setImageDrawable(drawable);

        // The timer bar and countdown start hidden. setTransitioning also keeps them hidden in
        // both branches, so only progressBar is ever shown by this class.
        timerProgressBar.setVisibility(GONE);
        countdownText.setVisibility(GONE);
    }

    public void setOptionItemContentDescription(String description) {
        statusImage.setContentDescription(description);
    }

    public void setPosition(int index) {
    }

    /**
     * The two blocks keep the icon and the spinner mutually exclusive. true shows progressLayout
     * and progressBar and hides the icon; false hides every progress view and shows the icon
     * again.
     */
    public void setTransitioning(boolean transitioning) {
        Logger2.log("CMD: handleProgressBar: " + transitioning);
        if (transitioning) {
            progressLayout.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            timerProgressBar.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            progressBar.setProgress(100);
        } else {
            progressLayout.setVisibility(GONE);
            timerProgressBar.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }

        if (transitioning) {
            statusImage.setVisibility(GONE);
        } else {
            statusImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Updates the View's selected flag and swaps the icon for the state's variant. For example, a
     * tag equal to option_tag_away with isSet true shows ic_away_selected. Only the selecting
     * branch resolves parentPanel.
     */
    public void setSelection(boolean isSet) {
        super.setSelected(isSet);
        if (isSet) {
            statusImage.setImageDrawable(getStateIcon(this.getTag().toString(), SelectionState.SELECTED));
            if (parentPanel == null) {
                parentPanel = (SelectableOptionsPanel) getParent();
            }
        } else {
            statusImage.setImageDrawable(getStateIcon(this.getTag().toString(), SelectionState.UNSELECTED));
        }
    }

    /**
     * The icon set is chosen by ordinal: 0 takes the *_selected set, 1 the plain set, and any
     * other ordinal the *_disabled set. Reordering SelectionState's constants therefore changes
     * which set a state maps to. Within a set, the tag is compared case-sensitively against five
     * option-tag strings, and any tag matching none of them falls through to the ic_off variant.
     */
    public final Drawable getStateIcon(String optionId, SelectionState state) {
        Drawable drawable;
        switch (state.ordinal()) {
            case 0:
                // Each comparison reads the string resource again, so tags are matched against the
                // current locale's resource values.
                if (optionId.equals(context.getString(R.string.option_tag_home))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_home_selected);
                } else if (optionId.equals(context.getString(R.string.option_tag_away))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_away_selected);
                } else if (optionId.equals(context.getString(R.string.option_tag_sleep))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_sleep_selected);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_on_selected);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_off))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_off_selected);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_off_selected);
                }
                break;
            case 1:
                if (optionId.equals(context.getString(R.string.option_tag_home))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_home);
                } else if (optionId.equals(context.getString(R.string.option_tag_away))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_away);
                } else if (optionId.equals(context.getString(R.string.option_tag_sleep))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_sleep);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_on);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_off))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_off);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_off);
                }
                break;
            default:
                if (optionId.equals(context.getString(R.string.option_tag_home))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_home_disabled);
                } else if (optionId.equals(context.getString(R.string.option_tag_away))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_away_disabled);
                } else if (optionId.equals(context.getString(R.string.option_tag_sleep))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_sleep_disabled);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_on_disabled);
                } else if (optionId.equals(context.getString(R.string.option_tag_switch_off))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_switch_off_disabled);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_off_disabled);
                }
                break;
        }
        return drawable;
    }

    /**
     * Resolves parentPanel here too, because an item can be touched before it was ever selected.
     * Every event returns true, so the item consumes the whole gesture, but only ACTION_UP
     * triggers a selection.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (parentPanel == null) {
            parentPanel = (SelectableOptionsPanel) getParent();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The panel's optionItems list must already be built by setOnChangeListener or
            // setEnabled; otherwise iterating it throws a NullPointerException.
            parentPanel.selectItemByTag((String) this.getTag());
        }

        return true;
    }
}
