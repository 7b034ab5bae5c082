/*
 * Shows a list of suggested sensor names and reports the outcome of saving a name through dialogs.
 * onCreate casts the shared view logic to a SensorEnrollment presenter and registers this fragment
 * as its listener. onCreateView builds one list row per suggestion string, and taps on rows go to
 * itemClickListener. The presenter then calls back onErrorOccurred, onErrorRetry or
 * onErrorDismissed. The errorDialog field holds at most one tracked dialog, which is dismissed
 * before replacement and in onDestroyView. The listener is cleared in onDestroy.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.deviceflow.SensorEnrollment;
import app.diy.model.ListRow;
import app.diy.view.ErrorCallbacks;
import app.error.PlatformErrorCode;
import app.ghost.DeviceEventHandler;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import activitylog.DialogActionCallback;
import dialog.DialogParams;
import support.Preconditions;
import app.config2.DeviceStateManager;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SensorNamingFragment extends SensorSetupBaseFragment implements ErrorCallbacks {

    /**
     * Same object as mViewLogic, set in onCreate; it is null until then, so callbacks that use it
     * rely on onCreate having run.
     */
    public SensorEnrollment presenter;
    public RecyclerView namingList;

    public String deviceName;

    /**
     * Current error dialog being shown to the user.
     */
    public MessageDialogFragment errorDialog;

    /**
     * Adapter for rendering the list of suggested names for this device type.
     */
    public DiyListAdapter namingAdapter;

    /**
     * Click listener for all names in the suggestion list.
     */
    public final DeviceEventHandler itemClickListener = new DeviceEventHandler(1, this);

    /**
     * The UI model is built from the detector type held by the DeviceStateManager singleton and
     * the flow model's id. mViewLogic is dereferenced right after super(), so it must already be
     * non-null by then.
     */
    public SensorNamingFragment() {
        super();
        // Initialize the ui model based on the detector type.
        initUiModel(Preconditions.createUiModel(DeviceStateManager.getInstance().getDetectorType(),
                                    mViewLogic.getDiyFlowModel().mId));
    }

    @Override
    public final void onErrorOccurred(final LyricError error) {
        Logger2.error("Unable to save sensor! Error : " + error.mMessage);
        ProgressDialogs.dismiss();

        final String messageTitle = error.mCode;
        final String messageDesc = error.mMessage;

        Logger2.error("Failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
        final DialogParams params = new DialogParams();

        // error.mCode is compared case-insensitively to the name-already-assigned code. That case
        // gets a single OK button, while every other code gets Retry and Cancel; for example, a
        // code matching in any letter case shows OK only.
        if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase(messageTitle)) {
            params.title = messageTitle;
            params.message = messageDesc;
            params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        } else {
            params.title = messageTitle;
            params.message = messageDesc;
            params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_cancel), null);
        }
        // Any dialog already shown is dismissed before the field is overwritten, so no earlier
        // dialog is left open without a reference.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = MessageDialogFragment.newInstance(params);
        // The callback receives this fragment, the action code 12 and the error code used as the
        // title.
        errorDialog.dialogListener = new DialogActionCallback(this, 12, messageTitle);
        errorDialog.show(requireActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_create_new_device_link;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final void onErrorRetry() {
        ProgressDialogs.dismiss();

        Logger2.error("Precondition error dialog displayed!");
        final DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_panel_discovery_start_failed);
        params.message = getString(R.string.diy_panel_discovery_timeout);
        params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        // Kept in the field so onDestroyView can dismiss this dialog; any earlier one is handled first.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = MessageDialogFragment.newInstance(params);
        // Uses action code 9, which differs from the 12 used for save errors.
        errorDialog.dialogListener = new DialogActionHandler(this, 9);
        errorDialog.show(this.requireActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
    }

    @Override
    public final void onErrorDismissed() {
        Logger2.info("Sensor saved Successfully, navigate to next step.");
        ProgressDialogs.dismiss();
        // The presenter is told the step is complete before navigating, so navigateToNext runs
        // after onComplete has finished.
        presenter.onComplete();
        navigateToNext();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the view logic is not a SensorEnrollment. Setting listener
        // routes the presenter's error and completion callbacks to this fragment.
        presenter = (SensorEnrollment) mViewLogic;
        presenter.listener = this;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.diy_recycler_layout_without_padding, container, false);

        namingList = (RecyclerView) view.findViewById(R.id.diy_naming_list);
        // With splitting off, a multi-touch gesture cannot dispatch to two rows at once.
        namingList.setMotionEventSplittingEnabled(false);

        // Each string in the suggestions array becomes a ListRow of type 1, so an array of three
        // names gives three rows in the same order.
        final List<String> names = Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(R.array.diy_detector_naming_suggestions));
        final ArrayList<ListRow> nameList = new ArrayList<>();
        for (String name : names) {
            nameList.add(new ListRow(1, name));
        }

        namingAdapter = new DiyListAdapter(nameList, itemClickListener, null);
        namingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        namingList.setAdapter(namingAdapter);
        namingAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialogs.dismiss();
        // Once the fragment is destroyed, the presenter no longer holds it as the target of its
        // callbacks.
        presenter.listener = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ProgressDialogs.dismiss();
        // Dialogs are dismissed with the view so none outlive the fragment's UI.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public final void onLinkTextClicked() {
        // getActivity() is null while the fragment is detached. The cast assumes the host is a
        // DiyBaseActivity.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorNameFragment());
        }
    }
}
