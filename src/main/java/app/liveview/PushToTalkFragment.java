/*
 * Runs a hold-to-talk dialog over a camera card. onCreate reads the size overrides and the device
 * name from the arguments. onCreateView then binds the mic icon, circle, message and cancel button
 * and shows the hold-to-talk state, and onViewCreated wires the listeners; updateTalkState needs
 * that order. onTouch tracks one press: ACTION_DOWN stores the touched view's bounds and the press
 * time. Sliding out of those bounds, or lifting the finger, stops talk through
 * GarmetraSdkWrapper's LiveManager, reports the press time to tickListener and restores the
 * hold-to-talk look. Cancel updates the owning camera card and dismisses.
 */
package app.liveview;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.camera2.CameraSolutionCardFragment;
import app.compat.DrawableLoader;
import app.livestream.GarmetraSdkWrapper;
import app.livestream.TalkStateListener;
import logging.Logger2;
import app.tasks2.LongClickHandler;

import com.garmetra.honlivesdk.LiveManager;
import com.garmetra.honlivesdk.d_2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.Camera.LiveView;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.Calendar;

/**
 * Push-to-Talk DialogFragment module, contains UI settings for recording audio.
 */
public class PushToTalkFragment extends BaseBottomSheetDialog implements View.OnClickListener, View.OnTouchListener, TalkStateListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * ivWhite button
     */
    public ImageView micIcon;
    /**
     * ivGray button
     */
    public LyricTextView circleView;
    /**
     * tvMessageTimer text
     */
    public LyricTextView messageView;
    /**
     * cancel button
     */
    public LyricButton cancelButton;
    /**
     * Rect of area for view
     */
    public Rect actionViewRect;
    /**
     * Time (ms) at which the mic icon was pressed
     */
    public long timerSeconds;
    /**
     * Total talking time
     */
    public long recordDuration;
    /**
     * Talk state listener
     */
    public TickListener tickListener;
    /**
     * Camera device name
     */
    public String nvrDeviceName;

    public PushToTalkFragment() {
        // Null means no press is being tracked. onTouch sets it on ACTION_DOWN and clears it when
        // a drag leaves the view, which makes the later ACTION_UP skip a second stopTalk.
        actionViewRect = null;
    }

    /**
     * animation effect for state change
     *
     * @param ivRed                    view element
     * @param scaleValue               target scale of the pulse
     * @param repeatCount              count for loop animation
     * @param continueAnimationAtStart whether the circle stays visible after starting
     */
    public void animatePulse(LyricTextView ivRed, float scaleValue, int repeatCount, boolean continueAnimationAtStart) {

        // Makes circleView visible so the animation attached below is drawn; every caller here
        // passes circleView itself as ivRed.
        circleView.setVisibility(View.VISIBLE);
        // Both scales pivot on the view's center (0.5, 0.5 relative to itself); with scaleValue
        // 1.25 the view goes from 80% to 125% and then back to 80%.
        Animation growAnimation = new ScaleAnimation(
                0.8F,
                scaleValue,
                0.8F,
                scaleValue,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5F,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5F);

        Animation shrinkAnimation = new ScaleAnimation(
                scaleValue,
                0.8F,
                scaleValue,
                0.8F,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5F,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5F);
        // Each half lasts 300 ms and the shrink starts 300 ms later, so one pass takes 600 ms.
        // REVERSE with repeatCount 4 plays each half five times, alternating direction.
        growAnimation.setDuration(300L);
        growAnimation.setRepeatCount(repeatCount);
        growAnimation.setRepeatMode(Animation.REVERSE);

        shrinkAnimation.setDuration(300L);
        shrinkAnimation.setStartOffset(300L);
        shrinkAnimation.setRepeatCount(repeatCount);
        shrinkAnimation.setRepeatMode(Animation.REVERSE);

        // Combines both scales in one set so they run together on the same view.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(growAnimation);
        animationSet.addAnimation(shrinkAnimation);

        ivRed.setAnimation(animationSet);
        growAnimation.start();

        // In the hold-to-talk state the circle is hidden again right after the animation is
        // attached; only the talk-now call passes true and leaves it showing.
        if (!continueAnimationAtStart) {
            circleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button registers this click listener, and any other view does nothing
        // here.
        if (v.equals(cancelButton)) {
            if (tickListener != null) {
                long duration = recordDuration / 1000L;
                // tickListener is cast to CameraSolutionCardFragment, so any non-null listener
                // must be that type or this throws ClassCastException.
                CameraSolutionCardFragment cardFragment = (CameraSolutionCardFragment) tickListener;
                Logger2.info("onPushToTalkCancel");
                // Leaves the card's settings row hidden as the talk button left it, clears the
                // landscape lock that the talk button set and restores the normal live-stream
                // progress drawable.
                cardFragment.settingsLayout.setVisibility(View.INVISIBLE);
                cardFragment.snapshotInProgress = false;
                LiveView liveView = cardFragment.liveView;
                FragmentActivity activity = cardFragment.getActivity();
                liveView.setHorizontalProgessDrawable(DrawableLoader.getDrawable(activity,
                        R.drawable.camera_progressbar_livestream));
            }
            // Dismisses even when no listener is set.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null. A missing size key reads as 0, and a missing device
        // name reads as null.
        heightOverride = getArguments().getInt("FeatureFrag.Height");
        widthOverride = getArguments().getInt("FeatureFrag.Width");
        nvrDeviceName = getArguments().getString("Camera.DeviceName");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View talkRecordingView = layoutInflater.inflate(R.layout.camera_push_to_talk, viewGroup, false);

        circleView = talkRecordingView.findViewById(R.id.ivGray);
        messageView = talkRecordingView.findViewById(R.id.tvMessageTimer);
        cancelButton = talkRecordingView.findViewById(R.id.button_cancel);
        micIcon = talkRecordingView.findViewById(R.id.ivWhite);
        // Formats nvrDeviceName into the description, so onCreate must already have read the
        // arguments.
        micIcon.setContentDescription(getString(R.string.accessibility_text_push_and_talk, nvrDeviceName));
        // Runs after all four views are bound, since updateTalkState touches each of them.
        updateTalkState(getString(R.string.camera_hold_to_talk));

        return talkRecordingView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Stores the touched view's bounds in its parent's coordinates; the press time below
            // is taken only for the mic icon.
            actionViewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(),
                    view.getBottom());
            if (view.equals(micIcon)) {
                timerSeconds = Calendar.getInstance().getTimeInMillis();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
                && actionViewRect != null
                && !actionViewRect.contains(view.getLeft() + (int) motionEvent.getX(),
                view.getTop() + (int) motionEvent.getY())) {
            // Reached when a drag leaves the bounds stored at ACTION_DOWN. Touch coordinates are
            // relative to the view, so left and top are added first: with bounds 100..300 wide, x
            // = 250 gives 350, which is outside. Clearing the rect makes later moves and the up do
            // nothing more.
            actionViewRect = null;
            d_2 device = GarmetraSdkWrapper.instance.liveConfig;
            if (device != null) {
                LiveManager liveManager = GarmetraSdkWrapper.instance.liveManager;
                if (liveManager != null) {
                    try {
                        // A stop failure is logged and swallowed so the UI still resets below;
                        // nothing is sent when the config or the manager is null.
                        liveManager.stopTalk(GarmetraSdkWrapper.createUidJson(device.devid));
                    } catch (Exception e) {
                        Logger2.errorWithTag("GarmetraSDKWrapper", "stopTalk() failure!", e);
                    }
                }
            }
            updateTalkState(getString(R.string.camera_hold_to_talk));
            if (tickListener != null) {
                // Receives the press start time in ms, not the talk duration.
                tickListener.onTalkComplete(timerSeconds);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (view.equals(micIcon)) {
                long endTimeSeconds = Calendar.getInstance().getTimeInMillis();
                // Adds elapsed ms only when the clock moved forward: pressed at 1000 and released
                // at 3500 adds 2500. This runs even after a drag-out, since it comes before the
                // early return.
                if (endTimeSeconds > timerSeconds) {
                    long begin = endTimeSeconds - timerSeconds;
                    recordDuration += begin;
                }
            }
            if (actionViewRect == null) {
                // A drag-out already stopped talk and reset the UI, so nothing is repeated.
                return false;
            }
            d_2 device = GarmetraSdkWrapper.instance.liveConfig;
            if (device != null) {
                LiveManager liveManager = GarmetraSdkWrapper.instance.liveManager;
                if (liveManager != null) {
                    try {
                        liveManager.stopTalk(GarmetraSdkWrapper.createUidJson(device.devid));
                    } catch (Exception e) {
                        Logger2.errorWithTag("GarmetraSDKWrapper", "stopTalk() failure!", e);
                    }
                }
            }
            if (tickListener != null) {
                tickListener.onTalkComplete(timerSeconds);
            }
            updateTalkState(getString(R.string.camera_hold_to_talk));
        }
        // Returning false lets the view keep handling the event, which is what lets its long-click
        // listener fire.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        if (getView() != null) {
            getView().setBackgroundColor(Color.WHITE);
        }

        cancelButton.setOnClickListener(this);
        micIcon.setOnTouchListener(this);
        micIcon.setOnLongClickListener(new LongClickHandler(this, 1));
    }

    /**
     * Update push and talk state.
     *
     * @param talkState talkState states
     */
    public void updateTalkState(String talkState) {
        // Each call first resets the mic icon and the circle and clears any running pulse, so a
        // new state never stacks on an old animation.
        micIcon.setVisibility(View.VISIBLE);
        micIcon.setImageResource(R.drawable.camera_icon_voice_record);
        micIcon.setEnabled(true);
        circleView.setVisibility(View.VISIBLE);
        circleView.clearAnimation();
        // Matches states by comparing against localized strings, so callers must pass exactly the
        // hold-to-talk or talk-now text. Any other text only does the reset above and leaves the
        // message and the cancel button as they were.
        if (talkState.equals(getString(R.string.camera_hold_to_talk))) {
            messageView.setText(talkState);
            circleView.setBackgroundResource(R.drawable.camera_voice_record_circle_red);
            circleView.setAlpha(0.5F);
            // Half-transparent red circle, pulse to 1.0 repeated 4 times and then hidden; cancel
            // is offered only in this state.
            animatePulse(circleView, 1.0F, 4, false);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (talkState.equals(getString(R.string.camera_talk_now))) {
            messageView.setText(talkState);
            cancelButton.setVisibility(View.INVISIBLE);
            circleView.setBackgroundResource(R.drawable.camera_voice_record_circle_gray);
            circleView.setAlpha(1.0F);
            // Opaque gray circle pulses to 1.25 without end and stays visible; cancel is hidden
            // while talking.
            animatePulse(circleView, 1.25F, Animation.INFINITE, true);
        }
    }
}
