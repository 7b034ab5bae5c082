package app.context;

import android.content.Context;

import app.errors.ErrorException;
import app.errors.ErrorType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class AppContext
{
	public static final AppContext instance = new AppContext();
	/** The same instance, under the names other callers use. */
	public static final AppContext INSTANCE = instance;
	/** Whether a coach-mark walkthrough is showing. */
	public static final CoachMarkState coachMarkState = new CoachMarkState();
	/** Counts the screens shown in this run. */
	public static final ScreenTracker screenTracker = new ScreenTracker();

	public static AppContext getInstance()
	{
		return instance;
	}
	public boolean enabled = false;
	public boolean visible = false;
	
	public boolean ready;
	public boolean paused = false;
	public boolean connected;
	public String deviceName;
	public String deviceId;
	public String firmware;
	public String address;
	public long lastUpdated;
	/** Set by the Application once the app's models are set up; screens leave when it is false. */
	public boolean modelsActive;
	/** True while one of the app's activities is started. */
	public boolean inForeground;
	/** The crash-report service's app secret; none is configured, so crash reporting stays off. */
	public String appCenterSecret;
	/** Set by the setup flow when the feature-support request fails, cleared when it succeeds. */
	public boolean featureSupportFailed;
	/** True when push messages come through the China push route. */
	public boolean fromChina;
	/** Set once the user has created an account, added a device or a location in this run. */
	public boolean accountCreated;
	public boolean deviceAdded;
	public boolean immediateLocationFlow;
	/** Set on logout. */
	public boolean loggedOut;

	public WeakReference contextRef;

	/**
	 * Throws if contextRef was never set. Because the reference is weak, this returns null once
	 * the Context has been collected.
	 */
	public Context getContext()
	{
		if(contextRef != null)
			return (Context)contextRef.get();
		else
			throw new ErrorException("Context is null", ErrorType.Unknown);
	}
}
