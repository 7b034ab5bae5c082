/*
 * Shows a split-integration confirmation screen with the toolbar hidden, then runs a task on the
 * main thread after a fixed delay.
 */
package app.tormerex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.tasks2.TaskRunnable;

import app.geofence10.BaseLocationFragment;

public class SplitConfirmationFragment extends BaseLocationFragment {
    public static final int DEFAULT_STATE = 0;
    public boolean isFromModify;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Requires the fragment to be created with arguments; a missing key gives false.
        isFromModify = args.getBoolean("isFromModify");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_split_integration_confirmation, container, false);
        ((BaseActivity) getActivity()).hideToolbar();

        // Posts a TaskRunnable holding this fragment to run on the UI thread 3000 ms, or 3
        // seconds, after the view is created.
        new Handler(Looper.getMainLooper()).postDelayed(
                new TaskRunnable(4, SplitConfirmationFragment.this), 3000);

        return rootView;
    }

}
