/*
 * One click handler serves two buttons of CaspianFragment, picked by the action code given at
 * construction: action 0 opens the water-leak protection screen for the fragment's device, and any
 * other code opens the fragment's alerts.
 */
package app.caspian.hero;

import android.content.Intent;
import android.view.View;

import app.card.SortableCard;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.WaterLeakProtectionActivity;
import support.Preconditions;

public final class CaspianClickListener implements View.OnClickListener {

    public final CaspianFragment fragment;
    public final int action;

    public CaspianClickListener(CaspianFragment caspianFragment, int i) {
        this.action = i;
        this.fragment = caspianFragment;
    }

    @Override
    public final void onClick(View view) {
        CaspianFragment caspianFragment = this.fragment;
        switch (this.action) {
            case 0:
                int i = CaspianFragment.STABLE;
                Preconditions.checkNotNull(caspianFragment, "this$0");
                Intent intent = new Intent(caspianFragment.getActivity(), WaterLeakProtectionActivity.class);
                // The activity gets FROM_HERO as false and DEVICE_ID from the fragment's card, or
                // null when no card is set.
                intent.putExtra("FROM_HERO", false);
                SortableCard sortableCard = caspianFragment.device;
                intent.putExtra("DEVICE_ID", sortableCard != null ? sortableCard.deviceId : null);
                caspianFragment.startActivity(intent);
                return;
            // Every code other than 0 lands here, not only 1.
            default:
                int i2 = CaspianFragment.STABLE;
                Preconditions.checkNotNull(caspianFragment, "this$0");
                caspianFragment.openAlerts();
                return;
        }
    }
}
