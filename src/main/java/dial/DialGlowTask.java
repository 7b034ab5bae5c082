/*
 * Runs one of two dial updates picked by the action code, working on the controller's shared
 * velocity and dial. Code 0 hides the glow and, unless an animation is running, stops any
 * remaining motion. Code 1 takes one step of velocity decay. Both redraw the dial.
 */
package dial;

public final class DialGlowTask implements Runnable {
    public final int action;
    public final DialController controller;

    public DialGlowTask(DialController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int action = this.action;
        DialController dialController = this.controller;
        switch (action) {
            case 0:
                dialController.dial.setShowGlow(false);
                if (!dialController.animating && dialController.velocity != 0.0f) {
                    dialController.velocity = 0.0f;
                }
                dialController.dial.invalidate();
                return;
            case 1:
                // decay the velocity towards zero
                if (Math.abs(dialController.velocity) < 3.0f) {
                    // Magnitudes under 3 snap straight to zero, so a step of 3 can never carry the
                    // velocity past zero.
                    dialController.velocity = 0.0f;
                } else {
                    // Moves the velocity 3 toward zero on each run: -7 becomes -4, then -1, and
                    // the next run zeroes it.
                    dialController.velocity += dialController.velocity < 0.0f ? 3.0f : -3.0f;
                }
                dialController.dial.invalidate();
                return;
            default:
                float value = dialController.dialState.value;
                throw null;
        }
    }
}
