/*
 * Handles a long press for one of two fragments, chosen by the kind number given at construction.
 * Kind 0 opens the thermostat fragment's DR popup. Any other kind starts push-to-talk audio on the
 * live SDK session and switches the fragment into its talking state.
 */
package app.tasks2;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.liveview.PushToTalkFragment;
import app.livestream.GarmetraSdkWrapper;

import com.garmetra.honlivesdk.StartTalkData2;
import com.honeywell.android.lyric.R;
import logging.Logger2;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick: 0 means the fragment is a ThermostatFragment and anything
     * else a PushToTalkFragment; a mismatch fails with ClassCastException on the cast.
     */
    public final int adin;
    public final Fragment van;

    public LongClickHandler(Fragment fragment, int handlerKind) {
        this.adin = handlerKind;
        this.van = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.adin) {
            case 0: {
                ThermostatFragment thermostatFragment = (ThermostatFragment) this.van;
                int initialValue = ThermostatFragment.initialValue;
                thermostatFragment.showDrPopup(false);
                return false;
            }
            default: {
                PushToTalkFragment pushToTalkFragment = (PushToTalkFragment) this.van;
                int initialValue = PushToTalkFragment.DEFAULT_VALUE;
                GarmetraSdkWrapper sdkWrapper = GarmetraSdkWrapper.instance;
                // Talking starts only when the SDK wrapper has a live configuration, but the
                // fragment's label and press bounds below are updated either way.
                if (sdkWrapper.liveConfig != null) {
                    sdkWrapper.fragmentHost = pushToTalkFragment;
                    StartTalkData2 startTalkData2 = new StartTalkData2();
                    startTalkData2.devid = sdkWrapper.liveConfig.devid;
                    startTalkData2.audiosource = 6;
                    startTalkData2.volume = 10;
                    String jsonFromObject = com.garmetra.honlivesdk.JsonUtil.jsonFromObject(startTalkData2);
                    Logger2.print("STARTING PTT : " + jsonFromObject);
                    sdkWrapper.liveManager.startTalk(jsonFromObject);
                }
                pushToTalkFragment.updateTalkState(pushToTalkFragment.getString(R.string.camera_talk_now));
                // Saves the pressed view's bounds in its parent's coordinates; both branches
                // return false, so the long press is reported as not consumed.
                pushToTalkFragment.actionViewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                return false;
            }
        }
    }
}
