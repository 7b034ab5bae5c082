package app.context;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller.ProviderInstallListener;

import logging.Logger2;

import java.lang.ref.WeakReference;

public final class ActivityRef implements ProviderInstallListener
{
	public WeakReference activityRef;

	/**
	 * The activity is held weakly, so it can be collected while this holder lives.
	 */
	public ActivityRef(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public void onProviderInstalled()
	{
		Logger2.debug("SecurityProvider, onProviderInstalled");
	}

	/**
	 * A failure the user can resolve shows the Play services dialog; its result comes back to the
	 * activity under request code 1001, which retries the install on the next resume.
	 */
	@Override
	public void onProviderInstallFailed(int errorCode, Intent recoveryIntent)
	{
		Activity activity = (Activity) activityRef.get();
		Logger2.warn("SecurityProvider, onProviderInstallFailed: " + errorCode);
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		if (activity != null && !activity.isFinishing() && availability.isUserResolvableError(errorCode)) {
			availability.showErrorDialogFragment(activity, errorCode, 1001);
		}
	}
}
