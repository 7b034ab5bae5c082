/*
 * Runs the thermostat challenge step. A generate-challenge reply starts a one-thread scheduler
 * that repeats a task every 30 seconds after a 1 second delay, and each get-challenge reply goes
 * through the same handleChallenge check. When a reply's status reads ready, the expected
 * setpoint, its kind, locationId and sessionId are copied into the shared OnboardingInfo, the
 * RegistrationFragment moves on and polling stops. An error reply or onComplete also stops
 * polling, and an error additionally shows a dialog. fragment must hold a RegistrationFragment
 * before replies arrive, because it is cast to that type.
 */
package diy.statflow;

import network.ErrorResponse;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.wifi6.RegistrationFragment;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.onboarding3.OnboardingInfo;
import app.wifi4.WifiGenerateChallengeParser;
import app.wifi4.WifiGetChallengeParser;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGenerateChallengeResponse;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGetChallengeResponse;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import logging.Logger2;
import zwave3.DialogClickDispatcher;

public final class WifiChallengeLogic extends DiyStepLogic implements RequestCallback {
    public Wifi9kRegistrationView fragment;
    /**
     * Copied into OnboardingInfo.footer once the challenge is ready; it is set by callers and
     * never in this class.
     */
    public String locationId;
    public String pendingToken;
    /**
     * A single thread runs the periodic challenge check. Once shut down it rejects new tasks, so
     * handleChallenge(…, true) makes a new one before polling again.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Copied into OnboardingInfo.buttonLabel once the challenge is ready.
     */
    public String sessionId;

    public WifiChallengeLogic(DiySection diySection) {
        super(diySection);
    }

    /**
     * mStatus must be non-null because it is trimmed; shouldRetry is true only for the generate
     * reply, so poll results never stack a second repeating task.
     */
    public final void handleChallenge(Wifi9KGenerateChallengeResponse wifi9KGenerateChallengeResponse, boolean shouldRetry) {
        if (wifi9KGenerateChallengeResponse.mStatus.trim().equalsIgnoreCase("ready")) {
            OnboardingInfo instance = OnboardingInfo.INSTANCE;
            // The setpoint is formatted with two decimals in the default locale; for example, 21.5
            // becomes "21.50" where the decimal separator is a dot.
            instance.description = String.format("%.2f", wifi9KGenerateChallengeResponse.mExpectedSetpoint);
            instance.title = wifi9KGenerateChallengeResponse.mSetpointKind;
            instance.footer = this.locationId;
            instance.buttonLabel = this.sessionId;
            ((RegistrationFragment) this.fragment).navigateToNext();
            // shutdownNow ends the repeating task and interrupts one that is running, so no later
            // poll runs for a step that is already finished.
            this.scheduler.shutdownNow();
            return;
        }
        if (shouldRetry) {
            if (this.scheduler.isShutdown()) {
                this.scheduler = Executors.newScheduledThreadPool(1);
            }
            // The task first runs after about 1 s, then 30 s after each run finishes, until the
            // scheduler is shut down.
            this.scheduler.scheduleWithFixedDelay(new androidx.activity.PostedWork(27, this), 1, 30, TimeUnit.SECONDS);
        }
    }

    /** Leaving the verify step, or moving past it, stops the polling. */
    @Override
    public final void onComplete() {
        this.scheduler.shutdownNow();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new RegistrationFragment();
    }

    @Override
    public final void onData(EmptyResponse data) {
        // The reply to generating the challenge is the only path that starts polling.
        if (data instanceof WifiGenerateChallengeParser) {
            handleChallenge(((WifiGenerateChallengeParser) data).challengeResponse, true);
        } else if (data instanceof WifiGetChallengeParser) {
            Wifi9KGetChallengeResponse wifi9KGetChallengeResponse = ((WifiGetChallengeParser) data).challengeResponse;
            // The poll reply is copied field by field into the generate type so that
            // handleChallenge treats both alike; shouldRetry is false because the fixed-delay task
            // already repeats, and scheduling again would add a second repeating task.
            Wifi9KGenerateChallengeResponse wifi9KGenerateChallengeResponse = new Wifi9KGenerateChallengeResponse();
            wifi9KGenerateChallengeResponse.mSetpointKind = wifi9KGetChallengeResponse.mSetpointKind;
            wifi9KGenerateChallengeResponse.mRequiredUserAction = wifi9KGetChallengeResponse.mRequiredUserAction;
            wifi9KGenerateChallengeResponse.mMultipleDevices = wifi9KGetChallengeResponse.mMultipleDevices;
            wifi9KGenerateChallengeResponse.mExpectedSetpoint = wifi9KGetChallengeResponse.mExpectedSetpoint;
            wifi9KGenerateChallengeResponse.mDisplayUnit = wifi9KGetChallengeResponse.mDisplayUnit;
            wifi9KGenerateChallengeResponse.mStatus = wifi9KGetChallengeResponse.mStatus;
            wifi9KGenerateChallengeResponse.mVerifyUntil = wifi9KGetChallengeResponse.mVerifyUntil;
            handleChallenge(wifi9KGenerateChallengeResponse, false);
        }
    }

    @Override
    public final void onSuccess(HasReadableName readableName) {
    }

    @Override
    public final void onError(HasReadableName readableName, ErrorResponse errorResponse) {
        Logger2.debug("onFailure() errorResponse : " + errorResponse);
        // Polling stops first, so no more periodic tasks run after a failure.
        this.scheduler.shutdownNow();
        LyricError buildLyricError = AppHelper.buildLyricError(errorResponse, false);
        Wifi9kRegistrationView clientConfig = this.fragment;
        RegistrationFragment registrationFragment = (RegistrationFragment) clientConfig;
        registrationFragment.setLoading(false);
        // The dialog is shown only while the fragment is attached to an activity, since the
        // fragment manager comes from it; when detached, the error is only logged.
        if (registrationFragment.getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = buildLyricError.mMessage;
            dialogParams.message = buildLyricError.displayMessage;
            dialogParams.buttons = new DialogButton(registrationFragment.getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            // Not cancelable, so the OK button is the only way to close it; the dialog is tagged
            // with the error code.
            newInstance.setCancelable(false);
            newInstance.dialogListener = new DialogClickDispatcher(registrationFragment, 10, newInstance);
            newInstance.show(registrationFragment.getActivity().getSupportFragmentManager(), buildLyricError.mCode, true);
        }
    }
}
