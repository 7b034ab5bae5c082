/*
 * Acts as a launcher step. On view creation it starts the water leak protection activity with a
 * hero flag and the device id taken from its arguments. It chooses between two launchers
 * registered up front, whose handlers react differently to the result.
 */
package app.diy.hero;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.WaterLeakProtectionActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public final class WaterLeakHeroFragment extends DiyStepFragment {
    public final int source;
    public String deviceId;
    public final ActivityResultLauncher primaryLauncher;
    public final ActivityResultLauncher secondaryLauncher;

    public WaterLeakHeroFragment(int source) {
        this.source = source;
        // Both launchers must be registered during construction, before the fragment is created,
        // so they are set here rather than in onCreateView.
        primaryLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this, 0));

        secondaryLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this, 1));
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, which hides the flow's next button.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseBundle arguments = getArguments();
        Object obj = arguments != null ? arguments.get("DEVICE_ID") : null;
        // String.valueOf turns missing arguments or a missing key into the text "null", so
        // deviceId is never a null reference.
        deviceId = String.valueOf(obj);
        Intent intent = new Intent(getActivity(), WaterLeakProtectionActivity.class);
        intent.putExtra("FROM_HERO", true);
        String str = deviceId;
        intent.putExtra("DEVICE_ID", str);
        // Source 1000 continues the flow when the activity succeeds; any other source closes it.
        if (source == 1000) {
            primaryLauncher.launch(intent);
        } else {
            secondaryLauncher.launch(intent);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
