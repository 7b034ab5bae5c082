/*
 * Cancel button handler for a pro's details dialog. It logs the pro's details, the isFromDetail
 * flag and the CANCEL response name through LyricHelper, then dismisses the dialog.
 */
package app.push.notification;

import android.content.DialogInterface;

import app.event.rebate.CommonResponse;
import app.lyric.LyricHelper;

import pro.consent.FileInfo;

import support.Preconditions;

public final class ProCancelClickListener implements DialogInterface.OnClickListener{

    public final FileInfo proDetail;
    public final boolean isFromDetail;

    public ProCancelClickListener(FileInfo proDetail, boolean isFromDetail) {
        this.proDetail = proDetail;
        this.isFromDetail = isFromDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Throws at click time if the listener was built with a null proDetail.
        Preconditions.checkNotNullParameter(proDetail, "$proDetail");
        String cancel = CommonResponse.CANCEL.toString();
        Preconditions.checkNotNullExpressionValue(cancel, "CANCEL.toString()");
        LyricHelper.logProDetails(proDetail, isFromDetail, cancel);
        dialog.dismiss();
    }
}
