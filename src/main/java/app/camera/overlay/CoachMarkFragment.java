/*
 * Shows a full-screen translucent dialog that walks the user through a list of coach marks one
 * step at a time. Marker data and the coach mark type arrive through the arguments. onCreateView
 * binds the views and shows the first step, and StepClickListener drives onBtnNext and
 * onBackClicked, which move currentIndex and call showStep again. Each step's icon is positioned
 * afterwards by the shared ArrowPositionRunnable, which reads and writes this fragment's public
 * fields. Time per step accumulates in timeMap, and the global showing flag is set in show and
 * cleared in onDestroy.
 */
package app.camera.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.context.AppContext;
import app.model.CoachMark;
import app.model.CoachMarkType;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This fragment class is used to show step by step walkthrough through out the application
 *
 */

public class CoachMarkFragment extends DialogFragment {

    private static final int ZERO_INDEX = 0;

    public popups.CoachMarkDismissListener listener;
    /** A second dismissal callback, for screens that hand an OverlayCallback. */
    public OverlayCallback dismissListener;

    /**
     * CoachMark entries in display order; currentIndex indexes this list and currentMarker holds
     * the entry at that index.
     */
    public ArrayList markers;
    public int currentIndex = ZERO_INDEX;
    public int anchorTop;
    public int statusBarOffset;
    /**
     * Written by ArrowPositionRunnable on each positioning pass.
     */
    public int arrowMargin;

    public CoachMark currentMarker;
    public CoachMarkType coachMarkType;
    public ArrayList coachMarkTypeList;

    public ImageView arrowView;
    public FrameLayout iconContainer;
    public ConstraintLayout coachMarkLayout;
    public LinearLayout msgLayout;
    public LyricButton backButton;
    public LyricButton nextButton;
    public LyricTextView titleView;
    public LyricTextView subtitleView;

    public long startTime;

    public final ArrowPositionRunnable positionRunnable = new ArrowPositionRunnable(this);
    /**
     * Maps a step index to the total whole seconds spent on that step, summed over every visit by
     * boo.
     */
    public final HashMap timeMap = new HashMap();

    public CoachMarkFragment() {
        this.markers = new ArrayList();
    }


    /**
     * Creates a CoachMarkFragment for the given markers and coach mark type
     */
    public static CoachMarkFragment newInstance(ArrayList data, CoachMarkType coachMarkType) {
        CoachMarkFragment fragment = new CoachMarkFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_MARKER_DATA", data);
        args.putSerializable("KEY_COACH_MARK_TYPE",coachMarkType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public final void show(FragmentManager manager, String tag) {
        // The tag argument is ignored, and the fragment is always added as "CoachMarkDialog".
        // Committing with state loss allowed lets the call go through even after the activity has
        // saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, "CoachMarkDialog");
        transaction.commitAllowingStateLoss();
        AppContext.coachMarkState.showing = true;
    }


    /**
     * This method shows the current step of coach mark
     */
    public final void showStep() {
        // INVISIBLE rather than GONE keeps the button's space in the layout on the first step.
        if (currentIndex == ZERO_INDEX) {
            backButton.setVisibility(View.INVISIBLE); //View.INVISIBLE
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        // Example: with three markers, index 2 is the last step and shows the done label; pressing
        // it then lets onBtnNext finish the walkthrough.
        if (currentIndex == markers.size() - 1) {
            nextButton.setText(R.string.done);
        } else {
            nextButton.setText(R.string.next);
        }

        // The container holds at most one target, at child 0, so the previous step's view is
        // removed first.
        if (iconContainer.getChildAt(0) != null) {
            iconContainer.removeViewAt(0);
        }
        if (currentMarker != null) {
            if (currentMarker.target != null) {
                // A view can have only one parent, and addView throws otherwise, so the target is
                // first detached from wherever it sits.
                if (currentMarker.target.getParent() != null) {
                    ((ViewGroup) currentMarker.target.getParent()).removeView(currentMarker.target);
                }
                // The runnable posted at the end of this block runs after the next layout pass,
                // once the container has measured the new target.
                iconContainer.addView(currentMarker.target);

                // hide image being updated, we will show it again when ready
                (iconContainer.getChildAt(0)).setVisibility(View.INVISIBLE);

                int titleResId = currentMarker.titleRes;
                titleView.setText(titleResId);
                String textResId = currentMarker.text;
                // With no text, the subtitle is loaded as the string resource whose id is stored
                // in arrowOffset.
                if (textResId == null) {
                    subtitleView.setText(getResources().getString(currentMarker.arrowOffset));
                } else {
                    subtitleView.setText(textResId);
                }
                int btnTextResId = currentMarker.buttonRes;
                backButton.setText(btnTextResId);
                (iconContainer.getChildAt(0)).post(positionRunnable);
            }
        }
    }



    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coachMarkTypeList = (ArrayList) getArguments().getSerializable("KEY_COACH_MARK_TYPE_LIST");
        coachMarkType = (CoachMarkType) getArguments().getSerializable("KEY_COACH_MARK_TYPE");
        markers = (ArrayList) getArguments().getSerializable("KEY_MARKER_DATA");
        // markers must hold at least one entry, because the first step is read here while
        // currentIndex is still 0 and get throws on an empty list.
        currentMarker = (CoachMark) markers.get(currentIndex);
        if (currentMarker != null) {
            anchorTop = currentMarker.anchor.top;
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        Rect r = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        // Difference between the top of the content view and the top of the visible display frame;
        // the arrow runnable adds it when placing from the top edge.
        statusBarOffset = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - r.top;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_coachmark, container, true);
        coachMarkLayout = contentView.findViewById(R.id.coach_mark_layout);
        arrowView = contentView.findViewById(R.id.arrow_view);
        iconContainer = contentView.findViewById(R.id.iv_coach_mark_icon);
        msgLayout = contentView.findViewById(R.id.msg_layout);

        msgLayout.setVisibility(View.VISIBLE);
        titleView = contentView.findViewById(R.id.textView_title);
        subtitleView = contentView.findViewById(R.id.textView_subtitle);
        backButton = contentView.findViewById(R.id.btn_negative_back);
        nextButton = contentView.findViewById(R.id.btn_positive_got_it);
        // Starts timing the first step for boo.
        startTime = System.currentTimeMillis();

        // The views must be bound before showStep runs, because it touches both buttons, both text
        // views and the icon container.
        showStep();
        // Type 0 routes to onBtnNext, and any other type routes to onBackClicked.
        nextButton.setOnClickListener(new StepClickListener(this,0));
        backButton.setOnClickListener(new StepClickListener(this,1));
        return contentView;
    }

    // adds the seconds spent on the current step to timeMap and restarts the timer
    private void boo() {
        // The cast applies to the millisecond difference before the integer division, so partial
        // seconds are dropped: 3500 ms adds 3 seconds.
        int timeInSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
        // A revisited step adds to its earlier total instead of replacing it.
        if (timeMap.containsKey(currentIndex)) {
            int totalTime = (Integer) timeMap.get(currentIndex);
            timeMap.put(currentIndex, totalTime + timeInSeconds);
        } else {
            timeMap.put(currentIndex, timeInSeconds);
        }
        // Restarting the timer here means the next call counts only the time spent on the step
        // shown next.
        startTime = System.currentTimeMillis();
    }

    void onBackClicked() {
        boo();
        // Stepping back from index 0 would give -1, and the clamp holds it at 0.
        this.currentIndex--;
        if (this.currentIndex <= 0) {
            this.currentIndex = 0;
        }

        this.currentMarker = (CoachMark) this.markers.get(this.currentIndex);
        showStep();
    }

    void onBtnNext() {
        boo();
        // Example: with three markers at index 2, the press makes currentIndex 3, which equals the
        // size, so the walkthrough is recorded as seen and closed. At index 0 or 1, the next
        // marker is shown instead.
        if (this.currentIndex < this.markers.size()) {

            this.currentIndex++;

            if (this.currentIndex == this.markers.size()) {
                // A single coachMarkType takes precedence, and the list is walked only when no
                // single type is set.
                if (coachMarkType != null) {
                    Logger2.markSeen(coachMarkType);
                }else if (coachMarkTypeList != null && !coachMarkTypeList.isEmpty()) {
                    for (Iterator iterator = this.coachMarkTypeList.iterator(); iterator.hasNext(); ) {
                        CoachMarkType type = (CoachMarkType) iterator.next();
                        Logger2.markSeen(type);
                    }
                }
                dismiss();
            } else {
                this.currentMarker = (CoachMark) this.markers.get(this.currentIndex);
                showStep();
            }
        } else {
            // An index already at or beyond the size just closes the dialog.
            dismiss();
        }

    }

    /**
     * <p>
     * Clears the coach mark showing flag and notifies the callback.
     * </p>
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppContext.coachMarkState.showing = false;
        // The two callbacks are independent, so either, both or neither may be set.
        if (listener != null) {
            listener.onCoachMarkDismissed();
        }
        if (dismissListener != null) {
            dismissListener.clearPendingCallback();
        }
    }

    /**
     * <p>
     * Keeps the back key from closing the dialog.
     * </p>
     */
    @Override
    public final void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DismissOnBackKeyListener());
    }

}
