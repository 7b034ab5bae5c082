/*
 * Shows the final screen after a successful setup, with a ready image, a registered message and a
 * Done button. While building the view, it records a setup-complete success event, resets the
 * shared setup state and disconnects the Wi-Fi session. Backward movement and the back button are
 * disabled.
 */
package app.briletor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics6.TaggedEvent;
import app.setup.analytics.SetupCompleteAnalytics;
import app.setup.analytics.SetupCompleteKey;
import app.setup.analytics.SetupCompleteResult;
import app.diy.setup4.SetupState;
import logging.Logger2;
import wifi2.WifiSession;

public class StormRegisteredFragment extends DiyStepFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // The parent's returned view is not used; this layout's view is returned instead.
       super.onCreateView(inflater, container, savedInstanceState);
        View rootview = inflater.inflate(R.layout.diy_storm_fragment_install, container, false);
        ((ImageView) rootview.findViewById(R.id.diy_storm_install_img))
                .setImageResource(R.drawable.ic_storm_retro_ready_to_use);
        ((BaseActivity) getActivity()).setActionBarTitle("");
        setHeaderProperties(new HeaderProperties(R.string.storm_registered_msg, 0, false));
        Logger2.debug(" All config models/ble cleared.");

        TaggedEvent setupCompleteAnalytics;
        // The shared analytics instance is created lazily under the class lock, so concurrent
        // callers get one object.
        synchronized (SetupCompleteAnalytics.class) {
            if (SetupCompleteAnalytics.instance == null) {
                SetupCompleteAnalytics.instance = new SetupCompleteAnalytics();
            }
            setupCompleteAnalytics = SetupCompleteAnalytics.instance;
        }
        setupCompleteAnalytics
                .tags.put(SetupCompleteKey.EVENT_TIME_STAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        setupCompleteAnalytics
                .tags.put(SetupCompleteKey.END_STATE, SetupCompleteResult.SUCCESS.toString());
        // The event is tagged every time onCreateView runs, so rebuilding the view records another
        // success.
        setupCompleteAnalytics.tagEvent();

        //Reset all the state objects and clear all the state data
        SetupState.instance.reset();

        // The Wi-Fi session is disconnected after the setup state is reset, before the view is
        // returned.
        WifiSession.instance.disconnect();
        Logger2.logTagged("[DIYREG-Registration]", "Screen -> " + Logger2.getAppContext().getString(R.string.storm_registered_msg));

        return rootview;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }


    /**
     * Returning false blocks moving back from this final screen.
     */
    @Override
    public final boolean canMoveBackwards() {
        return false;
    }



    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }


    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }


    /**
     * The back button follows canMoveBackwards, so it is hidden here as well.
     */
    @Override
    public final boolean showBackButton() {
        return canMoveBackwards();
    }
}
