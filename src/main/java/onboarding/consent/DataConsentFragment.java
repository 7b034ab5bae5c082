/*
 * Onboarding screen for the data consent choice. onCreateView inflates the layout and wires the
 * allow, don't-allow and privacy-link views to ConsentClickListener indices 0, 1 and 2; that
 * listener posts the choice and hands backPressCallback to the reply handler. onResume hides the
 * action bar and onStop shows it again, so the bar stays hidden only between those two calls.
 */
package onboarding.consent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;
import app.ui.dispatch.DispatchCallback;

import consent.ConsentListener;

import logging.Logger2;

import support.Preconditions;

import util.Hashing;

public final class DataConsentFragment extends BaseLocationFragment {
    /**
     * Set to 0 in the static block and read by ConsentClickListener.
     */
    public static final int defaultIndex;
    public final DispatchCallback backPressCallback;
    public ConsentListener listener;

    static {
        defaultIndex = 0;
    }

    public DataConsentFragment() {
        super();
        // Holds a reference to this fragment; ConsentClickListener passes it to every
        // DataConsentCallback it creates.
        backPressCallback = new DispatchCallback(1, (Object)this);
    }

    @Override
    public final void onAttach(final Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement ConsentListener leaves listener unchanged, which is null
        // after construction or after onDetach.
        if (!(context instanceof ConsentListener)) {
            return;
        }
        listener = (ConsentListener)context;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true on every back press regardless of state.
        return true;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated without attaching to the container, because the fragment returns it as its root
        // view.
        final View inflate = Hashing.inflate(layoutInflater, "inflater", R.layout.fragment_improve_app, viewGroup, false, "inflater.inflate(R.layou\u2026ve_app, container, false)");
        View view = inflate.findViewById(R.id.button_allow);
        Preconditions.checkNotNullExpressionValue(view, "view.findViewById(R.id.button_allow)");
        // These casts throw ClassCastException if the layout holds a different view type under
        // these IDs.
        final LyricButton lyricButton = (LyricButton)view;
        view = inflate.findViewById(R.id.button_don_t_allow);
        Preconditions.checkNotNullExpressionValue(view, "view.findViewById(R.id.button_don_t_allow)");
        final LyricButton lyricButton2 = (LyricButton)view;
        view = inflate.findViewById(R.id.privacy_policy_link_text);
        Preconditions.checkNotNullExpressionValue(view, "view.findViewById(R.id.privacy_policy_link_text)");
        final LyricTextView lyricTextView = (LyricTextView)view;
        lyricButton.setOnClickListener(new ConsentClickListener(this, 0));
        lyricButton2.setOnClickListener(new ConsentClickListener(this, 1));
        lyricTextView.setOnClickListener(new ConsentClickListener(this, 2));
        Logger2.log("HHDataConsentFragment", "onCreateView");
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host it has left.
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The title is set again on each resume, before the action bar is hidden.
            Preconditions.setTitle(getActivity(), this.getString(R.string.dc_improve_app_tittle));
            final BaseActivity baseActivity = (BaseActivity)this.getActivity();
            if (baseActivity != null) {
                final ActionBar supportActionBar = baseActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() != null) {
            final BaseActivity baseActivity = (BaseActivity)this.getActivity();
            if (baseActivity != null) {
                final ActionBar supportActionBar = baseActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    // Undoes the hide performed in onResume.
                    supportActionBar.show();
                }
            }
        }
    }
}
