package app.context;

import android.app.Activity;

import app.ui.ActivityHolder;

import java.lang.ref.WeakReference;

public final class ActivityRef implements ActivityHolder
{
	public WeakReference activityRef;

	/**
	 * The activity is held weakly, so it can be collected while this holder lives.
	 */
	public ActivityRef(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
}
