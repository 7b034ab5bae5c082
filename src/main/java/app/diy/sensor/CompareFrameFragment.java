/*
 * Shows a help screen with a fixed title, a description and two door illustrations that the
 * flipper cycles through. onCreateView looks up the header views, fills the texts, wraps both
 * drawables in ImageViews and hands them to the flipper with this fragment as both its action
 * callback and its listener. onDestroy then stops the flipper's timer and drops its pages and
 * listener, and onResume sets the toolbar title each time the screen returns. The header info
 * button is hidden, and the host activity must be a SecurityInfoActivity.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import app.geofence10.BaseLocationFragment;
import com.honeywell.acs.securitycard.presentation.SecurityInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ActionCallback;
import com.honeywell.granite.framework.presentation.adapter.Listener;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.LyricViewFlipper;
import com.honeywell.granite.framework.utils.CircularList;

public class CompareFrameFragment extends BaseLocationFragment implements ActionCallback, Listener {
	
	/**
	 * Kept as a field so onDestroy can reach the same flipper after the view was built.
	 */
	public LyricViewFlipper imageFlipper;
	public LyricTextView titleView;
	public LyricTextView descriptionView;
	
	@Override
	public final boolean isAddToBackStack() {
		// Always answers false to the base class's back-stack query.
		return false;
	}
	
	/**
	 * Both action callbacks are empty, so flipper actions passed back through this fragment have
	 * no effect here.
	 */
	@Override
	public final void onAction() {}
	
	@Override
	public final void onAction2() {}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_compare_frame_v3, container, false);
		setHasOptionsMenu(false);
		imageFlipper = (LyricViewFlipper) view.findViewById(R.id.lyricImageFlipper);
		
		// hide the header info button
		View infoButton = view.findViewById(R.id.header_view_info_button);
		infoButton.setVisibility(View.GONE);
		
		titleView = (LyricTextView) view.findViewById(R.id.header_view_subtitle);
		descriptionView = (LyricTextView) view.findViewById(R.id.header_view_description);
		
		// populate the texts
		titleView.setText(getString(R.string.contact_sensor_get_help));
		descriptionView.setText(getString(R.string.contact_sensor_get_help_desc));
		
		// lets setup the image flipper
		CircularList images = new CircularList();
		
		// Setup the images
		ImageView image1 = new ImageView(getActivity());
		image1.setImageResource(R.drawable.ic_compare_door_illustration1);
		// Both images wrap their content inside the flipper rather than stretching to fill it.
		image1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ImageView image2 = new ImageView(getActivity());
		image2.setImageResource(R.drawable.ic_compare_door_illustration2);
		image2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		images.add(image1);
		images.add(image2);
		
		// Setup takes the list together with this fragment in both callback roles, which is why
		// the class implements ActionCallback and Listener.
		imageFlipper.setup(images, this, this);
		
		return view;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running when onCreateView never set the flipper.
		if (imageFlipper != null) {
			if (imageFlipper.timer != null) {
				// The tagged cancel runs first, and cancelAll then clears anything else left on
				// the timer.
				imageFlipper.timer.cancel("LyricImageFlipperView");
			}

			if (imageFlipper.timer != null) {
				imageFlipper.timer.cancelAll();
			}

			if (imageFlipper.pages != null) {
				imageFlipper.pages.clear();
			}

			// Nulling the timer and listener drops the flipper's references once the fragment is
			// destroyed.
			imageFlipper.timer = null;
			imageFlipper.pageListener = null;
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if (getActivity() != null) {
			// The casts to BaseActivity and then SecurityInfoActivity throw ClassCastException
			// under any other host.
			ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setHomeButtonEnabled(true);
			}
			
			SecurityInfoActivity activity = (SecurityInfoActivity) getActivity();
			String title = getString(R.string.test_sensor_help);
			TextView toolbarTitle = (LyricTextView) activity.toolbar.findViewById(R.id.toolbar_title);
			if (toolbarTitle != null) {
				toolbarTitle.setText(title);
			}
		}
	}

}
