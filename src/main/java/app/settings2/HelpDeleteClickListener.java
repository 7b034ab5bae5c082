/*
 * Handles clicks on the three controls of DeleteAccountFragment, chosen by kind. Kinds 0 and 1
 * open a help page through a VIEW intent. The page defaults to options_help_url_emea and switches
 * to get_help_url when the selected location's country code passes CommonUtils.isUsCountry. Kind 2
 * shows a progress dialog and requests deletion of the configured user, and the fragment's event
 * bus handler later dismisses that dialog.
 */
package app.settings2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.ui.progress.ProgressDialogs;
import app.util.fan.CommonUtils;
import app.lyric.LyricHelper;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;

public final class HelpDeleteClickListener
        implements View.OnClickListener
{
    public final int kind;
    public final DeleteAccountFragment fragment;

    public HelpDeleteClickListener(DeleteAccountFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Kinds 0 and 1 run the same code, and any value other than 0 or 1 starts deletion.
        switch(this.kind) {
        case 0:
            DeleteAccountFragment deleteFragment = this.fragment;
            int NO_MODE = DeleteAccountFragment.NO_MODE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteFragment, "this$0");
            // The default URL is set first and is replaced only in the US case below.
            Intent intent = new Intent("android.intent.action.VIEW");
            String uri = deleteFragment.getString(R.string.options_help_url_emea);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "getString(R.string.options_help_url_emea)");
            intent.setData(Uri.parse(uri));
            LocationManager2 locationManager = LocationManager2.INSTANCE;
            LocationModel selectedLocation = locationManager.getSelectedLocation();
            String countryCode;
            // The checks short-circuit: with no selected location or a null country code, the
            // default URL is kept and isUsCountry is never called.
            if(selectedLocation != null && (countryCode = selectedLocation.countryCode) != null && CommonUtils.isUsCountry(deleteFragment.getActivity(), countryCode)) {
                String url = deleteFragment.getString(R.string.get_help_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.get_help_url)");
                intent.setData(Uri.parse(url));
            }
            deleteFragment.startActivity(intent);
            return;
        case 1:
            DeleteAccountFragment deleteFragment2 = this.fragment;
            int NO_MODE2 = DeleteAccountFragment.NO_MODE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteFragment2, "this$0");
            Intent intent2 = new Intent("android.intent.action.VIEW");
            String uri2 = deleteFragment2.getString(R.string.options_help_url_emea);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri2, "getString(R.string.options_help_url_emea)");
            intent2.setData(Uri.parse(uri2));
            LocationManager2 locationManager2 = LocationManager2.INSTANCE;
            LocationModel selectedLocation2 = locationManager2.getSelectedLocation();
            String countryCode2;
            if(selectedLocation2 != null && (countryCode2 = selectedLocation2.countryCode) != null && CommonUtils.isUsCountry(deleteFragment2.getActivity(), countryCode2)) {
                String url2 = deleteFragment2.getString(R.string.get_help_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url2, "getString(R.string.get_help_url)");
                intent2.setData(Uri.parse(url2));
            }
            deleteFragment2.startActivity(intent2);
            return;
        default:
            DeleteAccountFragment deleteFragment3 = this.fragment;
            int NO_MODE3 = DeleteAccountFragment.NO_MODE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteFragment3, "this$0");

            // Delete the user account
            String progressText = deleteFragment3.getString(R.string.delete_user_dialog_message);
            // Shown before the request is sent. DeleteAccountFragment.onPostData dismisses it on
            // either the success or the error reply.
            ProgressDialogs.show(deleteFragment3.getContext(), progressText, true);
            LyricHelper.INSTANCE_B.getClass();
            // The user id is read from the shared rest client configuration and passed to
            // deleteUser as it is.
            Integer mUserID = RestClientConfig.getInstance().mUserID;
            // The session manager signs out and posts DeleteAccountSuccess, which the fragment awaits.
            new GraniteRestFacade().deleteUser(mUserID, new SessionManager());
        }
    }
}
