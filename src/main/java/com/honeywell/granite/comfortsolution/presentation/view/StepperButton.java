package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

import comfort.StepperButtonRunnable;
import comfort.ChangeOverCallback;

import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import logging.Logger2;

/**
 * This class consists of exposed methods, which allows extended behavior,
 * like repeated tap based on long tap,
 * <p/>
 * This class is a child class of Imagebutton in android.
 */
public class StepperButton extends AppCompatImageButton implements HandlerCompleteListener {

  public static final int DEFAULT_VALUE = 0;
  /**
   * Mirrors setEnabled so dispatchTouchEvent can drop touches while disabled.
   */
  public boolean enabled = true;
  public ChangeOverCallback clickListener;
  public final StepperButtonRunnable repeatRunnable;
  public final DelayedTaskScheduler utilityHandler;
  /**
   * Bound to the main looper so repeat runs happen on the UI thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());


  public StepperButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.repeatRunnable = new StepperButtonRunnable(this, 1);
    this.utilityHandler = new DelayedTaskScheduler(this);
  }

  public StepperButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.repeatRunnable = new StepperButtonRunnable(this, 0);
    this.utilityHandler = new DelayedTaskScheduler(this);
  }
  /**
   * To post a runnable which will execute repeatedly
   */
  public final void scheduleRepeat() {
    // clickListener must be set before any start or this throws NullPointerException. This posts
    // one run 300 ms later; when no change is possible, a pending run is cancelled instead.
    if (clickListener.canChange()) {
      handler.postDelayed(repeatRunnable, 300);
    } else {
      handler.removeCallbacks(repeatRunnable);
    }
  }

  public final void handleStart() {
    Logger2.debug("StepperButton", "Sending start event" + this.hashCode());
    // Removing first leaves at most one pending repeat run.
    handler.removeCallbacks(repeatRunnable);
    scheduleRepeat();
  }

  public final void handleStop() {
    Logger2.debug("StepperButton", "Sending stop event" + this.hashCode());
    handler.removeCallbacks(repeatRunnable);
    if (clickListener != null) {
      clickListener.onValueChanged();
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // Cancels the pending repeat so it cannot fire after the view leaves the window.
    handler.removeCallbacks(repeatRunnable);
    super.onDetachedFromWindow();
  }

  @Override
  public final boolean performClick() {
    Logger2.debug("StepperButton", "performClick");
    // a click is a single step: start immediately followed by stop
    handleStart();
    handleStop();
    return super.performClick();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    Logger2.debug("StepperButton", "::OnTouchEvent Action Button = " + this.hashCode() + " Event = " + event.getAction());
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Cancelling first makes a repeated DOWN restart the 1000 ms long-press wait instead of
        // stacking a second one.
        utilityHandler.cancel(StepperButton.class.getSimpleName());
        utilityHandler.schedule(1000, StepperButton.class.getSimpleName());
        // Consuming DOWN keeps UP and CANCEL coming to this view.
        return true;
      case MotionEvent.ACTION_UP: {
        Logger2.debug("StepperButton", "::action up called" + this.hashCode());
        // Any UP, even one ending a long press, sends one more start and stop.
        utilityHandler.cancel(StepperButton.class.getSimpleName());
        // Send a start event for a single step
        handleStart();
        // then stop
        handleStop();
        return true;
      }
      case MotionEvent.ACTION_CANCEL: {
        Logger2.debug("StepperButton", "::action cancelled called" + this.hashCode());
        utilityHandler.cancel(StepperButton.class.getSimpleName());
        // send stop event only
        handleStop();
        return true;
      }
      default: {
        break;
      }
    }

    return super.onTouchEvent(event);
  }

  /**
   * Stops stepping and ignores touches while the button is disabled.
   *
   * @param event motion event
   * @return dispatch result
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {

    if (!enabled) {
      Logger2.debug("StepperButton", "dispatchTouchEvent = false " + this.hashCode());
      // Every touch dispatched while disabled calls handleStop, so onValueChanged fires once per
      // event.
      handleStop();
      return false;
    }

    return super.dispatchTouchEvent(event);
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    super.setEnabled(enabled);
  }

  /**
   * Register the listener for up/down stepper button.
   *
   * @param iStepperListener {@link ChangeOverCallback}
   *                         <p/>
   *                         This method consists of reference for {@link ChangeOverCallback} object
   */
  public void setIStepperButtonClick(ChangeOverCallback iStepperListener) {
    this.clickListener = iStepperListener;
  }

  @Override
  public final void onHandlerUtilitComplete(String actionMode) {
    // Only the long-press task scheduled in onTouchEvent starts repeating.
    if (StepperButton.class.getSimpleName().equalsIgnoreCase(actionMode)) {
      utilityHandler.cancel(StepperButton.class.getSimpleName());
      handleStart();
      Logger2.debug("StepperButton", "::action long click called" + this.hashCode());
    }
  }
}
