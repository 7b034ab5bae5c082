/*
 * Shows the open source license text in a dialog and records how long it stayed open.
 * onCreateDialog reads an asset file named by a string resource, turns it into HTML through a
 * SpannableString, and loads it into a WebView inside an AlertDialog. onCreate stores the start
 * time, and onDestroy writes the elapsed whole seconds into the shared About analytics tags.
 * onResume sends a tracking event each time the dialog resumes.
 */
package app.settings2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.AssetReader;

import app.analytics2.AboutAppAttributes;
import app.analytics2.AboutViewEvent;
import app.context.AppContext;
import app.integration.LocalyticsTracker;
import support.Preconditions;

import java.util.HashMap;

public final class LicenseDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Wall-clock milliseconds set in onCreate; onDestroy measures the open time against it.
     */
    public long createdTime;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d("TAG", "onCreateDialog: KOTLIN FRAG LICENSE DIALOG ");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_license, null);
        Preconditions.checkNotNullExpressionValue(view, "from(activity).inflate(R\u2026out.dialog_license, null)");
        WebView webView = (WebView) view.findViewById(R.id.dialog_license_web_view);
        String licenseUrl = getString(R.string.open_source_license_url);
        // The string resource supplies the asset path that AssetReader reads through the
        // application context.
        String licenseText = AssetReader.readAssetFile(AppContext.INSTANCE.getContext(), licenseUrl);
        SpannableString spannableString = new SpannableString(licenseText);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, Html.toHtml(spannableString, 0), "text/html", "UTF-8", null);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.open_source_license_title).setView(view).create();
        Preconditions.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026ew)\n            .create()");
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        int elapsedMillis = (int) (System.currentTimeMillis() - this.createdTime);
        // Integer division drops the remainder, so 2,750 ms is stored as "2" and anything under a
        // second as "0".
        int seconds = elapsedMillis / 1000;
        HashMap values = AboutAppAttributes.INSTANCE.tags;
        Preconditions.checkNotNullExpressionValue(values, "mValues");
        // Stored as a string under DUR_ACK_VIEWED, replacing any earlier value for that key in the
        // shared map.
        values.put(AboutViewEvent.DUR_ACK_VIEWED, String.valueOf(seconds));
    }

    @Override
    public final void onResume() {
        LocalyticsTracker.INSTANCE.trackEvent("Acknowledgements");
        super.onResume();
    }
}
