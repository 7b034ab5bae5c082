package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Progress layout showing the cancel-enrollment title and message while sensor enrollment is being
 * cancelled.
 */
public class CancelEnrollProgressFragment extends DialogFragment {

    /**
     * fragment's onCreate()
     *
     * @param savedInstanceState - The last saved instance state of the Fragment,
     *                           or null if this is a freshly created Fragment.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // @formatter:off
        final int dialogStyle = 2;
        // A light AppCompat overlay theme is passed together with style value 2.
        final int dialogTheme = R.style.ThemeOverlay_AppCompat_Light;
        // @formatter:on

        setStyle(dialogStyle, dialogTheme);
    }

    /**
     * creates the view of the fragment
     *
     * @param inflater           - to be used to inflate the view from the local layout
     * @param container          - the parent view that this fragment's UI should be attached to
     * @param savedInstanceState - reference to the data from a previously saved state, if this
     *                           fragment is being recreated from a previous saved state.<br>
     *                           May be <b>null</b>.
     * @return view - the fragment view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // @formatter:off
        final int  progressView  = R.layout.progress_bar_with_text;
        // Inflated with a null parent, so layout parameters from the XML root are not resolved
        // against any container.
        final View linearLayout = inflater.inflate(progressView, null);
        final boolean isCancelable  = false;
        // @formatter:on

        setCancelable(isCancelable);

        final LyricTextView textView = (LyricTextView) linearLayout.findViewById(R.id.text_description);
        final LyricTextView textViewExtra = (LyricTextView) linearLayout.findViewById(R.id.text_sub_description);

        final int cancelEnroll = R.string.cancel_sensor_enrol_title;
        final int cancelEnrollMsg = R.string.cancel_sensor_enrol_msg;

        // Both texts come from string resources, so each one follows the device language.
        textView.setText(cancelEnroll);
        textViewExtra.setText(cancelEnrollMsg);
        // Set visible explicitly, so the message shows whatever visibility the layout gives the
        // view by default.
        textViewExtra.setVisibility(View.VISIBLE);

        return linearLayout;
    }
}
