/*
 * Drives the what-to-expect setup step. It picks which fragment to show from the shared setup
 * state's device type, and it receives the answer to a request for registered MAC ids. A
 * successful answer replaces the shared BleSensorSession pending list with one TokenKey per
 * returned string. An error or an empty list shows an error dialog on the waiting fragment. Both
 * paths act only while macIdCallback is set.
 */
package app.diy8;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.model.DeviceType2;
import diycallbacks.DiyCallback;
import network.ErrorResponse;
import app.ui.progress.ProgressDialogs;
import app.error.HasReadableName;
import diy.response.StringListResponse;
import device.switchmap.BleSensorSession;
import app.identity.TokenKey;
import app.lyric.util.AppHelper;
import app.diy.whattoexpect.WhatToExpectProFragment;
import app.diy.whattoexpect.WhatToExpectVideoFragment;

/**
 * This class is responsible for handling all logic for WhatToExpectProFragment and WhatToExpectVideoFragment.
 */

public final class DiyDeviceSetupController extends DiyStepLogic implements RequestCallback {

    /** The screen that asked for the registered MAC ids; it hears the answer. */
    public DiyCallback macIdCallback;

    public DiyDeviceSetupController(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // A case-insensitive match against the DASPRO type value selects the Pro fragment; any
        // other type, including null, gets the video fragment.
        return DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ?
                new WhatToExpectProFragment() : new WhatToExpectVideoFragment();
    }

    @Override
    public final void onData(EmptyResponse data) {
        if (!(data instanceof StringListResponse)) {
            return;
        }
        if (this.macIdCallback != null) {
            // Cleared first so the list holds only tokens from this answer, not from an earlier
            // one.
            BleSensorSession.instance.pending.clear();
            for (String token : ((StringListResponse) data).values) {
                BleSensorSession.instance.pending.add(new TokenKey(token));
            }
            // The callback must be a WhatToExpectProFragment; any other DiyCallback throws
            // ClassCastException here.
            WhatToExpectProFragment wtepFragment = (WhatToExpectProFragment) this.macIdCallback;
            ProgressDialogs.dismiss();
            // An answer with no values counts as no valid MAC id.
            if (BleSensorSession.instance.pending.size() <= 0) {
                wtepFragment.showErrorDialog(wtepFragment.getString(R.string.diy_invalid_macid_err_msg_title),
                        wtepFragment.getString(R.string.diy_invalid_macid_err_msg_desc));
            }
        }
    }

    @Override
    public final void onError(HasReadableName error, ErrorResponse errorResponse) {
        LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
        if (this.macIdCallback != null) {
            WhatToExpectProFragment wtepFragment = (WhatToExpectProFragment) this.macIdCallback;
            ProgressDialogs.dismiss();
            // The error's code becomes the dialog title and its message the body.
            wtepFragment.showErrorDialog(lyricError.mCode, lyricError.mMessage);
        }
    }

    @Override
    public final void onSuccess(HasReadableName success) {
    }
}
