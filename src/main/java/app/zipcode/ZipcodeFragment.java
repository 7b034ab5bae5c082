/*
 * A setup-wizard step that asks for a postal code. onCreateView inflates the layout, picks header
 * texts by the current card type, and sets up the input's keyboard type and filters from the
 * country of the locale in shared preferences. It then attaches the editor-action listener and
 * subscribes the fragment to setup and error events. showZipcodeError shows a one-button dialog
 * that cannot be cancelled. The cancel, next and previous buttons are all hidden.
 */
package app.zipcode;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dialog.DialogParams;

import app.model.DeviceType2;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.diy.connect.ConnectCallbacks;
import app.editor.EditorActionDispatcher;
import app.util.fan.CommonUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import events.EventBus;

import events.SetupEvent;

import java.util.Arrays;
import java.util.Locale;

import security.SecurityDialogClickListener;

import support.Preconditions;

import text.StringUtils;
import android.text.InputType;

public final class ZipcodeFragment extends DiyStepFragment {
    public static final int CLASS_INIT;
    /**
     * Attached to the input field in onCreateView, so it handles the keyboard's action key.
     */
    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this, 6);
    public final ConnectCallbacks infoButtonListener = new ConnectCallbacks(this, 4);
    /**
     * Null until onCreateView finds the custom_generic_edit view; later code checks for null
     * before each use.
     */
    public EditText zipcodeInput;

    static {
        CLASS_INIT = 0;
    }

    /**
     * Does nothing if the fragment is not attached to an activity. Otherwise it shows the dialog
     * under the tag "ZipcodeError".
     */
    public final void showZipcodeError(String title, String message) {
        if (getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = message;
            dialogParams.title = title;
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Back presses and outside taps do not dismiss the dialog, so only its OK button
            // closes it.
            errorDialog.setCancelable(false);
            errorDialog.dialogListener = new SecurityDialogClickListener(errorDialog, 2);
            errorDialog.show(requireActivity().getSupportFragmentManager(), "ZipcodeError", true);
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, so the next button is hidden and takes up no layout space.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // Also View.GONE, which hides the previous button the same way.
        return 8;
    }

    @Override
    public final boolean onInfoButtonClicked() {
        // Asks for help content under the "enter_location_zipcode" topic, using the unknown device
        // type value.
        getHelpContent(DeviceType2.UNKNOWN.getDeviceTypeValue(), "enter_location_zipcode");
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.diy_zipcode_layout, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.header_layout);
        HeaderLayout headerLayout = (HeaderLayout) findViewById;
        this.zipcodeInput = (EditText) inflate.findViewById(R.id.custom_generic_edit);
        String str = DiySetupState.mSharedInstance.mCardType;
        // Thermostat cards get the zip-entry header strings; all other card types get the generic
        // zip code title and subtitle.
        if (StringUtils.isEqual(str, CardType.Thermostat.getValue(), true)) {
            headerLayout.setHeaderText(getString(R.string.fragment_zip_entry_desc));
            headerLayout.setSubHeaderText(getString(R.string.fragment_zip_entry_subtitle));
        } else {
            headerLayout.setHeaderText(getString(R.string.frament_zip_code_tittle));
            headerLayout.setSubHeaderText(getString(R.string.frament_zip_code_sub_tittle));
        }
        TextView textView = this.zipcodeInput;
        // The locale comes from stored preferences, not from the device settings.
        Locale k = SharedPrefManager.getInstance().getLocale();
        Context context = getActivity();
        String country = k.getCountry();
        if (CommonUtils.usesNumericZipCode(context, country)) {
            if (textView != null) {
                // Countries with numeric codes get a number-only keyboard.
                textView.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The whole Locale is compared with Locale.US, not only the country read above.
            // setFilters replaces any existing filters.
            if (Preconditions.areEqual(k, Locale.US) && textView != null) {
                textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
        } else {
            if (textView != null) {
                // For other countries, a text keyboard is used and AllCaps makes typed letters
                // uppercase.
                textView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (textView != null) {
                textView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
        }
        headerLayout.enableHeaderView(true, true, false);
        headerLayout.setInfoButtonClickListener(mInfoClickListener);
        TextView textView2 = this.zipcodeInput;
        if (textView2 != null) {
            textView2.setOnEditorActionListener(this.editorActionListener);
        }
        TextView textView3 = this.zipcodeInput;
        if (textView3 != null) {
            // Adds the overall length limit on top of the filters set above
            InputFilter[] currentFilters = textView3.getFilters();
            // Copies the existing filters and adds one more, so earlier filters are kept. For
            // Locale.US this gives [LengthFilter(5), LengthFilter(30)], and the 5-character limit
            // wins. For a text-code country it gives [AllCaps, LengthFilter(30)].
            InputFilter[] filters = Arrays.copyOf(currentFilters, currentFilters.length + 1);
            filters[currentFilters.length] = new InputFilter.LengthFilter(30);
            textView3.setFilters(filters);
        }
        // The host activity must be a BaseActivity, or the cast throws; a detached fragment gives
        // null, which skips setting the title.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.diy_38_personalize_name_thermostat_home_name));
        }
        updateActivityUI();
        EventBus eventBus = EventBus.INSTANCE;
        // The fragment is registered for both SetupEvent and LyricError on the shared event bus.
        eventBus.subscribe(SetupEvent.class, this);
        eventBus.subscribe(LyricError.class, this);
        return inflate;
    }
}
