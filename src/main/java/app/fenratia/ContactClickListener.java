/*
 * Handles taps on the pro monitoring contact rows. Type 0, 1 or 2 records the primary, secondary
 * or tertiary role on the fragment and starts a contact pick, and any other type opens the dialer
 * with the fragment's dealer number.
 */
package app.fenratia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OnClickListener of contact layouts
 */

public final class ContactClickListener implements View.OnClickListener {
    public final ProMonitoringFragment fragment;
    public final int type;

    public ContactClickListener(ProMonitoringFragment frag, final int t) {
        this.type = t;
        fragment = frag;
    }

    @Override
    public final void onClick(final View v) {
        switch (type) {
            case 0:
                final Integer mask = ProMonitoringFragment.CONTACTS_PERMISSION_REQUEST;
                // The role is set before pickContact runs, so it is already in place when the pick
                // starts.
                fragment.lastDealerName = ContactRole.PRIMARY_CONTACT.name();
                fragment.pickContact();
                break;
            case 1:
                final Integer mask1 = ProMonitoringFragment.CONTACTS_PERMISSION_REQUEST;
                fragment.lastDealerName = ContactRole.SECONDARY_CONTACT.name();
                fragment.pickContact();
                break;
            case 2:
                final Integer maskRequest = ProMonitoringFragment.CONTACTS_PERMISSION_REQUEST;
                fragment.lastDealerName = ContactRole.TERTIARY_CONTACT.name();
                fragment.pickContact();
                break;
            default:
                // An empty number skips the dial. A number such as "5550100" becomes tel:5550100,
                // which only fills in the dialer, and nothing starts unless the fragment's intent
                // check passes.
                if (!fragment.dealerCustNoText.isEmpty()) {
                    final String customerMobileText = "tel:" + fragment.dealerCustNoText;
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(customerMobileText));
                    if (fragment.isIntentActionSafe(intent)) {
                        fragment.startActivity(intent);
                    }
                }
                break;
        }
    }
}
