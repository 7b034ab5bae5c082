/*
 * Shows the device's current Wi-Fi network before the reset goes on. onCreateView stores the
 * DEV_ID argument in session.b, sets the heading, hides both sub-text views and wires the next
 * button. onResume copies wifiName from WifiResetSession.b().deviceInfo into session.c and shows
 * it, so the name is read again on each resume.
 */
package app.solratec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.WifiResetSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.dispatch2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;

import support.Preconditions;

/**
 * Shows the network name taken from the shared WifiResetSession instance, with a next button dispatched through
 * code 12.
 */
public class WifiNameFragment extends BaseLocationFragment {
    public final ClickDispatcher nextClickListener = new ClickDispatcher(
            12, this);
    public LyricTextView currText;
    public WifiResetSession session;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reset_wifi_wifiname, container, false);

        session = WifiResetSession.c();

        // The fragment must be created with arguments that carry DEV_ID; with no arguments,
        // getString is called on null and throws.
        Bundle inputs = getArguments();
        session.b = inputs.getString("DEV_ID");

        if(getActivity()!=null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_instruction),null);
        }
        View parent = view.findViewById(R.id.wifi_header_lay);
        View currWifiView = view.findViewById(R.id.reset_wifi_lay);

        // Both rows use the same item layout, so each text view is looked up under its own parent.
        // A lookup from the root view would only find the first match.
        LyricTextView heading = (LyricTextView) parent.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        LyricTextView subText = (LyricTextView) parent.findViewById(R.id.list_item_lyric_subtext_sub_text_view);
        currText = (LyricTextView) currWifiView.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        View currTextSubText = currWifiView.findViewById(R.id.list_item_lyric_subtext_sub_text_view);

        currTextSubText.setVisibility(View.GONE);

        heading.setText(getString(R.string.reset_wifi_current_wifi_heading_subtext));

        subText.setVisibility(View.GONE);

        View nextBtn = view.findViewById(R.id.reset_wifi_btn);
        nextBtn.setOnClickListener(nextClickListener);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(getActivity()!=null) {
            Preconditions.setActionBarTitle(getActivity(), getString(R.string.reset_wifi_toolbar_instruction));
        }

        // The name is read fresh on every resume. The String cast throws if session.c holds some
        // other type.
        session.c = WifiResetSession.b().deviceInfo.wifiName;
        currText.setText((String) session.c);
    }
}
