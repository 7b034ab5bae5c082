/*
 * Handles a tap on a country row's link text by opening the privacy policy for that country. The
 * click builds a Locale from the current language code and the country code stored at this row's
 * position in the adapter's dataSource. It then hands the Locale to the EulaSettingsFragment
 * reached through the adapter's listener. Under DiyCommonFlowActivity it starts
 * PrivacyPolicyActivity with the Locale as an extra. Under any other host it replaces the
 * BaseActivity detail pane with a country fragment.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.lyric.LyricHelper;
import app.settings2.PrivacyPolicyFragment;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.PrivacyPolicyActivity;
import login.ui.EulaSettingsFragment;

import java.util.ArrayList;
import java.util.Locale;

public final class EulaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter host;
    public final TextView linkView;
    public final TextView subheaderView;

    public EulaViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.host = multiTypeAdapter;
        this.linkView = (TextView) view.findViewById(R.id.fragment_new_eula_link_container);
        // Only the link text listens for clicks, so taps elsewhere in the row do nothing.
        this.linkView.setOnClickListener(this);
        this.subheaderView = (TextView) view.findViewById(R.id.privacy_policy_subheader_text_view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.host;
        com.google.firebase.crashlytics.TaggedCallback callbackDispatcher = (com.google.firebase.crashlytics.TaggedCallback) multiTypeAdapter.listener;
        // With no listener set on the adapter, the click is ignored.
        if (callbackDispatcher != null) {
            // dataSource holds country code strings; with language "en" and code "US" this gives
            // the Locale en_US.
            Locale locale = new Locale(ProgressDialogs.getLanguageCode(), (String) ((ArrayList) multiTypeAdapter.dataSource).get(getBindingAdapterPosition()));
            EulaSettingsFragment eulaSettingsFragment = (EulaSettingsFragment) callbackDispatcher.e;
            int i = EulaSettingsFragment.DEFAULT_VALUE;
            if (eulaSettingsFragment.getActivity() instanceof DiyCommonFlowActivity) {
                Intent intent = new Intent(eulaSettingsFragment.getActivity(), (Class<?>) PrivacyPolicyActivity.class);
                intent.putExtra("locale", locale);
                // The activity is started in a new task with no transition animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                eulaSettingsFragment.startActivity(intent);
                return;
            }
            // Any host other than DiyCommonFlowActivity must be a BaseActivity, or this cast
            // throws.
            BaseActivity activity = (BaseActivity) eulaSettingsFragment.getActivity();
            int policyValue = PrivacyPolicyFragment.DEFAULT_VALUE;
            activity.updateDetailPane(LyricHelper.newCountryFragment(locale));
        }
    }
}
