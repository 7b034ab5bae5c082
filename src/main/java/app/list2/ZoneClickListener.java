/*
 * Click handler for the motion zone controls, one instance per zone, with the zone picked by mode.
 * A click marks the MotionZoneAdapter to close on select, stores the zone index there, refreshes
 * the holder's four zone labels against the device's enabled flag and then highlights that zone in
 * the sensitivity view.
 */
package app.list2;

import android.view.View;

import app.card.Card;
import app.camera.settings2.CameraBitmapItem;

public final class ZoneClickListener implements View.OnClickListener {

    public final MotionZoneAdapter owner;

    public final SensitivityHolder holder;

    /**
     * Read through a Card variable in onClick, which compiles because CameraBitmapItem is a Card
     * subtype; only its enabled flag is used.
     */
    public final CameraBitmapItem device;
    public final int mode;

    public ZoneClickListener(final MotionZoneAdapter adapter, final SensitivityHolder holder, final CameraBitmapItem device, final int mode) {
        this.mode = mode;

        this.owner = adapter;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public void onClick(final View view) {
        final int mode=this.mode;
        final SensitivityHolder holder=this.holder;
        final Card device=this.device;
        final MotionZoneAdapter owner=this.owner;
        // Modes 0, 1 and 2 select the zone with the same index, and any other mode selects zone 3,
        // so an out-of-range mode such as 7 still lands on the fourth zone.
        switch (mode) {
            case 0: {
                // The selection is stored on the shared adapter before the labels are redrawn, so
                // updateZoneLabels can read the new zone from owner.selectedZone.
                owner.closeOnSelect = true;
                owner.selectedZone = 0;

                owner.updateZoneLabels(holder, device.enabled, holder.zone1Text, holder.zone2Text, holder.zone3Text, holder.zone4Text);

                // The drawing view is updated after the labels, using the index just stored on the
                // adapter.
                holder.sensitivityView.setActiveZone(owner.selectedZone);

            }
            break;

            case 1: {
                owner.closeOnSelect = true;
                owner.selectedZone = 1;

                owner.updateZoneLabels(holder, device.enabled, holder.zone1Text, holder.zone2Text, holder.zone3Text, holder.zone4Text);

                holder.sensitivityView.setActiveZone(owner.selectedZone);
            }
            break;

            case 2: {
                owner.closeOnSelect = true;
                owner.selectedZone = 2;

                owner.updateZoneLabels(holder, device.enabled, holder.zone1Text, holder.zone2Text, holder.zone3Text, holder.zone4Text);

                holder.sensitivityView.setActiveZone(owner.selectedZone);

            }
            break;

            default: {
                owner.closeOnSelect = true;
                owner.selectedZone = 3;

                owner.updateZoneLabels(holder, device.enabled, holder.zone1Text, holder.zone2Text, holder.zone3Text, holder.zone4Text);

                holder.sensitivityView.setActiveZone(owner.selectedZone);
            }
            break;
        }
    }
}
