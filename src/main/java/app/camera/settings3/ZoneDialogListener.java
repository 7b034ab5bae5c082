/*
 * Routes the buttons of MotionDetectionFragment dialogs by kind. Kind 0: positive starts a
 * snapshot for the fragment's device, negative closes the fragment. Kind 1: positive only
 * dismisses, negative does nothing. Kind 2: positive records a zone event with zone number 1 and
 * switches to the second zone, negative discards changes. Any other kind discards changes on
 * positive and only dismisses on negative.
 */
package app.camera.settings3;

import com.honeywell.android.lyric.R;

import app.analytics6.TaggedEvent;
import app.camera.status.MotionZoneChangedTracker;
import app.camera.status.ZoneNumberKey;
import app.camera.overlay.MessageDialogFragment;

import ui.dialog.DialogListener;

public final class ZoneDialogListener
implements DialogListener {
    public final int kind;
    public final MotionDetectionFragment fragment;
    public final MessageDialogFragment dialog;

    public ZoneDialogListener(final MotionDetectionFragment fragment, final MessageDialogFragment dialog, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                fragment.startSnapshot(fragment.deviceId);
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                MotionZoneChangedTracker instance;
                TaggedEvent instance2;
                // The shared tracker is created lazily under the class lock, so concurrent callers
                // get one instance; both blocks return that same instance.
                synchronized (MotionZoneChangedTracker.class) {
                    if (MotionZoneChangedTracker.instance == null) {
                        MotionZoneChangedTracker.instance = new MotionZoneChangedTracker();
                    }
                    instance = MotionZoneChangedTracker.instance;
                }
                instance.tags.put(ZoneNumberKey.ZONE_NUMBER, String.valueOf(1));
                synchronized (MotionZoneChangedTracker.class) {
                    if (MotionZoneChangedTracker.instance == null) {
                        MotionZoneChangedTracker.instance = new MotionZoneChangedTracker();
                    }
                    instance2 = MotionZoneChangedTracker.instance;
                }
                instance2.tagEvent();
                // Switch the editor to the second zone
                fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.zone2_textView).performClick();
                this.dialog.dismiss();
                return;
            default:
                // For any kind other than 0, 1 or 2, positive discards changes.
                fragment.discardChanges();
                this.dialog.dismiss();
        }
    }

    @Override
    public final void doNegativeClick() {
        switch (this.kind) {
            case 0: {
                this.dialog.dismiss();
                final int defaultState = MotionDetectionFragment.DEFAULT_STATE;
                // Closes the fragment without taking a snapshot.
                fragment.close();
                return;
            }
            case 1:
                break;
            case 2:
                fragment.discardChanges();
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
        }
    }
}
