/*
 * Name-entry step for adding a person. It links itself to the PersonAddFlow presenter as its view,
 * caps input at 30 characters and opens the keyboard on the field at once. Keyboard actions go to
 * a FieldEditorActionListener built with code 12. A back press reports completion to the presenter
 * before the default navigation runs.
 */
package app.face4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.FieldEditorActionListener;

import app.face3.FaceNamingCallbacksView;
import app.face3.PersonAddFlow;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

public class FaceNamingFragment extends DiyStepFragment implements FaceNamingCallbacksView {

    /**
     * Any dialog held here is dismissed in onDestroyView.
     */
    public MessageDialogFragment dialog;
    public PersonAddFlow presenter3;
    public LyricEditText nameEditText;
    /**
     * Created once per fragment and attached to the name field in onCreateView.
     */
    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(12, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View mView = inflater.inflate(R.layout.diy_face_naming, container, false);
        enableDisableMargin(true);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.face_recognition_add_person_title), getString(R.string.fr_face_detection_title));
        // mViewLogic must be a PersonAddFlow, or this cast throws.
        presenter3 = (PersonAddFlow) mViewLogic;
        // Gives the presenter a reference to this view.
        presenter3.view = this;
        nameEditText = (LyricEditText) mView.findViewById(R.id.custom_generic_edit_naming);
        nameEditText.setOnEditorActionListener(editorActionListener);
        // The same 30-character cap as the edit screen, with the Done action on the keyboard.
        nameEditText.setFilters(StringUtils.createInputFilters(30));
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Focus is requested first, so the keyboard opens for the name field.
        nameEditText.requestFocus();
        Preconditions.showKeyboard(getActivity(), nameEditText);
        return mView;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open dialog and progress dialog with the view, so neither outlives the
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        ProgressDialogs.dismiss();
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is told before the keyboard is hidden and before the default back handling
        // runs.
        presenter3.onComplete();
        Preconditions.hideKeyboard(getActivity());
        return super.onBackPressed();
    }
}
