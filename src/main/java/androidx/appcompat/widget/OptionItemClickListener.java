package androidx.appcompat.widget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse.EmergencyContactInfo;

/**
 * Project class under a shrunk name: the item click listener of a screen's option list; its kind
 * picks the screen.
 * <ul>
 *   <li>1: GalviTecHandlerActivity's action sheet of emergency contacts (the rows follow
 *       emergencyContacts, as getItems builds them): the sheet closes and the dialer opens with the
 *       tapped contact's number filled in; the user places the call. A contact without a number,
 *       or a phone without a dialer, opens nothing.</li>
 * </ul>
 */
public final class OptionItemClickListener implements AdapterView.OnItemClickListener {

    public final Object a;
    public final int b;

    public OptionItemClickListener(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (b) {
            case 1: {
                GalviTecHandlerActivity activity = (GalviTecHandlerActivity) a;
                activity.hideActionSheet();
                ArrayList contacts = activity.emergencyContacts;
                if (contacts == null || position < 0 || position >= contacts.size()) {
                    return;
                }
                EmergencyContactInfo contact = (EmergencyContactInfo) contacts.get(position);
                if (contact.phoneNumber == null || contact.phoneNumber.number == null
                        || contact.phoneNumber.number.isEmpty()) {
                    return;
                }
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + contact.phoneNumber.number));
                if (!activity.getPackageManager().queryIntentActivities(dial, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                    activity.startActivity(dial);
                }
                return;
            }
            default:
                return;
        }
    }
}
