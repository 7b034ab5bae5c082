package com.honeywell.granite.framework.diy.pkisetting.presentation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import logging.Logger2;

/**
 * The more-info link of the PKI info dialog that PkiInfoFragment shows: opens the support page, as
 * the dashboard's firmware dialog on the same layout does (ClickHandler 2). The dialog stays open.
 */
public final class CoachMarkCallback implements View.OnClickListener {

    final PkiInfoFragment fragment;

    public CoachMarkCallback(PkiInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.log("[DIYREG-META]", "[PKI-LOGIC] user tapped on more info");
        Intent supportIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support"));
        fragment.startActivity(supportIntent);
    }
}
