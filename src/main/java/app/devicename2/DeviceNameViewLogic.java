/*
 * Setup step logic that offers suggested device names and checks a chosen name against
 * DiySetupState.mSharedInstance.mExistingDeviceNames. Subclasses supply the header, title and
 * suggestions. getRowDataList strips existing names from the suggestions and turns the rest into
 * OptionItem2 rows for SelectDeviceNameFragment. onItemSelected reports duplicate, invalid or
 * success to a DeviceNameCallback, running the onAddedSuccessfully hook before the callback on
 * success.
 */
package app.devicename2;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.naming.SelectDeviceNameFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

import app.diy.model.OptionItem2;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceNameViewLogic extends DiyStepLogic {

    public DeviceNameViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new SelectDeviceNameFragment();
    }

    public abstract HeaderProperties getHeaderProperties();

    public abstract String getActionBarTitle();

    public List<OptionItem2> getRowDataList() {
        // The returned list is edited in place by checkAndRemoveIfDuplicate, so it must be
        // mutable. An unmodifiable list would throw on remove.
        List<String> namesList = getSuggestedNames();
        List<OptionItem2> rowDataList = new ArrayList<>();

        // Exact matches are removed first, then the loop skips case-insensitive matches. For
        // example, an existing name Hallway drops Hallway here and hallway in the loop.
        List<String> filteredList = checkAndRemoveIfDuplicate(namesList);
        for (String item : filteredList) {
            if (isDuplicate(item)) {
                continue;
            }

            rowDataList.add(new OptionItem2(item, item));
        }

        return rowDataList;
    }

    public abstract List<String> getSuggestedNames();

    public void onAddedSuccessfully(String name) {
    }

    public void onItemSelected(final String value, final DeviceNameCallback callback) {
        // A null or empty value is ignored and no callback fires. The duplicate check runs before
        // the validity check.
        if (!TextUtils.isEmpty(value)) {
            if (isDuplicate(value)) {
                callback.onDuplicate();
            } else if (!StringUtils.isValidText(value)) {
                callback.onInValid();
            } else {
                onAddedSuccessfully(value);
                callback.onAddSuccess(value);
            }
        }
    }

    public boolean isDeviceNameDuplicate(String userInput) {
        return isDuplicate(userInput);
    }

    private List<String> checkAndRemoveIfDuplicate(List<String> namesList) {

        for (String existingName : DiySetupState.mSharedInstance.mExistingDeviceNames) {
            // List.remove drops only the first exact, case-sensitive match for each existing name.
            namesList.remove(existingName);
        }

        return namesList;
    }

    public List<String> removeDuplicateDevices(List<String> namesList) {
        return checkAndRemoveIfDuplicate(namesList);
    }

    /**
     * check whether locally proposed alternative Device Names match, ignoring case, with those existing
     *
     * @param deviceName - potentially matching device name
     * @return - true if they already exist, false otherwise
     */
    private boolean isDuplicate(String deviceName) {

        for (String existingDeviceName : DiySetupState.mSharedInstance.mExistingDeviceNames) {
            // deviceName must be non-null. A null entry among the existing names simply fails to
            // match.
            if (deviceName.equalsIgnoreCase(existingDeviceName)) {
                return true;
            }
        }
        return false;
    }
}
