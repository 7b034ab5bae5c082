/*
 * Shows the confirmation screen after a Z-Wave device is paired. onCreateView picks a lock picture
 * or a light picture from the device type held by the shared ZwaveModel. onResume sets a
 * congratulations title and turns off the up arrow. Back presses are consumed, and the previous
 * and cancel buttons are hidden, so the next button is the only way forward.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.DeviceType2;
import zwave.flow.ZwaveModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class ZWavePairedFragment extends DiyStepFragment {

    public ImageView pairedImage;

    /**
     * The press is swallowed and true is returned, so back navigation cannot undo the pairing
     * step.
     */
    @Override
    public final boolean onBackPressed() {
        //Do Nothing
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.next;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // Cancel is hidden because the device is already paired at this point.
        return false;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View pairedInflater = inflater.inflate(R.layout.zwave_device_paired_fragment, container, false);
        pairedImage = pairedInflater.findViewById(R.id.zwave_paired_img);
        // Locks get the lock image; every other device type gets the light image.
        if (DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType)) {
            pairedImage.setImageResource(R.drawable.ic_zwave_paired_img);
        } else {
            pairedImage.setImageResource(R.drawable.ic_zwave_light_paired_img);
        }
        return pairedInflater;
    }

    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_congratulations), "");

            androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                // The up arrow is turned off to match the disabled back press; the action bar
                // itself is still shown.
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.show();
            }
        }
    }
}
