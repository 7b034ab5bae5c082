/*
 * Acts as a step with no screen of its own. Creating its view launches the maintenance cycle
 * activity with a hero flag set, and the result goes to the callback registered when the fragment
 * is constructed.
 */
package app.diy.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.MaintenanceCycleActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.caspian.util.CaspianUtilsKt;

public final class MaintenanceCycleHeroFragment extends DiyStepFragment {
    public final ActivityResultLauncher resultLauncher;

    public MaintenanceCycleHeroFragment() {
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // so the launcher is registered here.
        resultLauncher = registerForActivityResult(new StartActivityForResult(), new com.google.firebase.crashlytics.TaggedCallback(28, this));
    }

    @Override
    public final int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean showBackButton() {
        return CaspianUtilsKt.hasLeakDetector();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = new Intent(getActivity(), MaintenanceCycleActivity.class);
        intent.putExtra("FROM_HERO", true);
        // The launch runs on every view creation, so a recreated view starts the activity again.
        resultLauncher.launch(intent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
