package app.welsalin;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.FieldEditorActionListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.google.firebase.crashlytics.TaggedCallback;

import app.camera.overlay.MessageDialogFragment;
import app.diy.sensor2.RoomAssociationFlow;
import diydata.DiyDataStore;
import logging.Logger2;

/**
 * Step where the user edits the current room's name. The field opens prefilled with the stored
 * name, with the keyboard raised.
 */
public class CustomRoomNameFragment extends DiyStepFragment {

    public static final int MODE_NONE = 0;

    public InputMethodManager inputMethodManager;
    public LyricEditText roomNameField;
    public RoomAssociationFlow viewLogic;
    public MessageDialogFragment dialogController;

    /**
     * Called when the view for a fragment is created.<br><br>
     *
     * @param inflater           - to be used to inflate the view from the local layout
     * @param container          - the parent view that this fragment's UI should be attached to
     * @param savedInstanceState - reference to the data from a previously saved state, if this
     *                           fragment is being recreated from a previous saved state.<br>
     *                           May be <b>null</b>.
     * @return view - the fragment view
     * @see androidx.fragment.app.Fragment#onCreateView(LayoutInflater,
     * ViewGroup, Bundle)<br>
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final String screenName = getString(R.string.select_room);

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.setActionBarTitle(screenName);
        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Screen -> Customize Room Name");

        setHeaderProperties(new HeaderProperties(getString(R.string.customize_room_name), "", false));

        return inflater.inflate(R.layout.fragment_custom_room_name, container, false);

    }

    /**
     * Both listeners are created with the fragment. textChangeListener is also handed to the view
     * logic as its callback.
     */
    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(8, this);
    public final TaggedCallback textChangeListener = new TaggedCallback(2, this);

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.<br>
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.<br>
     * The fragment's view hierarchy is not however attached
     * to its parent at this point
     *
     * @param view               - The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        roomNameField = (LyricEditText) getView().findViewById(R.id.txtRoomName);

        // mViewLogic must be a RoomAssociationFlow, or this cast throws ClassCastException.
        viewLogic = ((RoomAssociationFlow) mViewLogic);
        viewLogic.analytics = textChangeListener;

        // setRawInputType changes only the input type and keeps the field's key listener.
        // Suggestions are turned off for room names.
        roomNameField.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The keyboard shows a Done action, which is delivered to editorActionListener.
        roomNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        roomNameField.setOnEditorActionListener(editorActionListener);

        // Input filters also apply to text set in code, so they are installed before the stored
        // name is filled in.
        roomNameField.setFilters(StringUtils.createInputFilters(24));
        // The field must hold focus before showSoftInput, or the keyboard request has no target.
        roomNameField.requestFocus();

        roomNameField.setText(DiyDataStore.getInstance().getSelectedRoom().name);
        // Places the cursor at the end of the prefilled name.
        roomNameField.setSelection(DiyDataStore.getInstance().getSelectedRoom().name.length());

        // Kept in a field so onBackPressed can hide the keyboard. Back therefore relies on
        // onViewCreated having run first.
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(roomNameField, 0);
    }

    /**
     * @see DiyStepFragment#getCancelButtonVisibility()
     */
    @Override
    public final boolean getCancelButtonVisibility() {

        // Cancel, next and previous are all hidden on this step.
        return false;
    }

    /**
     * Method to get the next button visibility
     *
     * @return VISIBLE if next button needs to be displayed to the user else return either INVISIBLE or GONE
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getNextButtonVisibility()
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * Method to get the previous button visibility
     *
     * @return VISIBLE if previous button needs to be displayed to the user else return either INVISIBLE or GONE
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getPreviousButtonVisibility()
     */
    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * @see DiyStepFragment#onBackPressed()
     */
    @Override
    public final boolean onBackPressed() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> onBackPressed");

        // Hides the keyboard before leaving, so it does not stay over the previous step.
        inputMethodManager.hideSoftInputFromWindow(roomNameField.getWindowToken(), 0);

        return super.onBackPressed();
    }

    @Override
    public final void onResume() {

        super.onResume();

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> onResume");
    }
}
