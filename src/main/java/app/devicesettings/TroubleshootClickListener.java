/*
 * Handles the two clickable views of TroubleshootFragment, chosen by kind. Kind 0 passes the click
 * to the activity's back handling. Any other kind builds a dial intent from the support number
 * resource and starts it only if queryIntentActivities finds a default handler; otherwise it shows
 * a short error toast, so a device with no dialer does not hit ActivityNotFoundException.
 */
package app.devicesettings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.honeywell.android.lyric.R;

import java.util.List;

/**
 * Kind 0: toolbar back button. Any other kind: dials the support number.
 */
public final class TroubleshootClickListener implements View.OnClickListener {
    public final int kind;
    public final TroubleshootFragment fragment;

    public TroubleshootClickListener(TroubleshootFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.requireActivity().onBackPressed();
                return;
            default: {
                String mPhoneNumber = fragment.getResources().getString(R.string.wld_support_dial_phone_number);
                Intent intent = new Intent("android.intent.action.DIAL");
                // The resource is parsed as it is, so it must hold the whole URI, scheme included,
                // for a dialer to match it.
                intent.setData(Uri.parse(mPhoneNumber));
                // Verify it resolves
                List<ResolveInfo> activities = fragment.requireActivity().getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean isIntentSafe = !activities.isEmpty();

                // Start an activity if it's safe
                if (isIntentSafe) {
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.fragment_phone_dial_error),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
