// Stand-in for the analytics SDK's in-app message dialog (not served by any registry): a plain dialog naming the
// campaign, shown under the tag the SDK uses, that reports its dismissal.
package com.localytics.androidx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import android.app.DialogFragment;

import renmevex.DismissListener;

/**
 * Shows one in-app campaign. The creative is not rendered: the dialog shows the campaign's rule name
 * and closes on its button.
 */
public final class MarketingDialog extends DialogFragment {
    public InAppCampaign campaign;
    public BaseDiyFragment creative;
    public DismissListener dismissListener;

    public static MarketingDialog newInstance(InAppCampaign campaign, BaseDiyFragment creative) {
        MarketingDialog dialog = new MarketingDialog();
        dialog.campaign = campaign;
        dialog.creative = creative;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = campaign != null ? campaign.ruleName : null;
        return new AlertDialog.Builder(getActivity())
                .setMessage(title != null ? title : "")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }
}
