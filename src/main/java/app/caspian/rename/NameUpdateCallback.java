package app.caspian.rename;

import com.honeywell.android.lyric.R;

import app.caspian.settings.CaspianConfigFragment;
import app.ui.progress.ProgressDialogs;
import app.waterleak.ErrorResult;
import app.waterleak.SuccessResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

/**
 * Result of renaming the leak detector from its settings screen. The rename started from the back
 * press, so a success leaves the screen; a failure keeps it open with an error.
 */
public final class NameUpdateCallback implements Function1<Object, Unit> {
    public final CaspianConfigFragment fragment;
    public final String deviceName;

    public NameUpdateCallback(CaspianConfigFragment fragment, String deviceName) {
        this.fragment = fragment;
        this.deviceName = deviceName;
    }

    @Override
    public Unit invoke(Object state) {
        if (state instanceof SuccessResult) {
            ProgressDialogs.dismiss();
            Logger2.debug("CaspianConfigurationFragment", "device renamed to " + deviceName);
            fragment.close();
        } else if (state instanceof ErrorResult) {
            ProgressDialogs.dismiss();
            fragment.showErrorDialog(R.string.error);
        }
        return Unit.INSTANCE;
    }
}
