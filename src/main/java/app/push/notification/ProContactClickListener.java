/*
 * Handles a pick from a pro's contact menu. Item 0 opens an app chooser for an e-mail to the pro,
 * item 1 views the pro's website, and item 2 views a tel: URI for the pro's number. Each handled
 * pick is logged through LyricHelper with the matching MenuTargetAttr and the isFromDetail flag,
 * then the dialog is dismissed.
 */
package app.push.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.analytics.events.MenuTargetAttr;
import app.lyric.LyricHelper;

import com.honeywell.android.lyric.R;

import pro.consent.FileInfo;

import support.Preconditions;

public final class ProContactClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds the activity passed in, so intents started from it need no new-task flag.
     */
    public final Context context;
    public final FileInfo proDetail;
    public final boolean isFromDetail;

    public ProContactClickListener(FragmentActivity activity, FileInfo proDetail, boolean isFromDetail) {
        this.context = activity;
        this.proDetail = proDetail;
        this.isFromDetail = isFromDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Both checks throw before any intent is built if a field is null.
        Preconditions.checkNotNullParameter(context, "$context");
        Preconditions.checkNotNullParameter(proDetail, "$proDetail");
        boolean fromDetail = isFromDetail;

        // Any item other than 0, 1 or 2 returns early, with nothing logged and the dialog left
        // open.
        if (item != 0) {
            if (item == 1) {
                // ProLogic builds the pro's FileInfo as (company, contact, phone, email, website,
                // address, logo), so the website is its status, the phone its author and the
                // e-mail its summary.
                Uri websiteUri = Uri.parse(proDetail.status);
                Preconditions.checkNotNullExpressionValue(websiteUri, "parse(proDetail.websiteUrl)");
                Intent websiteIntent = new Intent("android.intent.action.VIEW");
                websiteIntent.setData(websiteUri);
                // startActivity throws ActivityNotFoundException if no app can view the URI; then
                // nothing is logged and the dialog stays open.
                context.startActivity(websiteIntent);
                LyricHelper.logProDetails(proDetail, fromDetail, MenuTargetAttr.WEBSITE.toString());
            } else if (item == 2) {
                // An author value of "5551234" gives the URI tel:5551234.
                Uri phoneUri = Uri.parse("tel:" + proDetail.author);
                Preconditions.checkNotNullExpressionValue(phoneUri, "parse(\"tel:\" + proDetail.phoneNumber)");
                Intent dialIntent = new Intent("android.intent.action.VIEW");
                dialIntent.setData(phoneUri);
                context.startActivity(dialIntent);
                LyricHelper.logProDetails(proDetail, fromDetail, MenuTargetAttr.PHONE.toString());
            } else {
                return;
            }
        } else {
            // EXTRA_EMAIL takes an array of addresses, here holding just the pro's e-mail.
            String[] recipients = new String[1];
            String email = proDetail.summary;
            recipients[0] = email;
            Preconditions.checkNotNullExpressionValue(email, "proDetail.email");
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.setType("text/plain");
            emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
            emailIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.pro_email_subject));
            emailIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.pro_email_body_without_devicetype));
            CharSequence chooserTitle = context.getResources().getString(R.string.activity_email_log_provider_text);
            // The chooser lets the user pick an app for the SEND intent; subject and body come
            // from string resources.
            context.startActivity(Intent.createChooser(emailIntent, chooserTitle));
            LyricHelper.logProDetails(proDetail, isFromDetail, MenuTargetAttr.EMAIL.toString());
        }
        dialog.dismiss();
    }
}
