/*
 * On each broadcast, it tells the REST client preference manager that the app was upgraded. It
 * then wipes the "Arena" shared preferences but carries over two values, and it registers the push
 * token again when the REST client config reports that login is possible.
 */
package com.solnetro.granite.graniteui.presentation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.context.AppContext;
import renmevex.DismissListener;
import app.push.PushNotificationLogic;
import prefs.PreferenceManager2;

public final class PackageUpdateReceiver
extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        RestClientSharedPreferenceManager.getInstance().appUpgraded();
        SharedPreferences sharedPreferences = AppContext.instance
                .getContext()
                .getSharedPreferences("Arena", Context.MODE_PRIVATE);
        // Both values are read before the clear so they can be written back through
        // PreferenceManager2 afterwards.
        long twelveHourTimeStamp = sharedPreferences.getLong("PreferenceManager.userTwelveHourTimeStamp", 0L);
        boolean unlockWithTouch = sharedPreferences.getBoolean("PreferenceManager.unlockWithTouch", false);
        sharedPreferences.edit().clear().apply();
        // Only a true flag is written back; false leaves the biometric setting untouched.
        if (unlockWithTouch) {
            PreferenceManager2.getInstance().setBiometricEnabled(true);
        }

        // 0 is the read default, so a missing timestamp and a stored 0 are both skipped.
        if (twelveHourTimeStamp != 0L) {
            PreferenceManager2.getInstance().setUserTwelveHourTimeStamp(twelveHourTimeStamp);
        }

        if (RestClientConfig.getInstance().canLogin()) {
            new PushNotificationLogic().registerFcmToken();
        }
    }
}
