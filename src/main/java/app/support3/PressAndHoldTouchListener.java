package app.support3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.diy.compatibility.DispatchRunnable;

import support.Preconditions;

// This looks for a long press from the user on a View. If they keep their finger inside
// the View for the delayMillis time then the pending runnable runs.
public abstract class PressAndHoldTouchListener implements View.OnTouchListener {

	public final int delayMillis;
	public DispatchRunnable pendingRunnable;

	public PressAndHoldTouchListener(int delayMillis_) {
		delayMillis = delayMillis_;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Preconditions.checkNotNull(v, "v");
		Preconditions.checkNotNull(event, "event");

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Schedule the press to run after the delayMillis time
				pendingRunnable = new DispatchRunnable(this, 8, v);
				v.postDelayed(pendingRunnable, delayMillis);
				// Returning true claims the gesture, so this listener keeps getting the MOVE, UP
				// and CANCEL events that can cancel the hold.
				return true;

			case MotionEvent.ACTION_MOVE:
				// Cancel the pending dispatch if the user moved their finger off the view
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Touch slop lets the finger drift a few density-scaled pixels past the view's
				// edges before the hold is cancelled.
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				if (x < -slop || x >= v.getWidth() + slop || y < -slop || y >= v.getHeight() + slop) {
					v.removeCallbacks(pendingRunnable);
				}
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancel the pending dispatch if the user lifted their finger
				// or the gesture was cancelled before the delayMillis time passed
				v.removeCallbacks(pendingRunnable);
				return true;
		}
		// Any other action is not consumed.
		return false;
	}
}
