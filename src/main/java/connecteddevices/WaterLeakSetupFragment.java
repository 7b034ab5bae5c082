/*
 * Presents a setup prompt for water leak protection on the device whose id is passed to the
 * constructor. onCreateView looks that device up in LeakAlertReceiver and sets the title and a
 * header naming the device. It also shows a message view labelled with the maybe-later text and
 * gives it a click listener. The Next button, labelled set up now, forwards the same id under
 * DEVICE_ID to the next step. Back navigation and the Previous button are disabled.
 */
package connecteddevices;

import app.airfilter.DispatchingClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.waterleak.LeakAlertReceiver;
import app.waterleak.WaterLeakStatusViewModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.card.SortableCard;

public final class WaterLeakSetupFragment extends DiyStepFragment {
    public static final int DEFAULT_FLAGS = 0;
    public WaterLeakStatusViewModel device;
    /**
     * Key used both for the LeakAlertReceiver lookup and for the DEVICE_ID bundle entry.
     */
    public final String deviceId;
    public LyricTextView messageView;

    public WaterLeakSetupFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.label_set_up_now;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, viewGroup, bundle);
        // Reuses the connected-devices layout; of its views, only textView is used here.
        View rootView = inflater.inflate(R.layout.fragment_connected_service_devices, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(\n      \u2026          false\n        )");
        this.messageView = (LyricTextView) rootView.findViewById(R.id.textView);
        LyricTextView lyricTextView = this.messageView;
        if (lyricTextView != null) {
            lyricTextView.setVisibility(View.VISIBLE);
        }
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(R.string.label_maybe_later);
        }
        // The lookup runs before updateActivityUI and the header, so device is already set when
        // they run.
        this.device = (WaterLeakStatusViewModel) LeakAlertReceiver.INSTANCE.getByKey(this.deviceId);
        updateActivityUI();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.label_use_water_leak_protection));
        }
        SortableCard currentDevice = this.device;
        // A null device passes null into the format, which String formatting renders as the text
        // null.
        String string = getString(R.string.label_close_valve, new Object[]{currentDevice != null ? currentDevice.name : null});
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(\n            R\u2026ce?.mDeviceName\n        )");
        setHeaderProperties("", string, false);
        LyricTextView lyricTextView2 = this.messageView;
        if (lyricTextView2 != null) {
            // The tap is handed to a shared DispatchingClickListener along with this fragment.
            lyricTextView2.setOnClickListener(new DispatchingClickListener(26, this));
        }
        return rootView;
    }

    @Override
    public final boolean onNextButtonClicked() {
        Bundle bundle = new Bundle();
        // The next step receives the device id under the DEVICE_ID key.
        bundle.putString("DEVICE_ID", this.deviceId);
        navigateToNext(bundle);
        return true;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}
