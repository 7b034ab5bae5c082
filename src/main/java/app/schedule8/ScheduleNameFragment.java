/*
 * Lets the user name a new schedule period or rename an existing one. onCreateView reads the edit
 * model and the add flag from the arguments, sets up the name field and sets the action bar title.
 * It also registers for ScheduleSuccess and LyricError events. onPostData then dismisses progress
 * and either closes the screen or shows an error dialog. The keyboard is shown on resume and
 * hidden when the view is destroyed.
 */
package app.schedule8;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.FieldEditorActionListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import events.EventBus;
import zwave3.DialogClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import app.schedule.convert.ExtendedScheduleRequest;
import support.Preconditions;

public class ScheduleNameFragment extends BaseLocationFragment implements ScheduleCallback
{

    public LyricEditText periodNameText;
    /**
     * Comes only from the "EDIT_MODEL" argument; onCreateView reads editModel.startTime for the
     * action bar even when adding, so the argument must be present in both modes.
     */
    public ExtendedScheduleRequest editModel;
    public ScheduleController host;
    /**
     * Defaults to false, so a fragment without arguments behaves as rename mode.
     */
    public boolean addNewPeriod;

    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(9, this);

    @Override
    public void onScheduleChanged(ScheduleController host)
    {
        // Keeps the controller passed in for later use by this screen.
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_schedue_name_period, container, false);

        // Without arguments, editModel and addNewPeriod keep their defaults.
        if(getArguments()!=null)
        {
            editModel = (ExtendedScheduleRequest) getArguments().getSerializable("EDIT_MODEL");
            addNewPeriod= getArguments().getBoolean("IS_ADD_NEW_PERIOD");
        }
        periodNameText =  rootView.findViewById(R.id.period_name_text);
        // setRawInputType sets plain text with suggestions off without replacing the field's key
        // listener or transformation.
        periodNameText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        periodNameText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        periodNameText.setOnEditorActionListener(editorActionListener);
        InputFilter[] filter = StringUtils.createInputFilters(15);
        // setFilters replaces any filters the field already had with those from
        // createInputFilters(15).
        periodNameText.setFilters(filter);

        periodNameText.requestFocus();
        String headerTitle = getString(R.string.schedule_add_period_actionbar_title);
        // In rename mode the existing name drives both the title and the prefilled text; a period
        // named "Wake", for example, shows "Wake" in both. Adding keeps the resource title and an
        // empty field.
        if(!addNewPeriod)
        {
            headerTitle=editModel.startTime.name;
            periodNameText.setText(headerTitle);
        }
        // Set action bar title, if the activity is not null
        if(getActivity()!=null)
        {
            ((BaseActivity) getActivity()).updateActionBar(headerTitle, editModel.startTime.repeatPattern);
        }
        // Registers this fragment for the two event types that onPostData handles.
        EventBus eventBus = EventBus.instance;
        eventBus.subscribe(ScheduleSuccess.class,this);
        eventBus.subscribe(LyricError.class,this);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
       // Hides the keyboard before the view hierarchy is torn down.
       Preconditions.hideKeyboard(getActivity());
       super.onDestroyView();
    }

    @Override
    public void onPostData(Object data)
    {
        // Progress is dismissed for any data, including types other than the two handled, which
        // then cause nothing else.
        ProgressDialogs.dismiss();
        if(data instanceof ScheduleSuccess)
        {
            close();
        }
        else if(data instanceof LyricError)
        {
            showErrorDialog();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Pairs with requestFocus in onCreateView so the keyboard opens on the name field each
        // time the screen resumes.
        Preconditions.showKeyboard(getContext(),periodNameText);
    }
    /**
     * Shows a single OK button with the other two slots null. Being non-cancelable, it closes only
     * through that button, routed by DialogClickDispatcher. It calls getActivity() unchecked, so
     * the fragment must be attached.
     */
    public void showErrorDialog()
    {
        final String title = getString(R.string.location_validation_title);
        final String description = getString(R.string.location_validation_desc);
        final DialogButton button = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        final DialogParams dialogParams = new DialogParams();
        dialogParams.message = description;
        dialogParams.title = title;
        dialogParams.buttons = button;
        final MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
        messageDialog.setCancelable(false);
        messageDialog.dialogListener = new DialogClickDispatcher(this, 14, messageDialog);
        messageDialog.show(getActivity().getSupportFragmentManager(), "name_error", true);
    }
}
