/*
 * Handles REST responses for the water-leak logic by logging them and, when
 * WaterLeakViewModel.isTestMode returns true, posting a SuccessResult or ErrorResult to the view
 * model's statusData. The mode passed to the constructor selects a switch case. All cases of
 * onSuccess act the same, and the onError cases differ only in how the log message is built.
 */
package app.caspian;

import app.error.HasReadableName;
import logging.Logger2;
import network.ErrorResponse;
import app.waterleak.ErrorResult;
import app.waterleak.SuccessResult;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class LogicRequestCallback implements RequestCallback {
    public LogicRequestCallback(WaterLeakViewModel viewModel, int i) {
        mode = i;
        this.viewModel = viewModel;
    }

    /**
     * Empty-body responses are ignored.
     */
    @Override
    public final void onData(EmptyResponse data) {
    }

    @Override
    public final void onSuccess(HasReadableName model) {
        switch (mode) {
            case 0:
                Logger2.debug("CaspianLogic", "onSuccess");
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    // postValue hands the result to the main thread, so this works from a network
                    // callback thread.
                    viewModel.statusData.postValue(new SuccessResult(model));
                    break;
                }
                break;
            case 1:
                Logger2.debug("CaspianLogic", "onSuccess");
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    viewModel.statusData.postValue(new SuccessResult(model));
                    break;
                }
                break;
            default:
                Logger2.debug("CaspianLogic", "onSuccess");
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    viewModel.statusData.postValue(new SuccessResult(model));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onError(HasReadableName model, ErrorResponse er) {
        switch (mode) {
            case 0:
                // Only this case guards the log message against a null error response, logging the
                // text null then.
                Logger2.error("CaspianLogic", "onError" + (er != null ? er.message : null));
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    String str = er.message;
                    viewModel.statusData.postValue(new ErrorResult(str));
                    break;
                }
                break;
            case 1:
                Logger2.error("CaspianLogic", "onError" + er.message);
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    String str2 = er.message;
                    viewModel.statusData.postValue(new ErrorResult(str2));
                    break;
                }
                break;
            default:
                Logger2.error("CaspianLogic", "onError" + er.message);
                if (WaterLeakViewModel.isTestMode(viewModel)) {
                    String str2 = er.message;
                    viewModel.statusData.postValue(new ErrorResult(str2));
                    break;
                }
                break;
        }
    }

    public final WaterLeakViewModel viewModel;
    public final int mode;
}
