/*
 * The device-naming screen of camera DIY setup, built on the shared naming fragment: it lists the
 * step's name suggestions and reports each outcome to NamedDeviceEvent. On success it records
 * whether the name was new or already offered, then adds it to the suggestions and stores it in
 * DeviceSetupState. It then finishes and resets camera setup tracking and submits the success
 * event before handing off to the base class. Going back clears the suggestions and submits BACK,
 * and failures submit the error code with its message. mViewLogic must be a DiyCameraNameStep,
 * since every method that uses it casts to that type.
 */
package app.diy.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

import app.analytics7.CameraLocationTracker;
import app.analytics7.CameraSetupValue;
import app.diy.model.ListRow;
import app.event.rebate.CommonResponse;
import app.event.rebate.NamedDeviceEvent;
import app.event.rebate.NetworkTypeValue;
import devicesetup.DeviceSetupState;
import diy3.DiyCameraNameStep;

import java.util.List;

public class CameraDiyFragment extends DiyNamingFragment {


    @Override
    public void onAddedSuccessfully(final String deviceName) {
        String response;

        // This reads the suggestions before deviceName is added to step.suggestions below, so EXISTING
        // means only that the name was already offered.
        List<String> names = ((DiyCameraNameStep) mViewLogic).getSuggestions();
        boolean nameExists = names.contains(deviceName);
        response = nameExists ? NetworkTypeValue.EXISTING.toString() : NetworkTypeValue.NEW.toString();
        // Only the type is set here; the status set below and the single submit send both
        // together.
        NamedDeviceEvent.getInstance().setType(response);
        DiyCameraNameStep step = (DiyCameraNameStep) mViewLogic;
        // The check keeps step.suggestions free of duplicates when the same name is confirmed again.
        if (!step.suggestions.contains(deviceName)) {
            step.suggestions.add(deviceName);
        }
        DeviceSetupState.instance.deviceName = deviceName;
        // The setup is reported as finished before the tracker is reset, so its state is still
        // present when the result is sent.
        CameraLocationTracker.getInstance().finishSetup(CameraSetupValue.Complete.toString(), deviceName);
        CameraLocationTracker.getInstance().reset();
        String complete = CommonResponse.SUCCESS.toString();
        NamedDeviceEvent.getInstance().setStatus(complete);
        NamedDeviceEvent.getInstance().submit();
        // The base class runs only after the success event has been submitted.
        super.onAddedSuccessfully(deviceName);
    }


    @Override
    public boolean onBackPressed() {
        DiyCameraNameStep step = (DiyCameraNameStep) mViewLogic;
        // Clearing the list also drops any names that onAddedSuccessfully appended.
        step.suggestions.clear();
        String back = CommonResponse.BACK.toString();
        NamedDeviceEvent.getInstance().setStatus(back);
        NamedDeviceEvent.getInstance().submit();

        return super.onBackPressed();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity)getActivity()).setActionBarTitle(getString(R.string.camera_diy_device_name));

        String title = getString(R.string.camera_diy_name);
        HeaderProperties headerProperties = new HeaderProperties(title, "", false);
        this.setHeaderProperties(headerProperties);

        List<String> names = ((DiyCameraNameStep) mViewLogic).getSuggestions();
        // Rows are rebuilt from the step's suggestions every time the view is created.
        List<ListRow> rowDataList = super.getRowDataList(names);

        mAdapter = new DiyListAdapter(rowDataList, mOnItemClickListener, mOnKeyListener);
        // Applies the default input filters to name entry in the list.
        mAdapter.setFilters(StringUtils.defaultInputFilters());
        mRecylcerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylcerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return rootView;

    }

    @Override
    public void tagFailureEvent(final String errorCode, final String message) {
        // The base class tags the failure first; after that, the error code becomes the event
        // status and the message its error description.
        super.tagFailureEvent(errorCode, message);
        NamedDeviceEvent.getInstance().setStatus(errorCode);
        NamedDeviceEvent.getInstance().setErrorDesc(message);
        NamedDeviceEvent.getInstance().submit();
    }
}
