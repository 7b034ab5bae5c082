/*
 * Migration-criteria screen. onCreateView inflates the layout, shows the display name of the
 * stored locale's country and keeps the three criteria radio buttons in fields. It wires those
 * buttons to CriteriaClickListener with kinds 0 to 2, Continue with kind 3 and Cancel with kind 4.
 * The fragment only holds state, while the listener reads and writes the three flags and buttons
 * directly. Continue then chooses the outcome from those flags.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;

public class MigrationCriteriaFragment extends BaseLocationFragment {
    /**
     * All three flags start false, so a new screen counts as having no criterion selected until a
     * button is tapped.
     */
    public boolean criteria1Checked;
    public boolean criteria2Checked = false;
    public boolean criteria3Checked;
    /**
     * Set in onCreateView; the listeners use these fields, which is safe only because clicks can
     * come only after the view exists.
     */
    public AppCompatRadioButton criteria1Button;
    public AppCompatRadioButton criteria2Button;
    public AppCompatRadioButton criteria3Button;
    /**
     * 0 is the value of Activity.RESULT_CANCELED, the code Cancel sends.
     */
    public static final int defaultResultCode = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_account_migration_criteria, viewGroup, false);
        LyricButton lyricButton = (LyricButton) inflate.findViewById(R.id.button_continue);
        LyricButton lyricButton2 = (LyricButton) inflate.findViewById(R.id.button_cancel);
        ((LyricTextView) inflate.findViewById(R.id.selected_country_view)).setText(SharedPrefManager.getInstance().getLocale().getDisplayCountry());
        this.criteria1Button = (AppCompatRadioButton) inflate.findViewById(R.id.criteria_1);
        this.criteria2Button = (AppCompatRadioButton) inflate.findViewById(R.id.criteria_2);
        this.criteria3Button = (AppCompatRadioButton) inflate.findViewById(R.id.criteria_3);
        // These kind numbers must stay in line with the cases in CriteriaClickListener's switch,
        // or a button would trigger another button's action.
        this.criteria1Button.setOnClickListener(new CriteriaClickListener(this, 0));
        this.criteria2Button.setOnClickListener(new CriteriaClickListener(this, 1));
        this.criteria3Button.setOnClickListener(new CriteriaClickListener(this, 2));
        lyricButton.setOnClickListener(new CriteriaClickListener(this, 3));
        lyricButton2.setOnClickListener(new CriteriaClickListener(this, 4));
        return inflate;
    }
}
