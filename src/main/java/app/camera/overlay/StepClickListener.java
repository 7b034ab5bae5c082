package app.camera.overlay;

import android.view.View;

/**
 * This class is used to handle back and next button click event
 */

public final class StepClickListener implements View.OnClickListener {

    /**
     * 0 routes clicks to onBtnNext; any other value routes them to onBackClicked.
     */
    public final int type;
    public final CoachMarkFragment owner;

    public StepClickListener(CoachMarkFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(this.type) {
            case 0:
                owner.onBtnNext();
                break;
            default:
                owner.onBackClicked();
                break;
        }
    }
}
