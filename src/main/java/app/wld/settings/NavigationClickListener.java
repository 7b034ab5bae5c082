/*
 * Handles the two clicks on the WLD troubleshooting screen, chosen by the action index. Action 0
 * sends a back press to the hosting activity. Any other action opens the dialer with the support
 * number and shows a toast instead when no app can handle the dial intent.
 */
package app.wld.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.honeywell.android.lyric.R;

import java.util.List;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * 0 means back navigation; every other value means dial support.
     */
    public final int action;
    public final WldTroubleshootFragment host;

    public NavigationClickListener(WldTroubleshootFragment wldTroubleshootFragment, int i) {
        this.action = i;
        this.host = wldTroubleshootFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        WldTroubleshootFragment host = this.host;
        switch (i) {
            case 0:
                ComponentActivity activity = host.getActivity();
                // If the fragment is detached there is no activity, so the back press is skipped.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            default:
                Intent intent = new Intent("android.intent.action.DIAL");
                // The resource string is parsed as the whole data URI, so it must contain its own
                // scheme as well as the number.
                intent.setData(Uri.parse(host.getResources().getString(R.string.wld_support_dial_phone_number)));
                Context activity2 = host.getActivity();
                PackageManager packageManager = activity2 != null ? activity2.getPackageManager() : null;
                // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT,
                // the same set startActivity would use. An empty result therefore means starting
                // the intent would fail, and a toast is shown instead.
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!queryIntentActivities.isEmpty()) {
                    host.startActivity(intent);
                } else {
                    Toast.makeText(host.getActivity(), host.getString(R.string.fragment_phone_dial_error), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
