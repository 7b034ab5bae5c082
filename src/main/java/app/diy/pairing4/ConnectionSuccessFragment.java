/*
 * Shows the success screen that ends a pairing flow. On view creation it inflates the layout,
 * titles the action bar, fills the status text with the current variant's title, sets a success
 * icon and sends a pairing-success analytics event. Back navigation is closed off: a back press is
 * reported as handled, the back button is hidden and the previous button is gone.
 */
package app.diy.pairing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

import diy.ble2.BleDiyState;

import app.analytics.device.AmplitudeEventBase;

import camera.analytics.wld.PairingSuccessAnalytics;

public final class ConnectionSuccessFragment extends DiyStepFragment {

	@Override
	public final boolean onBackPressed() {
		// Returning true reports the back press as already handled.
		return true;
	}

	@Override
	public final boolean showBackButton() {
		return false;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Preconditions.checkParameterNotNull( inflater, "inflater" );

		// Called for the base class's side effects only; its returned view is dropped, and the
		// layout inflated below is returned instead.
		super.onCreateView( inflater, container, savedInstanceState);
		View v = inflater.inflate( R.layout.fragment_connection_success, container, false );
		Preconditions.checkExpressionValueNotNull( v, "inflater.inflate(\n      \u2026ontainer, false\n        )" );
		BaseActivity activity = (BaseActivity) getActivity();
		// getActivity() can be null when the fragment is not attached, so the title is set only
		// when an activity exists.
		if(activity!=null){
			activity.setActionBarTitle( getString( R.string.success ) );
		}
		updateActivityUI();

		ImageView diyImageConfig = (ImageView) v.findViewById( R.id.fragment_diy_image_config );
		LyricTextView diyStat = (LyricTextView) v.findViewById( R.id.fragment_diy_stat );
		diyStat.setVisibility( View.VISIBLE );
		// The variant title string is passed as the format argument of the success title string.
		diyStat.setText( getString( R.string.wld3_paring_success_title, getString( BleDiyState.getVariantTitleResId() ) ) );
		diyImageConfig.setBackgroundResource( R.drawable.ic_success );

		// lazily create the shared analytics instance
		AmplitudeEventBase pairingSuccessAnalytics;
		// Locking on the class makes the null check and the creation one step, so two threads
		// cannot each create a separate instance.
		synchronized (PairingSuccessAnalytics.class) {
			if (PairingSuccessAnalytics.instance == null) {
				PairingSuccessAnalytics.instance = new PairingSuccessAnalytics();
			}
			pairingSuccessAnalytics = PairingSuccessAnalytics.instance;
		}

		// Device properties are filled in before tracking so the event carries them.
		pairingSuccessAnalytics.setDeviceProperties();
		pairingSuccessAnalytics.trackEventWithProperties(pairingSuccessAnalytics.userProperties);
		return v;
	}
}
