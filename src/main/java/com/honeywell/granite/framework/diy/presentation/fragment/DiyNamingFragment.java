package com.honeywell.granite.framework.diy.presentation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.event.rebate.CommonResponse;
import app.diy.model.ListRow;
import logging.Logger2;
import util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Naming step: lists suggested names, then a prompt row and a custom-name row, and accepts a name
 * only if it is non-empty, matches no existing device name and passes StringUtils.isValidText.
 */
public class DiyNamingFragment extends DiyStepFragment {
    protected RecyclerView mRecylcerView;

    protected DiyListAdapter mAdapter;

    protected OnSelectableButtonClickListener mOnItemClickListener = new AdapterClickListener(this);

    protected OnSelectableEditListener mOnKeyListener = new AdapterClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_recycler_layout, container, false);

        initUI(view);
        KeyboardUtils.hideKeyboard(getActivity());

        return view;
    }

    /**
     * Removes the name if the name is already present in existing names list.
     *
     * @param names list of names from which the duplicate needs to be removed.
     * @return List of names after duplication.
     */
    private List<String> checkAndRemoveIfDuplicate(List<String> names) {
        // List.remove drops only the first exact, case-sensitive match and changes the caller's
        // list. A suggestion that differs only in case or quotes stays visible, but isDuplicate
        // rejects it when tapped.
        for (String mExistingDeviceName : DiySetupState.mSharedInstance.mExistingDeviceNames) {
            names.remove(mExistingDeviceName);
        }
        return names;
    }

    /**
     * Checks if a device name is duplicate
     *
     * @param selectedItem name to be checked
     * @return true if name is a duplicate otherwise returns false
     */
    private boolean isDuplicate(String selectedItem) {
        for (String mExistingDeviceName : DiySetupState.mSharedInstance.mExistingDeviceNames) {
            // Both sides go through stripQuotesAndSpaces and are compared ignoring case, so this
            // test is looser than the exact removal in checkAndRemoveIfDuplicate.
            if (StringUtils.stripQuotesAndSpaces(selectedItem).equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(mExistingDeviceName))) {
                return true;
            }
        }
        return false;
    }

    public void initUI(View view) {
        mRecylcerView = view.findViewById(R.id.diy_naming_list);

        // Disables multi touch beyond the item into other items.
        mRecylcerView.setMotionEventSplittingEnabled(false);
    }

    /**
     * Override this method to implement the processing of adding a name to a specific type.
     *
     * @param selectedName To be selected name to be used to add
     */
    public void onAddedSuccessfully(String selectedName) {
        navigateToNext();
    }

    /**
     * Adds the hardcoded user input row and static options.
     *
     * @return A list of fixed ListRow items.
     */

    public List<ListRow> getRowDataList(List<String> names) {
        // Suggested names (type 1) come first, and the prompt (type 0) and custom row (type 2)
        // always come last. An empty names list still yields those two rows.
        List<ListRow> list = new ArrayList<>();

        names = checkAndRemoveIfDuplicate(names);

        for (String name : names) {
            list.add(new ListRow(1, name));
        }

        // Add Custom Name List
        list.add(new ListRow(0, getString(R.string.enter_custom_name), "", ""));
        list.add(new ListRow(2, "", getString(R.string.custom), ""));

        return list;
    }

    /**
     * routes a selectable button click to the appropriate handler
     */
    public static void selectableButtonClicked(DiyNamingFragment fragment, ListRow datum) {
        // Static entry point so listener objects can reach the private handler.
        fragment.handleSelectableButtonClick(datum);
    }

    /**
     * routes a selectable edit click to the appropriate handler
     */
    public static void selectableEditClicked(DiyNamingFragment fragment, ListRow datum) {
        fragment.handleSelectableEditClick(datum);
    }

    /**
     * handles a click on a selectable button
     */
    private void handleSelectableButtonClick(ListRow datum) {
        Logger2.debug("onSelectableButtonClick() : " + datum.getDisplayText());
        String selectedItem = datum.getDisplayText();
        onItemSelected(selectedItem);
    }

    /**
     * handles a click on an selectable editable field
     */
    private void handleSelectableEditClick(ListRow datum) {
        Logger2.debug("onSelectableEditClick() : " + datum.getDisplayText());
        String selectedItem = datum.getDisplayText();
        onItemSelected(selectedItem);
    }

    private boolean isValidDeviceName(String selectedItem) {
        // The duplicate check runs before the text check. A duplicate gets a toast and an EXISTING
        // event, an invalid name gets a blocking dialog and an ERROR event, and each rejection
        // tags exactly one event.
        if (isDuplicate(selectedItem)) {
            String errorString = getString(R.string.diy_naming_dup_name_error_msg);
            ToastUtils.showLongToast(errorString);
            tagFailureEvent(CommonResponse.EXISTING.toString(), errorString);
            return false;
        } else if (!StringUtils.isValidText(selectedItem)) {
            showErrorDialog();
            tagFailureEvent(CommonResponse.ERROR.toString(), "Invalid");
            return false;
        }
        return true;
    }

    /**
     * handles what happens when an item has been selected
     */
    private void onItemSelected(String selectedItem) {
        // Null or empty text is ignored with no message or event, but the keyboard is hidden
        // either way.
        if (!TextUtils.isEmpty(selectedItem)) {
            if (isValidDeviceName(selectedItem))
                onAddedSuccessfully(selectedItem);
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Shows error dialog if name is invalid
     */
    private void showErrorDialog() {
        DialogParams mErrorDialogParams = new DialogParams();
        mErrorDialogParams.message = getString(R.string.location_validation_desc);
        mErrorDialogParams.title = getString(R.string.location_validation_title);
        mErrorDialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment mMessageDialog = MessageDialogFragment.newInstance(mErrorDialogParams);
        // Not cancelable, so the OK button is the only way to close it.
        mMessageDialog.setCancelable(false);
        mMessageDialog.dialogListener = new DialogCallbackListener(this, mMessageDialog);
        mMessageDialog.show(getActivity().getSupportFragmentManager(), "name_error", true);
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * Empty hook; subclasses override it to report rejected names.
     */
    public void tagFailureEvent(String errorType, String errorMessage) {
    }
}
