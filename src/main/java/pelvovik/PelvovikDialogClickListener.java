package pelvovik;

import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.partnersolutions.pelvovik.PelvovikMainActivity;

import pelvovik.login.PelvovikAuthFragment;
import ui.dialog.DialogListener;

/**
 * This class represents the click listener of the Pelvovik Dialog and handles the CTA.
 */
public final class PelvovikDialogClickListener implements DialogListener {

    private final PelvovikMainActivity activity;
    private final int caseIndex;

    public PelvovikDialogClickListener(PelvovikMainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void doPositiveClick() {
        // Positive and neutral clicks act the same for every caseIndex; only the negative click
        // depends on it.
        switch (caseIndex) {
            case 0:
                // The loading dialog is shown before the partners request starts.
                ProgressDialogs.show(activity, activity.getString(R.string.loading), true);
                new ResponseCallback(7).requestConnServicesPartners(activity.activity,
                        activity.device.deviceId);
                break;
            default:
                ProgressDialogs.show(activity, activity.getString(R.string.loading), true);
                new ResponseCallback(7).requestConnServicesPartners(activity.activity,
                        activity.device.deviceId);
        }
    }

    @Override
    public void doNeutralClick() {
        switch (caseIndex) {
            case 0:
                activity.dismissDialog();
                activity.finish();
                break;
            default:
                activity.dismissDialog();
                activity.finish();
        }
    }

    @Override
    public void doNegativeClick() {
        // Case 0 stays in this activity and shows the Pelvovik login screen; every other index
        // closes the activity and hands off to the Pelvovik app.
        switch (caseIndex) {
            case 0:
                activity.dismissDialog();
                activity.updateDetailPane(new PelvovikAuthFragment());
                break;
            default:
                activity.dismissDialog();
                // The activity finishes before the launch, so the user lands in the Pelvovik app or
                // store rather than back here.
                activity.finish();
                PelvovikLauncher.INSTANCE.launchPelvovikApp();
        }
    }
}
