/*
 * Records which contact item a contractor-monitoring screen user tapped, or does nothing,
 * depending on the classId given at construction. Values 0 and 1 return at once, and 2 only reads
 * a field of EvrilixAirFilterFragment. Any other value checks the clicked view's id against the
 * email, phone and website ids and puts YES under the matching key in the tags of the shared
 * ContractorMonitoringEvent instance. Clicks on any other view id record nothing.
 */
package app.contractor.ui;

import android.view.View;

import com.honeywell.android.lyric.R;

import analytics.events.ContactClickKey;
import analytics.events.ContractorMonitoringEvent;
import analytics.events.YesNoValue2;
import app.airfilter.EvrilixAirFilterFragment;
import contractor2.ContractorMonitoringFragment;
import support.Preconditions;

public final class ContractorContactClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the branch onClick takes on every click.
     */
    public final int classId;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.classId) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                // The value is unused; the read only makes sure the class is loaded
                int state = EvrilixAirFilterFragment.defaultValue;
                return;
            }
            default: {
                // The value is unused; the read only makes sure the class is loaded
                int state = ContractorMonitoringFragment.FRAGMENT_ID;
                Preconditions.checkNotNullParameter(v, "v");
                // Each key is only ever set to YES here, and repeated taps overwrite it with the
                // same value, so the tags show whether a contact was used, not how often.
                if (v.getId() == R.id.fragment_contractor_monitoring_email) {
                    ContractorMonitoringEvent.getInstance().tags.put(ContactClickKey.EMAIL_CLICKED, YesNoValue2.YES.toString());
                    return;
                } else if (v.getId() == R.id.fragment_contractor_monitoring_phone) {
                    ContractorMonitoringEvent.getInstance().tags.put(ContactClickKey.PHONE_CLICKED, YesNoValue2.YES.toString());
                    return;
                } else if (v.getId() == R.id.fragment_contractor_monitoring_website) {
                    ContractorMonitoringEvent.getInstance().tags.put(ContactClickKey.WED_ADDRESS_CLICKED, YesNoValue2.YES.toString());
                    return;
                } else {
                    return;
                }
            }
        }
    }

    public ContractorContactClickListener(int classId) {
        this.classId = classId;
    }
}
