/*
 * Builds the sign-up form from the offer in `DrEnrollmentState` and submits it with
 * `GraniteRestFacade.submitOffers` for the selected location. `onCreate` reads the three answers
 * from the static `savedForm` bundle before `onCreateView` binds up to three question slots and
 * refills the text fields from the same bundle, so input comes back whenever the fragment is built
 * again. `onNextButtonClicked` saves the form first, then checks the zip, the offer, the location
 * and the floor area, builds the request and leaves navigation to the callback. Success clears
 * `savedForm`, sets the enrolment action and moves on; a failure opens a dialog handed to
 * `DialogButtonHandler`.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiyAction;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.TouchDispatchListener;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.marketplace.request.SubmitOfferRequestModel;

import java.util.ArrayList;
import java.util.List;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.DialogButtonHandler;
import app.error.HasReadableName;
import app.fenratia.DispatchingTextWatcher;
import app.lyric.util.AppHelper;
import app.marketplace2.MarketplaceOffer;
import app.marketplace2.QuestionsModel;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.ImageLoader;
import dialog.DialogParams;
import drenrollment.DrEnrollmentState;
import network.ErrorResponse;

/**
 * In-app sign-up form of a demand-response offer: contact and address, utility account, phone,
 * floor area and up to three offer questions (a dropdown when the offer lists answers, else free
 * text). Next submits the enrolment; links open the offer's terms, program details and tool tips.
 */
public final class DrSignUpFragment extends DiyStepFragment {
    /** Position of the "Select" placeholder in each answer dropdown. */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Placeholder text put at `DEFAULT_INDEX` of every answer dropdown, before the offer's
     * answers.
     */
    private static final String SELECT = "Select";
    /**
     * Number of question slots in the layout; questions past this count are dropped in
     * `onCreateView`.
     */
    private static final int QUESTION_COUNT = 3;

    /** The form as last saved, so that it survives a visit to an info step and back. */
    private static final Bundle savedForm = new Bundle();

    /**
     * Read from `DrEnrollmentState` on each `onCreateView`; null gives the default title, no
     * image, no questions, and blocks submit.
     */
    public MarketplaceOffer offerConfig;
    /**
     * Answers per question slot, loaded in `onCreate` and saved by `saveFormToModel`; an
     * unanswered slot stays "".
     */
    public String question1Answer = "";
    public String question2Answer = "";
    public String question3Answer = "";
    public AutoCompleteTextView stateField;

    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText uanField;
    private EditText phoneField;
    private EditText squareFeetField;
    private EditText addressField;
    private EditText cityField;
    private EditText zipField;
    private final List<QuestionsModel> questions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dr_sign_up, container, false);
        // Read here rather than once, so a view rebuilt after the offer changes shows the current
        // one.
        offerConfig = DrEnrollmentState.INSTANCE.selectedOffer;

        TextView title = view.findViewById(R.id.dr_sign_up_title);
        title.setText(offerConfig != null ? offerConfig.title : getString(R.string.dr_sign_up));
        ImageView image = view.findViewById(R.id.dr_sign_up_image);
        ProgressBar imageProgress = view.findViewById(R.id.dr_sign_up_image_progress);
        // With no offer or an empty image URL, both the image and its progress bar are hidden
        // instead of loading.
        if (offerConfig != null && !TextUtils.isEmpty(offerConfig.imageUrl)) {
            ImageLoader.instance.loadFromMemory(offerConfig.imageUrl, image, -1, offerConfig.imageUrl,
                    new ProgressBarHider(imageProgress, 0));
        } else {
            image.setVisibility(View.GONE);
            imageProgress.setVisibility(View.GONE);
        }
        firstNameField = view.findViewById(R.id.dr_sign_up_first_name);
        lastNameField = view.findViewById(R.id.dr_sign_up_last_name);
        emailField = view.findViewById(R.id.dr_sign_up_email);
        uanField = view.findViewById(R.id.dr_sign_up_uan);
        phoneField = view.findViewById(R.id.dr_sign_up_phone);
        squareFeetField = view.findViewById(R.id.dr_sign_up_square_feet);
        addressField = view.findViewById(R.id.dr_sign_up_address);
        cityField = view.findViewById(R.id.dr_sign_up_city);
        zipField = view.findViewById(R.id.dr_sign_up_zip);
        stateField = view.findViewById(R.id.dr_sign_up_state);
        stateField.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.dr_sign_up_states)));
        stateField.setOnTouchListener(new TouchDispatchListener(this, 1));

        // Cleared first because `onCreateView` can run again on the same instance; otherwise
        // earlier questions would stay and fill the three slots.
        questions.clear();
        if (offerConfig != null && offerConfig.questionsList != null) {
            for (Object question : offerConfig.questionsList) {
                // Only the first three entries are kept, in list order; each is cast to
                // `QuestionsModel`.
                if (questions.size() < QUESTION_COUNT) {
                    questions.add((QuestionsModel) question);
                }
            }
        }
        // Each slot is bound by index, so a slot beyond the number of kept questions is hidden.
        bindQuestion(view, 0, R.id.dr_sign_up_question_1, R.id.dr_sign_up_answer_1, R.id.dr_sign_up_choice_1);
        bindQuestion(view, 1, R.id.dr_sign_up_question_2, R.id.dr_sign_up_answer_2, R.id.dr_sign_up_choice_2);
        bindQuestion(view, 2, R.id.dr_sign_up_question_3, R.id.dr_sign_up_answer_3, R.id.dr_sign_up_choice_3);

        view.findViewById(R.id.dr_sign_up_terms).setOnClickListener(new ActionClickListener(0, this));
        view.findViewById(R.id.dr_sign_up_program_details).setOnClickListener(new ActionClickListener(1, this));
        view.findViewById(R.id.dr_sign_up_utility_info).setOnClickListener(new ActionClickListener(2, this));
        view.findViewById(R.id.dr_sign_up_zip_info).setOnClickListener(new ActionClickListener(3, this));

        // Refills the text fields only; the question answers were already loaded in `onCreate` and
        // shown by `bindQuestion`.
        restoreForm();
        return view;
    }

    /**
     * Shows one question slot either as a dropdown or as a free-text field, and hides the other
     * view; a slot with no question hides all three views.
     */
    private void bindQuestion(View view, int index, int questionId, int answerId, int choiceId) {
        TextView questionView = view.findViewById(questionId);
        LyricErrorEditText answerField = view.findViewById(answerId);
        Spinner choiceField = view.findViewById(choiceId);
        if (index >= questions.size()) {
            questionView.setVisibility(View.GONE);
            answerField.setVisibility(View.GONE);
            choiceField.setVisibility(View.GONE);
            return;
        }
        QuestionsModel question = questions.get(index);
        questionView.setText(question.query);
        // A non-null, non-empty answer list makes the question a dropdown; otherwise it takes free
        // text.
        if (question.ans != null && !question.ans.isEmpty()) {
            answerField.setVisibility(View.GONE);
            List<String> choices = new ArrayList<>();
            // For answers `["Yes","No"]` the choices become `["Select","Yes","No"]`.
            choices.add(DEFAULT_INDEX, SELECT);
            for (Object answer : question.ans) {
                choices.add(String.valueOf(answer));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, choices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            choiceField.setAdapter(adapter);
            // A saved answer "No" gives index 2 and is selected; a saved "" gives -1, and "Select"
            // gives 0, so both show the placeholder.
            int selected = choices.indexOf(getAnswer(index));
            choiceField.setSelection(selected > 0 ? selected : DEFAULT_INDEX);
            choiceField.setOnItemSelectedListener(new SelectionListener(index, this));
        } else {
            choiceField.setVisibility(View.GONE);
            // The field carries its question index as its tag and is passed itself to the watcher
            // along with this fragment.
            answerField.setTag(index);
            answerField.setText(getAnswer(index));
            answerField.addTextChangedListener(new DispatchingTextWatcher(answerField, this));
        }
    }

    /**
     * Index 0 gives answer 1 and index 1 answer 2; any other index, 2 included, gives answer 3.
     */
    private String getAnswer(int index) {
        if (index == 0) {
            return question1Answer;
        }
        return index == 1 ? question2Answer : question3Answer;
    }

    /** Keeps what is entered, so that the form is filled again when the user comes back. */
    public void saveFormToModel() {
        // Each text is trimmed by `text()`; the state is saved as typed, whether or not it matches
        // a list entry.
        savedForm.putString("firstName", text(firstNameField));
        savedForm.putString("lastName", text(lastNameField));
        savedForm.putString("email", text(emailField));
        savedForm.putString("uan", text(uanField));
        savedForm.putString("phone", text(phoneField));
        savedForm.putString("squareFeet", text(squareFeetField));
        savedForm.putString("address", text(addressField));
        savedForm.putString("city", text(cityField));
        savedForm.putString("state", text(stateField));
        savedForm.putString("zip", text(zipField));
        // Answers are taken from the fields kept on this fragment, not read back from the
        // dropdowns or text views.
        savedForm.putString("question1", question1Answer);
        savedForm.putString("question2", question2Answer);
        savedForm.putString("question3", question3Answer);
    }

    /**
     * Missing keys give "", so a first visit, or a visit after a successful submit, shows an empty
     * form.
     */
    private void restoreForm() {
        firstNameField.setText(savedForm.getString("firstName", ""));
        lastNameField.setText(savedForm.getString("lastName", ""));
        emailField.setText(savedForm.getString("email", ""));
        uanField.setText(savedForm.getString("uan", ""));
        phoneField.setText(savedForm.getString("phone", ""));
        squareFeetField.setText(savedForm.getString("squareFeet", ""));
        addressField.setText(savedForm.getString("address", ""));
        cityField.setText(savedForm.getString("city", ""));
        // The `false` filter flag keeps the state suggestions from popping up when the saved text
        // is put back.
        stateField.setText(savedForm.getString("state", ""), false);
        zipField.setText(savedForm.getString("zip", ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `onCreate` runs before `onCreateView`, so `bindQuestion` finds these answers already in
        // place.
        question1Answer = savedForm.getString("question1", "");
        question2Answer = savedForm.getString("question2", "");
        question3Answer = savedForm.getString("question3", "");
    }

    /**
     * A null field gives ""; otherwise the text is trimmed, so " 98101 " becomes "98101".
     */
    private static String text(TextView field) {
        return field == null ? "" : field.getText().toString().trim();
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.next;
    }

    /** Submits the enrolment; the next step follows once the cloud accepts it. */
    @Override
    public boolean onNextButtonClicked() {
        // Saved before any check, so input is kept even when validation stops the submit below.
        saveFormToModel();
        String zip = text(zipField);
        // An empty or blank zip puts an error on the field and returns false, so the step stays
        // open.
        if (TextUtils.isEmpty(zip)) {
            zipField.setError(getString(R.string.field_location_zipcode));
            return false;
        }
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        // With no offer or no selected location nothing is sent; the dialog gets an error with an
        // empty code.
        if (offerConfig == null || location == null) {
            showSubmitError(new LyricError("", getString(R.string.dr_submit_offer_error_message)));
            return false;
        }
        // Empty gives null, and "1500" gives 1500; "1,500", "15.5" or a number above the int range
        // throws, which puts an error on the field and stops the submit.
        Integer squareFootage = null;
        try {
            squareFootage = TextUtils.isEmpty(text(squareFeetField)) ? null : Integer.valueOf(text(squareFeetField));
        } catch (NumberFormatException e) {
            squareFeetField.setError(getString(R.string.square_feet));
            return false;
        }
        // One entry per kept question, in order, pairing its text with the stored answer, which
        // may be "".
        List<SubmitOfferRequestModel.Questions> answers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            answers.add(new SubmitOfferRequestModel.Questions(questions.get(i).query, getAnswer(i)));
        }
        // A null enrolment type is sent as a null type; the address uses the trimmed texts and the
        // zip checked above.
        SubmitOfferRequestModel request = new SubmitOfferRequestModel(text(uanField),
                DiySetupState.mSharedInstance.mDeviceID,
                offerConfig.enrollmentType != null ? offerConfig.enrollmentType.getType() : null,
                offerConfig.tncUrl, offerConfig.tenantAPIKey, text(phoneField), squareFootage, answers,
                new SubmitOfferRequestModel.Address(text(addressField), text(cityField), text(stateField), zip),
                offerConfig.productType,
                new SubmitOfferRequestModel.User(text(firstNameField), text(lastNameField), text(emailField)));
        // The progress dialog stays up until `onError` or `onSuccess` dismisses it; `onData` does
        // nothing.
        ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
        new GraniteRestFacade().submitOffers(location.locationId, request, new RequestCallback() {
            @Override
            public void onData(EmptyResponse response) {
            }

            @Override
            public void onError(HasReadableName apiType, ErrorResponse error) {
                ProgressDialogs.dismiss();
                // The reply can arrive after the fragment has left its activity, and
                // `showSubmitError` calls `requireActivity`, so the dialog is shown only while
                // added.
                if (isAdded()) {
                    showSubmitError(AppHelper.buildLyricError(error, false));
                }
            }

            @Override
            public void onSuccess(HasReadableName apiType) {
                ProgressDialogs.dismiss();
                // Cleared before the `isAdded` check, so a successful submit empties the saved
                // form even if the fragment is already gone.
                savedForm.clear();
                if (isAdded()) {
                    DrEnrollmentState.INSTANCE.action = DiyAction.IN_APP_SUBMIT_OFFERS;
                    navigateToNext();
                }
            }
        });
        // Returns true at once while the request runs; moving on happens only in `onSuccess`.
        return true;
    }

    /** A validation error keeps the form open; any other error ends the setup (DialogButtonHandler 12). */
    private void showSubmitError(LyricError error) {
        // The title and message are always the fixed submit-error strings; the specific error only
        // goes to the handler, with code 12.
        DialogParams params = new DialogParams(getString(R.string.dr_submit_offer_error_title),
                getString(R.string.dr_submit_offer_error_message),
                new DialogButton(getString(R.string.dialog_ok_button), null, null));
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        // Not cancelable, so only the OK button closes it and the handler decides what follows.
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogButtonHandler(dialog, error, this, 12);
        dialog.show(requireActivity().getSupportFragmentManager(), "drSignUpError", true);
    }
}
