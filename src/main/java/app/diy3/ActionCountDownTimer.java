/*
 * Runs one of four delayed actions when a countdown ends. The constructor's integer kind picks the
 * action, and the target object is cast to the type that action expects. Nothing happens on each
 * tick and all work is done in onFinish, so the timer serves as a one-shot delay that the Android
 * CountDownTimer runs once start() is called.
 */
package app.diy3;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

import app.analytics5.ConnectionStatusMessage;
import app.analytics5.ReconnectedEvent;
import app.chart.series.ChartEventFunction;
import app.diy.flow2.ModeTapFragment;
import app.diy.model2.DiyScreenState;
import app.diy.pairing2.EvrilixReconnectFragment;
import config.OperationStatus2;
import logging.Logger2;

public final class ActionCountDownTimer extends CountDownTimer {
    /**
     * Selects the branch in onFinish: 0, 1 and 2 each have their own case, and any other value
     * takes the chart branch.
     */
    public final int kind;
    /**
     * Held untyped, but its real type must match kind, since onFinish casts it without a check and
     * a mismatch throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    public ActionCountDownTimer(Object target, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The session is reopened or touched only while the shared screen state still
                // reports it in progress; otherwise the timer expires with no effect.
                if (DiyScreenState.INSTANCE.sessionInfo == OperationStatus2.IN_PROGRESS) {
                    ((IriConfigPresenter) obj).openOrTouchSession();
                    return;
                }
                return;
            case 1:
                ModeTapFragment modeTapFragment = (ModeTapFragment) obj;
                modeTapFragment.updateState(false, false);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("ModeActionKey", "Cancel");
                intent.putExtra("BUNDLE_MODE_TAP", bundle);
                if (modeTapFragment.getTargetFragment() != null) {
                    // -1 is the value of Activity.RESULT_OK, so the target fragment gets an OK
                    // result whose bundle carries the Cancel action; with no target fragment the
                    // cancel is not delivered anywhere.
                    modeTapFragment.getTargetFragment().onActivityResult(modeTapFragment.getTargetRequestCode(), -1, intent);
                    return;
                }
                return;
            case 2:
                Logger2.debug("[DIYREG-CloudConnection]", "Callback -> Configuration timer, onFinish()");
                EvrilixReconnectFragment evrilixReconnectFragment = (EvrilixReconnectFragment) obj;
                evrilixReconnectFragment.errorStatus = ConnectionStatusMessage.TIME_OUT.toString();
                // Elapsed time runs from the fragment's startTimeMillis to now; for example, a
                // start at 1000 and a finish at 31000 records 30000 ms.
                ReconnectedEvent.INSTANCE.recordResult(ConnectionStatusMessage.ERROR, System.currentTimeMillis() - evrilixReconnectFragment.startTimeMillis, evrilixReconnectFragment.errorStatus);
                evrilixReconnectFragment.showSocketErrorDialog();
                return;
            default:
                RadChartViewBase radChartViewBase = (RadChartViewBase) obj;
                // If either N or O is set, only Q and O are cleared; otherwise b runs with a
                // ChartEventFunction built with 1, then P is set and Q is cleared.
                if (radChartViewBase.N || radChartViewBase.O) {
                    radChartViewBase.Q = null;
                    radChartViewBase.O = false;
                    return;
                }
                radChartViewBase.b(new ChartEventFunction(radChartViewBase, 1), null);
                radChartViewBase.P = true;
                radChartViewBase.Q = null;
                return;
        }
    }
}
